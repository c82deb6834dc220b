/*
 * Reads and writes a local Room database holding one stored user row and a contact table. Each
 * write method starts an AsyncTask and returns at once; the task runs the DAO adapter or shared
 * statement inside a transaction, so a failing step is rolled back. The read methods start
 * UserLoader or ContactsLoader and wait on get(), so they block their caller until the query has
 * run and return null if the wait fails. All work goes straight to the DAO implementations'
 * database, adapters and statements, through casts of the DAOs that AppDatabase returns.
 */
package app.ui.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.account.dao.ContactDaoImpl;
import app.account.dao.UserDaoImpl;
import app.ui.chart.model.SyncedContact;
import app.ui.chart.model.LocationInfo;

import com.dravevia.roomdbhelper.AppDatabase;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import androidx.room.RoomSQLiteQuery;

public class UserRepository {
    /**
     * Public and read by the anonymous tasks and both loader classes, which all reach the database
     * through it rather than holding their own reference.
     */
    public AppDatabase database;

    /**
     * Every repository built from any Context gets whatever AppDatabase.getInstance returns. The
     * constructor opens nothing else.
     */
    public UserRepository(Context context) {
        database = AppDatabase.getInstance(context);
    }


    /**
     * Returns before the insert runs, so the caller gets no result and no exception from it.
     */
    public void insertUser(final LocationInfo locationInfo){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The cast to UserDaoImpl exposes its database and insertionAdapter fields, which
                // this method drives directly instead of calling a DAO method.
                UserDaoImpl dao = (UserDaoImpl) database.userDao();
                // begin transaction
                dao.database.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                    // in the finally block rolls the insert back.
                    dao.insertionAdapter.insert(locationInfo);
                    // mark transaction successful
                    dao.database.setTransactionSuccessful();
                } finally {
                    // end transaction
                    dao.database.endTransaction();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Like insertUser, this returns before the update runs. It matches the row to change through
     * the update adapter, not through anything this method checks.
     */
    public void updateUser(final LocationInfo locationInfo){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The cast exposes updateAdapter and database on the user DAO implementation.
                UserDaoImpl dao = (UserDaoImpl) database.userDao();
                // begin transaction
                dao.database.beginTransaction();
                try {
                    // Binds the entity, runs the update and hands the statement back, also when
                    // it fails. The finally block then ends the transaction without marking it
                    // successful.
                    dao.updateAdapter.handle(locationInfo);
                    // mark transaction successful
                    dao.database.setTransactionSuccessful();
                } finally {
                    // end transaction
                    dao.database.endTransaction();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Starts a fresh UserLoader on each call and reads one field from the loaded row.
     * getRefreshToken, getSlug and getUser repeat the same load for their own field.
     */
    public String getAccessToken() {
        LocationInfo locationInfo = null;
        try {
            // get() blocks the calling thread until doInBackground returns. An interrupt or a
            // failure in the task is printed and leaves locationInfo null.
            locationInfo = (LocationInfo) new UserLoader().execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Null comes back in two cases: no user row exists, or the load failed. It is also null
        // when the stored token column itself is NULL.
        return locationInfo != null ? locationInfo.accessToken : null;
    }

    /**
     * Runs a full user load just to return the refresh token. It returns null on the same cases as
     * getAccessToken.
     */
    public String getRefreshToken() {
        LocationInfo locationInfo = null;
        try {
            locationInfo = (LocationInfo) new UserLoader().execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return locationInfo!=null ? locationInfo.refreshToken : null;
    }

    /**
     * Returns the stored user's slug, or null when there is no row or the load fails.
     */
    public String getSlug() {
        LocationInfo locationInfo = null;
        try {
            locationInfo = (LocationInfo) new UserLoader().execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return locationInfo!=null ? locationInfo.slug : null;
    }

    /**
     * Returns the whole loaded row, or null when the table has no matching row or the wait fails.
     * Callers must handle null.
     */
    public LocationInfo getUser() {
        LocationInfo locationInfo = null;
        try {
            locationInfo = (LocationInfo) new UserLoader().execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return locationInfo;
    }

    /**
     * Builds one LocationInfo by hand from the user row, reading each column by name. It returns
     * Object, so every caller casts the result from get().
     */
    @SuppressLint("StaticFieldLeak")
    public class UserLoader extends AsyncTask<Void, Void, Object> {
        @Override
        protected Object doInBackground(Void... voids) {
            ContactDaoImpl dao = (ContactDaoImpl) database.contactDao();
            // the stored user always has uid 1
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE uid =?", 1);
            // Bind indexes start at 1, so this fills the only placeholder with the value 1.
            query.bindLong(1, 1);
            Cursor cursor = dao.database.query(query, null);
            LocationInfo model;
            try {
                // All column indexes are resolved before moving the cursor. A column missing from
                // the table makes getColumnIndexOrThrow throw, and the finally block still closes
                // the cursor and releases the query.
                int uidIndex = cursor.getColumnIndexOrThrow("uid");
                int slugIndex = cursor.getColumnIndexOrThrow("slug");
                int firstNameIndex = cursor.getColumnIndexOrThrow("first_name");
                int lastNameIndex = cursor.getColumnIndexOrThrow("last_name");
                int nickNameIndex = cursor.getColumnIndexOrThrow("nick_name");
                int emailIndex = cursor.getColumnIndexOrThrow("email");
                int passwordIndex = cursor.getColumnIndexOrThrow("password");
                int mobileNumberIndex = cursor.getColumnIndexOrThrow("mobile_number");
                int profileImageIndex = cursor.getColumnIndexOrThrow("profile_image");
                int accessTokenIndex = cursor.getColumnIndexOrThrow("access_token");
                int refreshTokenIndex = cursor.getColumnIndexOrThrow("refresh_token");
                int oneTouchIndex = cursor.getColumnIndexOrThrow("onetouch");
                int otpVerifiedIndex = cursor.getColumnIndexOrThrow("otp_verified");
                int professionIndex = cursor.getColumnIndexOrThrow("profession");
                int dobIndex = cursor.getColumnIndexOrThrow("dob");
                int primaryCurrencyIndex = cursor.getColumnIndexOrThrow("primary_currency");
                int primaryCurrencySymbolIndex = cursor.getColumnIndexOrThrow("primary_currency_symbol");
                int genderIndex = cursor.getColumnIndexOrThrow("gender");
                int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
                int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
                int countryCodeIndex = cursor.getColumnIndexOrThrow("country_code");
                int defaultCountryCodeIndex = cursor.getColumnIndexOrThrow("default_country_code");
                int profileVerificationStatusIndex = cursor.getColumnIndexOrThrow("profile_verification_status");
                int accountTypeIndex = cursor.getColumnIndexOrThrow("account_type");
                int unreadNotificationsIndex = cursor.getColumnIndexOrThrow("unreadNotifications");
                int kycStatusIndex = cursor.getColumnIndexOrThrow("kyc_status");
                int kycBirthdayIndex = cursor.getColumnIndexOrThrow("kyc_birthday");
                int kycCountryIndex = cursor.getColumnIndexOrThrow("kyc_country");
                int kycGenderIndex = cursor.getColumnIndexOrThrow("kyc_gender");
                int kycLastNameIndex = cursor.getColumnIndexOrThrow("kyc_last_name");
                int kycFirstNameIndex = cursor.getColumnIndexOrThrow("kyc_first_name");
                int kycCountryResidenceIndex = cursor.getColumnIndexOrThrow("kyc_country_residence");
                int kycCountryAlpha3Index = cursor.getColumnIndexOrThrow("kyc_country_alpha3");
                int kycCountryResidenceAlpha3Index = cursor.getColumnIndexOrThrow("kyc_country_residence_alpha3");
                int chatUserIdIndex = cursor.getColumnIndexOrThrow("chat_user_id");
                int accountNumberIndex = cursor.getColumnIndexOrThrow("account_number");
                int currenciesIndex = cursor.getColumnIndexOrThrow("currencies");
                int partnerEnabledIndex = cursor.getColumnIndexOrThrow("ralravo");
                int affiliatedPartnerIndex = cursor.getColumnIndexOrThrow("affiliated_partner");
                // moveToFirst is false when no row matched, which makes the task return null. Only
                // the first row is read even if more match.
                if (cursor.moveToFirst()) {
                    model = new LocationInfo();
                    model.uid = cursor.getInt(uidIndex);
                    model.slug = cursor.getString(slugIndex);
                    model.firstName = cursor.getString(firstNameIndex);
                    model.lastName = cursor.getString(lastNameIndex);
                    model.nickName = cursor.getString(nickNameIndex);
                    model.email = cursor.getString(emailIndex);
                    model.password = cursor.getString(passwordIndex);
                    model.mobileNumber = cursor.getString(mobileNumberIndex);
                    model.profileImage = cursor.getString(profileImageIndex);
                    model.accessToken = cursor.getString(accessTokenIndex);
                    model.refreshToken = cursor.getString(refreshTokenIndex);
                    // SQLite has no boolean type, so flags are stored as integers and any nonzero
                    // value reads as true. For example, 0 gives false, and both 1 and 2 give true.
                    model.oneTouch = cursor.getInt(oneTouchIndex) != 0;
                    model.otpVerified = cursor.getInt(otpVerifiedIndex) != 0;
                    model.profession = cursor.getString(professionIndex);
                    model.dob = cursor.getString(dobIndex);
                    model.primaryCurrency = cursor.getString(primaryCurrencyIndex);
                    model.primaryCurrencySymbol = cursor.getString(primaryCurrencySymbolIndex);
                    model.gender = cursor.getString(genderIndex);
                    model.latitude = cursor.getString(latitudeIndex);
                    model.longitude = cursor.getString(longitudeIndex);
                    model.countryCode = cursor.getString(countryCodeIndex);
                    model.defaultCountryCode = cursor.getString(defaultCountryCodeIndex);
                    // Nullable integer columns are checked with isNull first, so a NULL column
                    // stays null in the model instead of becoming a number.
                    if (cursor.isNull(profileVerificationStatusIndex)) {
                        model.profileVerificationStatus = null;
                    } else {
                        model.profileVerificationStatus = cursor.getInt(profileVerificationStatusIndex);
                    }
                    if (cursor.isNull(accountTypeIndex)) {
                        model.accountType = null;
                    } else {
                        model.accountType = cursor.getInt(accountTypeIndex);
                    }
                    model.unreadNotifications = cursor.getInt(unreadNotificationsIndex) != 0;
                    if (cursor.isNull(kycStatusIndex)) {
                        model.kycStatus = null;
                    } else {
                        model.kycStatus = cursor.getInt(kycStatusIndex);
                    }
                    model.kycBirthday = cursor.getString(kycBirthdayIndex);
                    model.kycCountry = cursor.getString(kycCountryIndex);
                    model.kycGender = cursor.getString(kycGenderIndex);
                    model.kycLastName = cursor.getString(kycLastNameIndex);
                    model.kycFirstName = cursor.getString(kycFirstNameIndex);
                    model.kycCountryResidence = cursor.getString(kycCountryResidenceIndex);
                    model.kycCountryAlpha3 = cursor.getString(kycCountryAlpha3Index);
                    model.kycCountryResidenceAlpha3 = cursor.getString(kycCountryResidenceAlpha3Index);
                    model.chatUserId = cursor.getString(chatUserIdIndex);
                    model.accountNumber = cursor.getString(accountNumberIndex);
                    // currencies are stored as a JSON string list
                    String currenciesJson = cursor.getString(currenciesIndex);
                    // A TypeToken subclass keeps the ArrayList<String> type argument that erasure
                    // would otherwise drop, so Gson builds a list of strings.
                    Type currencyListType = new ArrayListStringToken().getType();
                    // A stored value of ["USD","EUR"] gives a two-element list. A NULL column
                    // gives a null string, and Gson returns null for it.
                    model.currencies = (ArrayList) new Gson().fromJson(currenciesJson, currencyListType);
                    // The flag is read from the column named ralravo. Any nonzero value gives
                    // true.
                    model.partnerMember = cursor.getInt(partnerEnabledIndex) != 0;
                    if (cursor.isNull(affiliatedPartnerIndex)) {
                        model.affiliatedPartner = null;
                    } else {
                        model.affiliatedPartner = cursor.getInt(affiliatedPartnerIndex);
                    }
                } else {
                    model = null;
                }
            } finally {
                // Runs on success and on any exception, so the cursor is always closed and the
                // pooled query is handed back.
                cursor.close();
                query.release();
            }
            return model;
        }
    }

    /**
     * Returns before the insert runs.
     */
    public void insertContact(final SyncedContact contact){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                ContactDaoImpl dao = (ContactDaoImpl) database.contactDao();
                // begin transaction
                dao.database.beginTransaction();
                try {
                    dao.insertionAdapter.insert(contact);
                    // mark transaction successful
                    dao.database.setTransactionSuccessful();
                } finally {
                    // end transaction
                    dao.database.endTransaction();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Blocks until ContactsLoader finishes. It returns an empty list when the table is empty, and
     * null only when the wait is interrupted or the task fails.
     */
    public List<SyncedContact> getContacts() {
        List<SyncedContact> contacts = null;
        try {
            contacts = (List<SyncedContact>) new ContactsLoader().execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return contacts;
    }


    /**
     * Maps every row of the contact table to a SyncedContact, in the order the cursor returns
     * them.
     */
    public class ContactsLoader extends AsyncTask<Void, Void, Object> {
        @Override
        protected Object doInBackground(Void... voids) {
            UserDaoImpl dao = (UserDaoImpl) database.userDao();
            // Zero bind arguments, since this SQL has no placeholders.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM contact", 0);
            Cursor cursor = dao.database.query(query);
            ArrayList<SyncedContact> contacts;
            try {
                int contactIdIndex = cursor.getColumnIndexOrThrow("contact_id");
                int accountNumberIndex = cursor.getColumnIndexOrThrow("account_number");
                int profileImageIndex = cursor.getColumnIndexOrThrow("profile_image");
                int slugIndex = cursor.getColumnIndexOrThrow("slug");
                int lastNameIndex = cursor.getColumnIndexOrThrow("last_name");
                int firstNameIndex = cursor.getColumnIndexOrThrow("first_name");
                int mobileIndex = cursor.getColumnIndexOrThrow("mobile");
                int deviceTokenIndex = cursor.getColumnIndexOrThrow("device_token");
                int wakandaUserIndex = cursor.getColumnIndexOrThrow("is_wakanda_user");
                int isFollowingIndex = cursor.getColumnIndexOrThrow("is_following");
                // getCount presizes the list to the number of rows, so adding every row needs no
                // regrowth.
                contacts = new ArrayList<>(cursor.getCount());
                // A new cursor sits before the first row, so the first moveToNext lands on row
                // one. When the table is empty the loop never runs.
                while (cursor.moveToNext()) {
                    SyncedContact contact = new SyncedContact();
                    contact.contactId = cursor.getInt(contactIdIndex);
                    contact.accountNumber = cursor.getString(accountNumberIndex);
                    contact.profileImage = cursor.getString(profileImageIndex);
                    contact.userSlug = cursor.getString(slugIndex);
                    contact.lastName = cursor.getString(lastNameIndex);
                    contact.firstName = cursor.getString(firstNameIndex);
                    contact.mobile = cursor.getString(mobileIndex);
                    contact.deviceToken = cursor.getString(deviceTokenIndex);
                    // Nonzero means true, the same integer-to-boolean rule used for the user
                    // flags.
                    contact.wakandaUser = cursor.getInt(wakandaUserIndex) != 0;
                    // isFollowing is a nullable Integer, so a NULL column gives null, while a
                    // stored 0 gives Integer 0.
                    contact.isFollowing = cursor.isNull(isFollowingIndex) ? null
                            : Integer.valueOf(cursor.getInt(isFollowingIndex));
                    contacts.add(contact);
                }
            } finally {
                cursor.close();
                query.release();
            }
            // Never null when the query succeeds: with no rows this is an empty list.
            return contacts;
        }
    }

    /**
     * Deletes every user row, not just the stored user. It returns before the delete runs.
     */
    public void deleteUsers(){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                UserDaoImpl dao = (UserDaoImpl) database.userDao();
                // The delete statement is shared and pooled, so it must be released on every path.
                // The catch block and the normal path below each release it once, after ending the
                // transaction.
                SupportSQLiteStatement statement = dao.deleteAllStatement.acquire();
                // begin transaction
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // mark transaction successful
                    dao.database.setTransactionSuccessful();
                } catch (Throwable e) {
                    dao.database.endTransaction();
                    dao.deleteAllStatement.release(statement);
                    throw e;
                }
                // end transaction
                dao.database.endTransaction();
                // release the shared statement
                dao.deleteAllStatement.release(statement);
                return null;
            }
        }.execute();
    }

    /**
     * Clears every contact row in the background and returns before the delete runs, following the
     * same pattern as deleteUsers.
     */
    public void deleteContacts(){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                ContactDaoImpl dao = (ContactDaoImpl) database.contactDao();
                // Acquires the contact DAO's shared delete statement, which both exit paths below
                // must release.
                SupportSQLiteStatement statement = dao.deleteAllStatement.acquire();
                // begin transaction
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // mark transaction successful
                    dao.database.setTransactionSuccessful();
                } catch (Throwable e) {
                    dao.database.endTransaction();
                    dao.deleteAllStatement.release(statement);
                    throw e;
                }
                // end transaction
                dao.database.endTransaction();
                // release the shared statement
                dao.deleteAllStatement.release(statement);
                return null;
            }
        }.execute();
    }

}
