package com.dravevia.roomdbhelper;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.WorkDatabase;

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

import r.x.f_2;
import r.x.i;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile ContactDao contactDao;

  public volatile UserDao userDao;

  @Override
  public SupportSQLiteOpenHelper a(r.x.a configuration) {
    // Everything inside this callback must describe the same schema: the create statements, the
    // stored hash and the check in h() all change together.
    final i _openCallback = new i(configuration, new i.a(25) {
      @Override
      public void a(SupportSQLiteDatabase _db) {
        // The column list, types and NOT NULL marks must match the user entries built in h(), or
        // opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER NOT NULL, `slug` TEXT, `first_name` TEXT, `last_name` TEXT, `nick_name` TEXT, `email` TEXT, `password` TEXT, `mobile_number` TEXT, `profile_image` TEXT, `access_token` TEXT, `refresh_token` TEXT, `onetouch` INTEGER NOT NULL, `otp_verified` INTEGER NOT NULL, `profession` TEXT, `dob` TEXT, `primary_currency` TEXT, `primary_currency_symbol` TEXT, `gender` TEXT, `latitude` TEXT, `longitude` TEXT, `country_code` TEXT, `default_country_code` TEXT, `profile_verification_status` INTEGER, `account_type` INTEGER, `unreadNotifications` INTEGER NOT NULL, `kyc_status` INTEGER, `kyc_birthday` TEXT, `kyc_country` TEXT, `kyc_gender` TEXT, `kyc_last_name` TEXT, `kyc_first_name` TEXT, `kyc_country_residence` TEXT, `kyc_country_alpha3` TEXT, `kyc_country_residence_alpha3` TEXT, `chat_user_id` TEXT, `account_number` TEXT, `currencies` TEXT, `ralravo` INTEGER NOT NULL, `affiliated_partner` INTEGER, PRIMARY KEY(`uid`))");
        // With AUTOINCREMENT, SQLite never reuses a contact_id, even after the highest row is
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`contact_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_number` TEXT, `profile_image` TEXT, `slug` TEXT, `last_name` TEXT, `first_name` TEXT, `mobile` TEXT, `device_token` TEXT, `is_wakanda_user` INTEGER NOT NULL, `is_following` INTEGER)");
        // Inserting a second contact with an existing mobile fails the unique constraint; SQLite
        // still allows several rows with a NULL mobile.
        _db.execSQL("CREATE UNIQUE INDEX `index_contact_mobile` ON `contact` (`mobile`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string is the same as the first hash passed when the callback is built below;
        // keep both in step.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d96de80bbec76078933c549b4223af4d\")");
      }

      @Override
      public void b(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table and its stored hash remain.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `contact`");
      }

      // Registered callbacks do no create work; only a missing entry fails.
      @Override
      public void c(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.g != null) {
          int _size = AppDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            if (AppDatabase_Impl.this.g.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      // Each registered callback prunes finished work when the database opens.
      @Override
      public void d(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.a_5 = _db;
        AppDatabase_Impl.this.d.a(_db);
        // Runs the WorkDatabase.o() statement once per registered entry, each in its own
        // transaction: with two entries it runs twice. The finally block ends the transaction even
        // when execSQL throws, so a failed statement is not committed.
        if (AppDatabase_Impl.this.g != null) {
          int _size = AppDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            if (AppDatabase_Impl.this.g.get(_i) == null) {
              throw new NullPointerException();
            }
            _db.beginTransaction();
            try {
              _db.execSQL(WorkDatabase.o());
              _db.setTransactionSuccessful();
            } finally {
              _db.endTransaction();
            }
          }
        }
      }

      @Override
      public void h(SupportSQLiteDatabase _db) {
        // Sized for the 39 user columns. Each entry mirrors the CREATE statement: the flag is true
        // exactly for NOT NULL columns, and only uid carries 1 in the last argument.
        final HashMap<String, r.x.n.c.a> _columnsUser = new HashMap<String, r.x.n.c.a>(39);
        _columnsUser.put("uid", new r.x.n.c.a("uid", "INTEGER", true, 1));
        _columnsUser.put("slug", new r.x.n.c.a("slug", "TEXT", false, 0));
        _columnsUser.put("first_name", new r.x.n.c.a("first_name", "TEXT", false, 0));
        _columnsUser.put("last_name", new r.x.n.c.a("last_name", "TEXT", false, 0));
        _columnsUser.put("nick_name", new r.x.n.c.a("nick_name", "TEXT", false, 0));
        _columnsUser.put("email", new r.x.n.c.a("email", "TEXT", false, 0));
        _columnsUser.put("password", new r.x.n.c.a("password", "TEXT", false, 0));
        _columnsUser.put("mobile_number", new r.x.n.c.a("mobile_number", "TEXT", false, 0));
        _columnsUser.put("profile_image", new r.x.n.c.a("profile_image", "TEXT", false, 0));
        _columnsUser.put("access_token", new r.x.n.c.a("access_token", "TEXT", false, 0));
        _columnsUser.put("refresh_token", new r.x.n.c.a("refresh_token", "TEXT", false, 0));
        _columnsUser.put("onetouch", new r.x.n.c.a("onetouch", "INTEGER", true, 0));
        _columnsUser.put("otp_verified", new r.x.n.c.a("otp_verified", "INTEGER", true, 0));
        _columnsUser.put("profession", new r.x.n.c.a("profession", "TEXT", false, 0));
        _columnsUser.put("dob", new r.x.n.c.a("dob", "TEXT", false, 0));
        _columnsUser.put("primary_currency", new r.x.n.c.a("primary_currency", "TEXT", false, 0));
        _columnsUser.put("primary_currency_symbol", new r.x.n.c.a("primary_currency_symbol", "TEXT", false, 0));
        _columnsUser.put("gender", new r.x.n.c.a("gender", "TEXT", false, 0));
        _columnsUser.put("latitude", new r.x.n.c.a("latitude", "TEXT", false, 0));
        _columnsUser.put("longitude", new r.x.n.c.a("longitude", "TEXT", false, 0));
        _columnsUser.put("country_code", new r.x.n.c.a("country_code", "TEXT", false, 0));
        _columnsUser.put("default_country_code", new r.x.n.c.a("default_country_code", "TEXT", false, 0));
        _columnsUser.put("profile_verification_status", new r.x.n.c.a("profile_verification_status", "INTEGER", false, 0));
        _columnsUser.put("account_type", new r.x.n.c.a("account_type", "INTEGER", false, 0));
        _columnsUser.put("unreadNotifications", new r.x.n.c.a("unreadNotifications", "INTEGER", true, 0));
        _columnsUser.put("kyc_status", new r.x.n.c.a("kyc_status", "INTEGER", false, 0));
        _columnsUser.put("kyc_birthday", new r.x.n.c.a("kyc_birthday", "TEXT", false, 0));
        _columnsUser.put("kyc_country", new r.x.n.c.a("kyc_country", "TEXT", false, 0));
        _columnsUser.put("kyc_gender", new r.x.n.c.a("kyc_gender", "TEXT", false, 0));
        _columnsUser.put("kyc_last_name", new r.x.n.c.a("kyc_last_name", "TEXT", false, 0));
        _columnsUser.put("kyc_first_name", new r.x.n.c.a("kyc_first_name", "TEXT", false, 0));
        _columnsUser.put("kyc_country_residence", new r.x.n.c.a("kyc_country_residence", "TEXT", false, 0));
        _columnsUser.put("kyc_country_alpha3", new r.x.n.c.a("kyc_country_alpha3", "TEXT", false, 0));
        _columnsUser.put("kyc_country_residence_alpha3", new r.x.n.c.a("kyc_country_residence_alpha3", "TEXT", false, 0));
        _columnsUser.put("chat_user_id", new r.x.n.c.a("chat_user_id", "TEXT", false, 0));
        _columnsUser.put("account_number", new r.x.n.c.a("account_number", "TEXT", false, 0));
        _columnsUser.put("currencies", new r.x.n.c.a("currencies", "TEXT", false, 0));
        _columnsUser.put("ralravo", new r.x.n.c.a("ralravo", "INTEGER", true, 0));
        _columnsUser.put("affiliated_partner", new r.x.n.c.a("affiliated_partner", "INTEGER", false, 0));
        final HashSet<r.x.n.c.b> _foreignKeysUser = new HashSet<r.x.n.c.b>(0);
        final HashSet<r.x.n.c.d> _indicesUser = new HashSet<r.x.n.c.d>(0);
        final r.x.n.c _infoUser = new r.x.n.c("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final r.x.n.c _existingUser = r.x.n.c.a(_db, "user");
        // Any difference from the table read from the database throws and stops the open; the
        // message prints both descriptions to show the mismatch.
        if (!_infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.dravevia.roomdbhelper.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, r.x.n.c.a> _columnsContact = new HashMap<String, r.x.n.c.a>(10);
        _columnsContact.put("contact_id", new r.x.n.c.a("contact_id", "INTEGER", true, 1));
        _columnsContact.put("account_number", new r.x.n.c.a("account_number", "TEXT", false, 0));
        _columnsContact.put("profile_image", new r.x.n.c.a("profile_image", "TEXT", false, 0));
        _columnsContact.put("slug", new r.x.n.c.a("slug", "TEXT", false, 0));
        _columnsContact.put("last_name", new r.x.n.c.a("last_name", "TEXT", false, 0));
        _columnsContact.put("first_name", new r.x.n.c.a("first_name", "TEXT", false, 0));
        _columnsContact.put("mobile", new r.x.n.c.a("mobile", "TEXT", false, 0));
        _columnsContact.put("device_token", new r.x.n.c.a("device_token", "TEXT", false, 0));
        _columnsContact.put("is_wakanda_user", new r.x.n.c.a("is_wakanda_user", "INTEGER", true, 0));
        _columnsContact.put("is_following", new r.x.n.c.a("is_following", "INTEGER", false, 0));
        final HashSet<r.x.n.c.b> _foreignKeysContact = new HashSet<r.x.n.c.b>(0);
        // The one expected index must match the unique index created above by name, uniqueness and
        // column.
        final HashSet<r.x.n.c.d> _indicesContact = new HashSet<r.x.n.c.d>(1);
        _indicesContact.add(new r.x.n.c.d("index_contact_mobile", true, Arrays.asList("mobile")));
        final r.x.n.c _infoContact = new r.x.n.c("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final r.x.n.c _existingContact = r.x.n.c.a(_db, "contact");
        if (!_infoContact.equals(_existingContact)) {
          throw new IllegalStateException("Migration didn't properly handle contact(com.dravevia.roomdbhelper.entity.WakandaContact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
      }
    }, "d96de80bbec76078933c549b4223af4d", "6035a005ab356045d52ceaa6fa0b1886");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Checked before the helper is built, so a configuration without a context fails here with a
    // clear message.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false);
    final SupportSQLiteOpenHelper _helper = configuration.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public f_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>();
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    // Only user and contact are listed; a new entity table needs adding here as well as in the
    // create, drop and check steps.
    return new f_2(this, _shadowTablesMap, _viewTables, "user","contact");
  }

  @Override
  public UserDao userDao() {
    // The unsynchronized read is allowed because the field is volatile, so a caller never sees a
    // partly built DAO; the lock only guards first creation.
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
    // Same lazy creation as userDao(): at most one ContactDaoImpl per database instance.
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
