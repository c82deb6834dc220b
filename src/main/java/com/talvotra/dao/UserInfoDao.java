package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.model.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.base.PlayerHolder;

/**
 * greenDAO mapping between UserInfo objects and rows of USER_INFO, keyed by JID.
 */
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    public static final String TABLENAME = "USER_INFO";

    /** Properties of entity UserInfo; the ordinal is the column position in createTable. */
    public static class Properties {
        public final static Property Jid = new Property(0, String.class, "jid", true, "JID");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property MobileNo = new Property(2, String.class, "mobileNo", false, "MOBILE_NO");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, PlayerHolder daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_INFO' (" +
                "'JID' TEXT PRIMARY KEY NOT NULL," + // 0: jid
                "'EMAIL' TEXT," + // 1: email
                "'MOBILE_NO' TEXT," + // 2: mobileNo
                "'STATUS' TEXT" + // 3: status
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_INFO'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        stmt.clearBindings();
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(1, jid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }

        String mobileNo = entity.getMobileNo();
        if (mobileNo != null) {
            stmt.bindString(3, mobileNo);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setJid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEmail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobileNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
        return entity.getJid();
    }

    @Override
    public String getKey(UserInfo entity) {
        return entity != null ? entity.getJid() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getJid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
