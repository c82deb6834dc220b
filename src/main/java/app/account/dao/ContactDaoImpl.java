/*
 * Builds Room statement objects that write SyncedContact values into the `contact` table: an
 * insert-or-replace, a delete by contact_id, an update by contact_id and a delete of every row.
 * Each adapter pairs SQL text from createQuery with a bind method that fills the numbered
 * placeholders in the same order as the column list in that text. Null strings and a null boxed
 * isFollowing become SQL NULL, and the boolean becomes 1 or 0. All four objects are built in the
 * constructor against the one RoomDatabase passed in, which is kept in database. No method here
 * runs them; they are reachable only as public fields.
 */
package app.account.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.ui.chart.model.SyncedContact;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ContactDaoImpl implements ContactDao {

    /**
     * The RoomDatabase passed to the constructor; every adapter and statement below was created
     * with this same instance.
     */
    public final RoomDatabase database;

    /**
     * INSERT OR REPLACE means a row that clashes on a unique or primary key column is deleted and
     * replaced by the new one instead of making the insert fail.
     */
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Deletes the row whose contact_id equals the entity's contactId; no other field of the
     * contact is read.
     */
    public final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Rewrites all ten columns of the row matched by contact_id; OR ABORT makes a constraint clash
     * fail the statement and undo its own changes.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Removes every contact row; as a SharedSQLiteStatement its compiled form can be reused across
     * calls instead of being rebuilt each time.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only creates the statement objects; Room compiles each SQL string the first time that
     * statement is used.
     */
    public ContactDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a contactId of 0 into NULL before it reaches contact_id, so 0
                // is stored as NULL while 42 stays 42; no other placeholder is changed.
                return "INSERT OR REPLACE INTO `contact`(`contact_id`,`account_number`,`profile_image`,`slug`,`last_name`,`first_name`,`mobile`,`device_token`,`is_wakanda_user`,`is_following`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                // Any argument that is not a SyncedContact fails this cast with
                // ClassCastException.
                SyncedContact value = (SyncedContact) o;
                // Placeholder n receives the nth column named in createQuery: 1 is contact_id, 2
                // account_number, up to 10 is_following; changing one side without the other puts
                // values in the wrong columns.
                stmt.bindLong(1, value.contactId);
                // Each nullable string is tested first because bindString rejects null; a missing
                // value is written as SQL NULL.
                if (value.accountNumber == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.accountNumber);
                }
                if (value.profileImage == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.profileImage);
                }
                if (value.userSlug == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.userSlug);
                }
                if (value.lastName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.lastName);
                }
                if (value.firstName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.firstName);
                }
                if (value.mobile == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.mobile);
                }
                if (value.deviceToken == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.deviceToken);
                }
                final int _tmp;
                // SQLite has no boolean type, so wakandaUser is stored as 1 for true and 0 for
                // false.
                _tmp = value.wakandaUser ? 1 : 0;
                stmt.bindLong(9, _tmp);
                // isFollowing is a boxed number, so a missing value is stored as NULL rather than
                // 0.
                if (value.isFollowing == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.isFollowing);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `contact` WHERE `contact_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                // Only the key is bound, so two contacts with the same contactId delete the same
                // row whatever their other fields hold.
                stmt.bindLong(1, ((SyncedContact) o).contactId);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // Eleven placeholders: ten for the SET list, in the same column order as the
                // insert, plus the key in the WHERE clause.
                return "UPDATE OR ABORT `contact` SET `contact_id` = ?,`account_number` = ?,`profile_image` = ?,`slug` = ?,`last_name` = ?,`first_name` = ?,`mobile` = ?,`device_token` = ?,`is_wakanda_user` = ?,`is_following` = ? WHERE `contact_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                SyncedContact value = (SyncedContact) o;
                // Placeholders 1 to 10 are bound as in the insert, but without nullif, so a
                // contactId of 0 is written as 0; contactId is bound again as 11, so a row can
                // never be moved to a new key through this adapter.
                stmt.bindLong(1, value.contactId);
                if (value.accountNumber == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.accountNumber);
                }
                if (value.profileImage == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.profileImage);
                }
                if (value.userSlug == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.userSlug);
                }
                if (value.lastName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.lastName);
                }
                if (value.firstName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.firstName);
                }
                if (value.mobile == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.mobile);
                }
                if (value.deviceToken == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.deviceToken);
                }
                final int _tmp;
                _tmp = value.wakandaUser ? 1 : 0;
                stmt.bindLong(9, _tmp);
                if (value.isFollowing == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.isFollowing);
                }
                // WHERE clause key
                stmt.bindLong(11, value.contactId);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every contact row is removed; on an empty table it deletes
                // nothing and does not fail.
                final String _query = "DELETE FROM contact";
                return _query;
            }
        };
    }


}
