/*
 * Concrete Room database for AppDatabase: it defines the user and contact schema, checks an
 * existing file against that schema, and hands out cached DAO objects. createOpenHelper wraps a
 * RoomOpenHelper delegate at schema version 25 in the open-helper factory taken from the
 * configuration, so the SQLCipher factory set in AppDatabase does the actual file access. On open,
 * the delegate stores the connection in mDatabase, starts the invalidation tracker and runs the
 * registered callbacks. clearAllTables, the tracker and both DAO getters then work on that same
 * database object.
 */
package com.dravevia.roomdbhelper;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.account.dao.ContactDao;
import app.account.dao.ContactDaoImpl;
import app.account.dao.UserDao;
import app.account.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Created lazily by contactDao(). It is volatile so the unlocked fast-path read never sees a
  // half-built DAO.
  public volatile ContactDao contactDao;

  // Filled by userDao(), with the same lazy, volatile caching as contactDao.
  public volatile UserDao userDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 25 is the schema version. The first hash string passed after this delegate must match the
    // value that createAllTables writes into room_master_table, because RoomOpenHelper compares
    // the two when the file opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(25) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // NOT NULL is set only on uid, onetouch, otp_verified, unreadNotifications and ralravo.
        // These are exactly the columns flagged true in validateMigration, so both places must
        // change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER NOT NULL, `slug` TEXT, `first_name` TEXT, `last_name` TEXT, `nick_name` TEXT, `email` TEXT, `password` TEXT, `mobile_number` TEXT, `profile_image` TEXT, `access_token` TEXT, `refresh_token` TEXT, `onetouch` INTEGER NOT NULL, `otp_verified` INTEGER NOT NULL, `profession` TEXT, `dob` TEXT, `primary_currency` TEXT, `primary_currency_symbol` TEXT, `gender` TEXT, `latitude` TEXT, `longitude` TEXT, `country_code` TEXT, `default_country_code` TEXT, `profile_verification_status` INTEGER, `account_type` INTEGER, `unreadNotifications` INTEGER NOT NULL, `kyc_status` INTEGER, `kyc_birthday` TEXT, `kyc_country` TEXT, `kyc_gender` TEXT, `kyc_last_name` TEXT, `kyc_first_name` TEXT, `kyc_country_residence` TEXT, `kyc_country_alpha3` TEXT, `kyc_country_residence_alpha3` TEXT, `chat_user_id` TEXT, `account_number` TEXT, `currencies` TEXT, `ralravo` INTEGER NOT NULL, `affiliated_partner` INTEGER, PRIMARY KEY(`uid`))");
        // SQLite assigns contact_id through AUTOINCREMENT. is_wakanda_user is the only other NOT
        // NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`contact_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_number` TEXT, `profile_image` TEXT, `slug` TEXT, `last_name` TEXT, `first_name` TEXT, `mobile` TEXT, `device_token` TEXT, `is_wakanda_user` INTEGER NOT NULL, `is_following` INTEGER)");
        // The index is unique on mobile, so inserting a second contact with the same non-null
        // mobile breaks the constraint. SQLite still allows any number of rows whose mobile is
        // null.
        _db.execSQL("CREATE UNIQUE INDEX `index_contact_mobile` ON `contact` (`mobile`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps room_master_table at a single row and overwrites
        // any earlier hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d96de80bbec76078933c549b4223af4d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables; room_master_table and its hash are left in place.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `contact`");
      }

      // Registered callbacks do no create work; only a missing entry fails.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // A null entry throws at once, before any later entries are checked.
            if (AppDatabase_Impl.this.mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      // Each registered callback is told when the database opens.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so this database object refers to it before the tracker
        // is set up and the callbacks run.
        AppDatabase_Impl.this.mDatabase = _db;
        // Change tracking is initialised on this connection before any callback gets to run.
        internalInitInvalidationTracker(_db);
        // Runs each registered callback's onOpen, each in its own transaction. The finally block
        // ends the transaction even when it throws, so a failed callback is not committed.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // A null entry aborts with NullPointerException. Callbacks before it have already run
            // and committed their transactions.
            if (AppDatabase_Impl.this.mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
            _db.beginTransaction();
            try {
              AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
              _db.setTransactionSuccessful();
            } finally {
              _db.endTransaction();
            }
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected user schema. Each Column gives the name, SQL type, NOT NULL flag and
        // primary-key position: 1 for uid, 0 for every other column. The map is sized for its 39
        // entries.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(39);
        _columnsUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsUser.put("slug", new TableInfo.Column("slug", "TEXT", false, 0));
        _columnsUser.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsUser.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsUser.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsUser.put("mobile_number", new TableInfo.Column("mobile_number", "TEXT", false, 0));
        _columnsUser.put("profile_image", new TableInfo.Column("profile_image", "TEXT", false, 0));
        _columnsUser.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0));
        _columnsUser.put("refresh_token", new TableInfo.Column("refresh_token", "TEXT", false, 0));
        _columnsUser.put("onetouch", new TableInfo.Column("onetouch", "INTEGER", true, 0));
        _columnsUser.put("otp_verified", new TableInfo.Column("otp_verified", "INTEGER", true, 0));
        _columnsUser.put("profession", new TableInfo.Column("profession", "TEXT", false, 0));
        _columnsUser.put("dob", new TableInfo.Column("dob", "TEXT", false, 0));
        _columnsUser.put("primary_currency", new TableInfo.Column("primary_currency", "TEXT", false, 0));
        _columnsUser.put("primary_currency_symbol", new TableInfo.Column("primary_currency_symbol", "TEXT", false, 0));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsUser.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0));
        _columnsUser.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0));
        _columnsUser.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0));
        _columnsUser.put("default_country_code", new TableInfo.Column("default_country_code", "TEXT", false, 0));
        _columnsUser.put("profile_verification_status", new TableInfo.Column("profile_verification_status", "INTEGER", false, 0));
        _columnsUser.put("account_type", new TableInfo.Column("account_type", "INTEGER", false, 0));
        _columnsUser.put("unreadNotifications", new TableInfo.Column("unreadNotifications", "INTEGER", true, 0));
        _columnsUser.put("kyc_status", new TableInfo.Column("kyc_status", "INTEGER", false, 0));
        _columnsUser.put("kyc_birthday", new TableInfo.Column("kyc_birthday", "TEXT", false, 0));
        _columnsUser.put("kyc_country", new TableInfo.Column("kyc_country", "TEXT", false, 0));
        _columnsUser.put("kyc_gender", new TableInfo.Column("kyc_gender", "TEXT", false, 0));
        _columnsUser.put("kyc_last_name", new TableInfo.Column("kyc_last_name", "TEXT", false, 0));
        _columnsUser.put("kyc_first_name", new TableInfo.Column("kyc_first_name", "TEXT", false, 0));
        _columnsUser.put("kyc_country_residence", new TableInfo.Column("kyc_country_residence", "TEXT", false, 0));
        _columnsUser.put("kyc_country_alpha3", new TableInfo.Column("kyc_country_alpha3", "TEXT", false, 0));
        _columnsUser.put("kyc_country_residence_alpha3", new TableInfo.Column("kyc_country_residence_alpha3", "TEXT", false, 0));
        _columnsUser.put("chat_user_id", new TableInfo.Column("chat_user_id", "TEXT", false, 0));
        _columnsUser.put("account_number", new TableInfo.Column("account_number", "TEXT", false, 0));
        _columnsUser.put("currencies", new TableInfo.Column("currencies", "TEXT", false, 0));
        _columnsUser.put("ralravo", new TableInfo.Column("ralravo", "INTEGER", true, 0));
        _columnsUser.put("affiliated_partner", new TableInfo.Column("affiliated_partner", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the real columns, foreign keys and indices from the open file. Any difference,
        // even a single nullability flag, makes the equality check fail.
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // For example, if onetouch had been created without NOT NULL, the found info would carry
        // false where true is expected. Opening then stops here, and both layouts appear in the
        // message.
        if (!_infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.dravevia.roomdbhelper.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(10);
        _columnsContact.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 1));
        _columnsContact.put("account_number", new TableInfo.Column("account_number", "TEXT", false, 0));
        _columnsContact.put("profile_image", new TableInfo.Column("profile_image", "TEXT", false, 0));
        _columnsContact.put("slug", new TableInfo.Column("slug", "TEXT", false, 0));
        _columnsContact.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsContact.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsContact.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsContact.put("device_token", new TableInfo.Column("device_token", "TEXT", false, 0));
        _columnsContact.put("is_wakanda_user", new TableInfo.Column("is_wakanda_user", "INTEGER", true, 0));
        _columnsContact.put("is_following", new TableInfo.Column("is_following", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        // The contact table is expected to have exactly one index, the unique one on mobile. The
        // check fails if that index is missing or not unique.
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(1);
        _indicesContact.add(new TableInfo.Index("index_contact_mobile", true, Arrays.asList("mobile")));
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "contact");
        if (!_infoContact.equals(_existingContact)) {
          // Same check for contact. User is validated first, so a user mismatch is reported before
          // any contact mismatch is looked at.
          throw new IllegalStateException("Migration didn't properly handle contact(com.dravevia.roomdbhelper.entity.WakandaContact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
      }
    }, "d96de80bbec76078933c549b4223af4d", "6035a005ab356045d52ceaa6fa0b1886");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context cannot build the SQLite configuration, so it is rejected with
    // IllegalArgumentException before any helper is made.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Binds the database name and the RoomOpenHelper callback, so the version check, create and
    // validate steps above run whenever the helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory comes from the configuration, which for AppDatabase carries the SQLCipher
    // SupportFactory set on the builder.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction. If either throws, endTransaction runs without
      // setTransactionSuccessful and rolls back both, so the tables are never left half cleared.
      super.beginTransaction();
      // Only rows are removed; the tables, the unique index and the schema hash stay.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `contact`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    // Observers can watch user and contact; there are no shadow tables and no views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","contact");
  }

  @Override
  public UserDao userDao() {
    // Fast path without locking once the DAO exists. Otherwise the code locks on this database and
    // checks again, so two threads never create two UserDaoImpl objects.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public ContactDao contactDao() {
    // Same double-checked creation as userDao, giving one ContactDaoImpl per database instance.
    if (contactDao != null) {
      return contactDao;
    } else {
      synchronized(this) {
        if(contactDao == null) {
          contactDao = new ContactDaoImpl(this);
        }
        return contactDao;
      }
    }
  }
}
