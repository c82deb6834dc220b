package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.model.WebLogin;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.base.PlayerHolder;

/**
 * greenDAO mapping between WebLogin objects and rows of WEB_LOGIN.
 */
public class WebLoginDao extends AbstractDao<WebLogin, Long> {

    public static final String TABLENAME = "WEB_LOGIN";

    /** Properties of entity WebLogin; the ordinal is the column position in createTable. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QrUniqueToken = new Property(1, String.class, "qrUniqeToken", false, "QR_UNIQUE_TOKEN");
        public final static Property BrowserName = new Property(2, String.class, "webBrowserName", false, "BROWSER_NAME");
        public final static Property OsName = new Property(3, String.class, "osName", false, "OS_NAME");
        public final static Property OsVersion = new Property(4, String.class, "osVersion", false, "OS_VERSION");
    }

    public WebLoginDao(DaoConfig config) {
        super(config);
    }

    public WebLoginDao(DaoConfig config, PlayerHolder daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'WEB_LOGIN' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'QR_UNIQUE_TOKEN' TEXT," + // 1: qrUniqeToken
                "'BROWSER_NAME' TEXT," + // 2: webBrowserName
                "'OS_NAME' TEXT," + // 3: osName
                "'OS_VERSION' TEXT" + // 4: osVersion
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WEB_LOGIN'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebLogin entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String qrUniqeToken = entity.getQrUniqeToken();
        if (qrUniqeToken != null) {
            stmt.bindString(2, qrUniqeToken);
        }

        String webBrowserName = entity.getWebBrowserName();
        if (webBrowserName != null) {
            stmt.bindString(3, webBrowserName);
        }

        String osName = entity.getOsName();
        if (osName != null) {
            stmt.bindString(4, osName);
        }

        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(5, osVersion);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WebLogin entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WebLogin readEntity(Cursor cursor, int offset) {
        WebLogin entity = new WebLogin();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WebLogin entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQrUniqeToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWebBrowserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOsName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOsVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(WebLogin entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WebLogin entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WebLogin entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
