package app.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talvotra.dao.CallLogsDao;
import com.talvotra.dao.ContactMessageDao;
import com.talvotra.dao.CountryDao;
import com.talvotra.dao.GroupUserDao;
import com.talvotra.dao.LocationMessageDao;
import com.talvotra.dao.MediaDetailDao;
import com.talvotra.dao.MessageDao;
import com.talvotra.dao.MessageDetailDao;
import com.talvotra.dao.MsgStatusDao;
import com.talvotra.dao.OfflineReceiptDao;
import com.talvotra.dao.RecentDao;
import com.talvotra.dao.RosterDao;
import com.talvotra.dao.StatusDao;
import com.talvotra.dao.TempMessageDao;
import com.talvotra.dao.TransactionDetailDao;
import com.talvotra.dao.UserInfoDao;
import com.talvotra.dao.VcardDao;
import com.talvotra.dao.WebLoginDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Creates the chat database's tables and opens sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates every table of the chat database. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MessageDao.createTable(db, ifNotExists);
        RosterDao.createTable(db, ifNotExists);
        MsgStatusDao.createTable(db, ifNotExists);
        StatusDao.createTable(db, ifNotExists);
        VcardDao.createTable(db, ifNotExists);
        RecentDao.createTable(db, ifNotExists);
        GroupUserDao.createTable(db, ifNotExists);
        WebLoginDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        MessageDetailDao.createTable(db, ifNotExists);
        CallLogsDao.createTable(db, ifNotExists);
        TransactionDetailDao.createTable(db, ifNotExists);
        OfflineReceiptDao.createTable(db, ifNotExists);
        MediaDetailDao.createTable(db, ifNotExists);
        LocationMessageDao.createTable(db, ifNotExists);
        ContactMessageDao.createTable(db, ifNotExists);
        TempMessageDao.createTable(db, ifNotExists);
        CountryDao.createTable(db, ifNotExists);
    }

    /** Drops every table of the chat database. */
    public static void dropAllTables(Database db, boolean ifExists) {
        MessageDao.dropTable(db, ifExists);
        RosterDao.dropTable(db, ifExists);
        MsgStatusDao.dropTable(db, ifExists);
        StatusDao.dropTable(db, ifExists);
        VcardDao.dropTable(db, ifExists);
        RecentDao.dropTable(db, ifExists);
        GroupUserDao.dropTable(db, ifExists);
        WebLoginDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        MessageDetailDao.dropTable(db, ifExists);
        CallLogsDao.dropTable(db, ifExists);
        TransactionDetailDao.dropTable(db, ifExists);
        OfflineReceiptDao.dropTable(db, ifExists);
        MediaDetailDao.dropTable(db, ifExists);
        LocationMessageDao.dropTable(db, ifExists);
        ContactMessageDao.dropTable(db, ifExists);
        TempMessageDao.dropTable(db, ifExists);
        CountryDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MessageDao.class);
        registerDaoClass(RosterDao.class);
        registerDaoClass(MsgStatusDao.class);
        registerDaoClass(StatusDao.class);
        registerDaoClass(VcardDao.class);
        registerDaoClass(RecentDao.class);
        registerDaoClass(GroupUserDao.class);
        registerDaoClass(WebLoginDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(MessageDetailDao.class);
        registerDaoClass(CallLogsDao.class);
        registerDaoClass(TransactionDetailDao.class);
        registerDaoClass(OfflineReceiptDao.class);
        registerDaoClass(MediaDetailDao.class);
        registerDaoClass(LocationMessageDao.class);
        registerDaoClass(ContactMessageDao.class);
        registerDaoClass(TempMessageDao.class);
        registerDaoClass(CountryDao.class);
    }

    @Override
    public PlayerHolder newSession() {
        return new PlayerHolder(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public PlayerHolder newSession(IdentityScopeType type) {
        return new PlayerHolder(db, type, daoConfigMap);
    }

    /** Creates the tables when the database is created. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** On a schema change, drops every table and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
