package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.model.TempMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.base.PlayerHolder;

/**
 * greenDAO mapping between TempMessage objects and rows of TEMP_MESSAGE, keyed by MID.
 */
public class TempMessageDao extends AbstractDao<TempMessage, String> {

    public static final String TABLENAME = "TEMP_MESSAGE";

    /** Properties of entity TempMessage; the ordinal is the column position in createTable. */
    public static class Properties {
        public final static Property Mid = new Property(0, String.class, "mid", true, "MID");
    }

    public TempMessageDao(DaoConfig config) {
        super(config);
    }

    public TempMessageDao(DaoConfig config, PlayerHolder daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'TEMP_MESSAGE' (" +
                "'MID' TEXT PRIMARY KEY NOT NULL" + // 0: mid
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TEMP_MESSAGE'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempMessage entity) {
        stmt.clearBindings();
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(1, mid);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TempMessage readEntity(Cursor cursor, int offset) {
        TempMessage entity = new TempMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TempMessage entity, int offset) {
        entity.setMid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final String updateKeyAfterInsert(TempMessage entity, long rowId) {
        return entity.getMid();
    }

    @Override
    public String getKey(TempMessage entity) {
        return entity != null ? entity.getMid() : null;
    }

    @Override
    public boolean hasKey(TempMessage entity) {
        return entity.getMid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
