/*
 * Provides one shared Room database for the process, backed by SQLCipher, with DAOs for users and
 * contacts. getInstance builds it lazily, using a key from MisaRelApplication and an encrypting
 * open-helper factory.
 */
package com.dravevia.roomdbhelper;

import android.content.Context;

import app.account.dao.ContactDao;
import app.account.dao.UserDao;
import app.base.MisaRelApplication;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Shared singleton. It is volatile so a thread that passes the unlocked null check sees a
     * fully built database, not one still being constructed.
     */
    public static volatile AppDatabase instance;

    public abstract UserDao userDao();

    public abstract ContactDao contactDao();

    // Opens the SQLCipher-encrypted database, creating it on first use.
    public static AppDatabase getInstance(Context context) {
        // The outer check skips locking once the database exists. The inner check stops two
        // threads that both saw null from each building a database. Only the first caller's
        // context is used; contexts passed later are ignored.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The key is read only when the database is first opened.
                    byte[] secretKey = SQLiteDatabase.getBytes(MisaRelApplication.getDatabaseKey(context, "wakanda_db", "YOUR_DATABASE_PASSPHRASE").toCharArray());
                    final SupportFactory factory = new SupportFactory(secretKey);
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(
                            context,
                            AppDatabase.class,
                            "wakanda_db");
                    // Every connection goes through SQLCipher's factory, so the file is always
                    // opened with this key.
                    builder.openHelperFactory(factory);
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

}
