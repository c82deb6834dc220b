package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.model.LocationMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.base.PlayerHolder;

/**
 * greenDAO mapping between LocationMessage objects and rows of LOCATION_MESSAGE, keyed by MID.
 */
public class LocationMessageDao extends AbstractDao<LocationMessage, String> {

    public static final String TABLENAME = "LOCATION_MESSAGE";

    /** Properties of entity LocationMessage; the ordinal is the column position in createTable. */
    public static class Properties {
        public final static Property Mid = new Property(0, String.class, "mid", true, "MID");
        public final static Property Latitude = new Property(1, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
    }

    public LocationMessageDao(DaoConfig config) {
        super(config);
    }

    public LocationMessageDao(DaoConfig config, PlayerHolder daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'LOCATION_MESSAGE' (" +
                "'MID' TEXT PRIMARY KEY NOT NULL," + // 0: mid
                "'LATITUDE' REAL," + // 1: latitude
                "'LONGITUDE' REAL" + // 2: longitude
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOCATION_MESSAGE'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationMessage entity) {
        stmt.clearBindings();
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(1, mid);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(2, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(3, longitude);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LocationMessage readEntity(Cursor cursor, int offset) {
        LocationMessage entity = new LocationMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocationMessage entity, int offset) {
        entity.setMid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(LocationMessage entity, long rowId) {
        return entity.getMid();
    }

    @Override
    public String getKey(LocationMessage entity) {
        return entity != null ? entity.getMid() : null;
    }

    @Override
    public boolean hasKey(LocationMessage entity) {
        return entity.getMid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
