/*
 * Creates Room statement objects whose bind methods turn one LocationInfo into 39 column values
 * for the `user` table. Each object pairs SQL text from createQuery with a bind method that fills
 * placeholder n with the nth column of that text, so the two must change together. Nullable
 * strings and boxed numbers become SQL NULL when absent, booleans become 1 or 0, and the
 * currencies list becomes JSON text through Gson. The insert and the update bind the same 39
 * values in the same order, and the update binds uid once more as the key of its WHERE clause. No
 * method here runs these statements; the stored ones are reachable as public fields.
 */
package app.account.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.ui.chart.model.LocationInfo;

import com.google.gson.Gson;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Maps LocationInfo objects to rows of the `user` table. It builds insert, delete-by-uid,
 * update-by-uid and delete-all statements, all against the same __db. Some column names differ
 * from the field names, for example userSlug-style renames and partnerMember stored as
 * `ralravo`.
 */
public final class UserDaoImpl implements UserDao {

    /**
     * The RoomDatabase handed to the constructor; every statement object built below was created
     * against this same instance.
     */
    public final RoomDatabase database;

    /**
     * Uses INSERT OR ABORT, so a row that clashes on a unique or primary key column makes the
     * insert fail and undo its own changes instead of replacing the existing row.
     */
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Rewrites every one of the 39 columns of the row whose uid matches; a constraint clash fails
     * the statement instead of being ignored.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Deletes all user rows through one statement whose compiled form can be reused across calls.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only creates the statement objects; Room compiles each SQL string the first time that
     * statement is used.
     */
    public UserDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // Thirty-nine columns and thirty-nine placeholders; the nth placeholder fills the
                // nth listed column, so 12 is onetouch, 25 unreadNotifications and 37 currencies,
                // and inserting a column in the middle shifts every later number in bind.
                return "INSERT OR ABORT INTO `user`(`uid`,`slug`,`first_name`,`last_name`,`nick_name`,`email`,`password`,`mobile_number`,`profile_image`,`access_token`,`refresh_token`,`onetouch`,`otp_verified`,`profession`,`dob`,`primary_currency`,`primary_currency_symbol`,`gender`,`latitude`,`longitude`,`country_code`,`default_country_code`,`profile_verification_status`,`account_type`,`unreadNotifications`,`kyc_status`,`kyc_birthday`,`kyc_country`,`kyc_gender`,`kyc_last_name`,`kyc_first_name`,`kyc_country_residence`,`kyc_country_alpha3`,`kyc_country_residence_alpha3`,`chat_user_id`,`account_number`,`currencies`,`ralravo`,`affiliated_partner`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                // Any argument that is not a LocationInfo fails this cast with ClassCastException.
                LocationInfo value = (LocationInfo) o;
                // uid is bound with no null check, so it must hold a value; it fills placeholder 1
                // to match the first listed column.
                stmt.bindLong(1, value.uid);
                // Each nullable string is tested first because bindString rejects null; a null
                // slug is written as SQL NULL and a value is written as given.
                if (value.slug == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.slug);
                }
                if (value.firstName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.firstName);
                }
                if (value.lastName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.lastName);
                }
                if (value.nickName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.nickName);
                }
                if (value.email == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.email);
                }
                if (value.password == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.password);
                }
                if (value.mobileNumber == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.mobileNumber);
                }
                if (value.profileImage == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.profileImage);
                }
                // Both tokens are text columns bound by the same rule: a null token is stored as
                // NULL, any other value as given.
                if (value.accessToken == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.accessToken);
                }
                if (value.refreshToken == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.refreshToken);
                }
                // Booleans are stored as integers: oneTouch true binds 1 and false binds 0, and
                // otpVerified follows the same rule at placeholder 13.
                final int _tmp;
                _tmp = value.oneTouch ? 1 : 0;
                stmt.bindLong(12, _tmp);
                final int _tmp_1;
                _tmp_1 = value.otpVerified ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                if (value.profession == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.profession);
                }
                if (value.dob == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.dob);
                }
                if (value.primaryCurrency == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.primaryCurrency);
                }
                if (value.primaryCurrencySymbol == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.primaryCurrencySymbol);
                }
                if (value.gender == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.gender);
                }
                // latitude and longitude are strings on the entity and are bound as text, exactly
                // as given, with null written as NULL.
                if (value.latitude == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.latitude);
                }
                if (value.longitude == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.longitude);
                }
                if (value.countryCode == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.countryCode);
                }
                if (value.defaultCountryCode == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.defaultCountryCode);
                }
                // profileVerificationStatus is a boxed number: null becomes SQL NULL, any value is
                // bound as a long, so 2 binds 2; accountType follows at 24.
                if (value.profileVerificationStatus == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.profileVerificationStatus);
                }
                if (value.accountType == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.accountType);
                }
                final int _tmp_2;
                // unreadNotifications is read with no null check and is always bound as 1 or 0,
                // never NULL.
                _tmp_2 = value.unreadNotifications ? 1 : 0;
                stmt.bindLong(25, _tmp_2);
                // kycStatus is a boxed number like profileVerificationStatus: null becomes NULL,
                // any value is bound as a long.
                if (value.kycStatus == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.kycStatus);
                }
                // Placeholders 27 to 34 hold the kyc text fields, each with the same
                // null-or-string rule and in the column order listed in createQuery.
                if (value.kycBirthday == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.kycBirthday);
                }
                if (value.kycCountry == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.kycCountry);
                }
                if (value.kycGender == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.kycGender);
                }
                if (value.kycLastName == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.kycLastName);
                }
                if (value.kycFirstName == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.kycFirstName);
                }
                if (value.kycCountryResidence == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.kycCountryResidence);
                }
                if (value.kycCountryAlpha3 == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.kycCountryAlpha3);
                }
                if (value.kycCountryResidenceAlpha3 == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.kycCountryResidenceAlpha3);
                }
                // chatUserId and accountNumber at 35 and 36 are text columns bound by the same
                // null-or-string rule.
                if (value.chatUserId == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.chatUserId);
                }
                if (value.accountNumber == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.accountNumber);
                }
                // currencies list is stored as one serialized string
                final String _tmp_3;
                // A new Gson instance serialises the list on each bind; a null list gives the text
                // null rather than a Java null, so column 37 then holds that four-letter text, not
                // SQL NULL.
                _tmp_3 = new Gson().toJson(value.currencies);
                if (_tmp_3 == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, _tmp_3);
                }
                final int _tmp_4;
                // partnerMember is stored in the `ralravo` column.
                _tmp_4 = value.partnerMember ? 1 : 0;
                // Read with no null check, so partnerMember is always bound as 1 or 0.
                stmt.bindLong(38, _tmp_4);
                // affiliatedPartner is a boxed number: null is stored as NULL, otherwise its value
                // is bound as a long.
                if (value.affiliatedPartner == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindLong(39, value.affiliatedPartner);
                }
            }
        };
        new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `user` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                stmt.bindLong(1, ((LocationInfo) o).uid);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // Forty placeholders: 39 for the SET list, in the same column order as the insert,
                // then uid for the WHERE clause.
                return "UPDATE OR ABORT `user` SET `uid` = ?,`slug` = ?,`first_name` = ?,`last_name` = ?,`nick_name` = ?,`email` = ?,`password` = ?,`mobile_number` = ?,`profile_image` = ?,`access_token` = ?,`refresh_token` = ?,`onetouch` = ?,`otp_verified` = ?,`profession` = ?,`dob` = ?,`primary_currency` = ?,`primary_currency_symbol` = ?,`gender` = ?,`latitude` = ?,`longitude` = ?,`country_code` = ?,`default_country_code` = ?,`profile_verification_status` = ?,`account_type` = ?,`unreadNotifications` = ?,`kyc_status` = ?,`kyc_birthday` = ?,`kyc_country` = ?,`kyc_gender` = ?,`kyc_last_name` = ?,`kyc_first_name` = ?,`kyc_country_residence` = ?,`kyc_country_alpha3` = ?,`kyc_country_residence_alpha3` = ?,`chat_user_id` = ?,`account_number` = ?,`currencies` = ?,`ralravo` = ?,`affiliated_partner` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                // Any argument that is not a LocationInfo fails this cast with ClassCastException.
                LocationInfo value = (LocationInfo) o;
                // uid fills placeholder 1 and again placeholder 40, so the row is found and
                // rewritten under the same key and a user's uid cannot change through this
                // adapter.
                stmt.bindLong(1, value.uid);
                // Placeholders 2 to 39 are bound exactly as in the insert adapter; when a column
                // is added, both bind methods and both SQL strings need the same change.
                if (value.slug == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.slug);
                }
                if (value.firstName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.firstName);
                }
                if (value.lastName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.lastName);
                }
                if (value.nickName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.nickName);
                }
                if (value.email == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.email);
                }
                if (value.password == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.password);
                }
                if (value.mobileNumber == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.mobileNumber);
                }
                if (value.profileImage == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.profileImage);
                }
                if (value.accessToken == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.accessToken);
                }
                if (value.refreshToken == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.refreshToken);
                }
                final int _tmp;
                // The same boolean-to-integer rule as the insert: true binds 1 and false binds 0,
                // for oneTouch here and otpVerified at 13.
                _tmp = value.oneTouch ? 1 : 0;
                stmt.bindLong(12, _tmp);
                final int _tmp_1;
                _tmp_1 = value.otpVerified ? 1 : 0;
                stmt.bindLong(13, _tmp_1);
                if (value.profession == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.profession);
                }
                if (value.dob == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.dob);
                }
                if (value.primaryCurrency == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.primaryCurrency);
                }
                if (value.primaryCurrencySymbol == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.primaryCurrencySymbol);
                }
                if (value.gender == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.gender);
                }
                if (value.latitude == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.latitude);
                }
                if (value.longitude == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.longitude);
                }
                if (value.countryCode == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.countryCode);
                }
                if (value.defaultCountryCode == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.defaultCountryCode);
                }
                // Boxed numbers again become NULL when absent and a long otherwise, here for
                // profileVerificationStatus and accountType at 24.
                if (value.profileVerificationStatus == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.profileVerificationStatus);
                }
                if (value.accountType == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.accountType);
                }
                final int _tmp_2;
                _tmp_2 = value.unreadNotifications ? 1 : 0;
                // Always bound as 1 or 0, never NULL, as in the insert.
                stmt.bindLong(25, _tmp_2);
                if (value.kycStatus == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.kycStatus);
                }
                if (value.kycBirthday == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.kycBirthday);
                }
                if (value.kycCountry == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.kycCountry);
                }
                if (value.kycGender == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.kycGender);
                }
                if (value.kycLastName == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.kycLastName);
                }
                if (value.kycFirstName == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.kycFirstName);
                }
                if (value.kycCountryResidence == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.kycCountryResidence);
                }
                if (value.kycCountryAlpha3 == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.kycCountryAlpha3);
                }
                if (value.kycCountryResidenceAlpha3 == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.kycCountryResidenceAlpha3);
                }
                if (value.chatUserId == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, value.chatUserId);
                }
                if (value.accountNumber == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.accountNumber);
                }
                // currencies list is stored as one serialized string
                final String _tmp_3;
                // Same Gson serialisation as the insert, so an equal list produces the same JSON
                // text on update as it did on insert.
                _tmp_3 = new Gson().toJson(value.currencies);
                if (_tmp_3 == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, _tmp_3);
                }
                final int _tmp_4;
                // partnerMember is bound at placeholder 38 here too, as 1 or 0.
                _tmp_4 = value.partnerMember ? 1 : 0;
                stmt.bindLong(38, _tmp_4);
                // A null affiliatedPartner clears the stored value to NULL; otherwise its number
                // is bound as a long.
                if (value.affiliatedPartner == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindLong(39, value.affiliatedPartner);
                }
                // WHERE clause key
                stmt.bindLong(40, value.uid);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every user row is removed; on an empty table it deletes
                // nothing and does not fail.
                final String _query = "DELETE FROM user";
                return _query;
            }
        };
    }

}
