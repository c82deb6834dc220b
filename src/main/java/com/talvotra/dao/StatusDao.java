package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.model.Status;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.base.PlayerHolder;

/**
 * greenDAO mapping between Status objects and rows of STATUS.
 */
public class StatusDao extends AbstractDao<Status, Long> {

    public static final String TABLENAME = "STATUS";

    /** Properties of entity Status; the ordinal is the column position in createTable. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Status = new Property(1, String.class, "status", false, "STATUS");
        public final static Property StatusTime = new Property(2, String.class, "statusTime", false, "STATUS_TIME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property UserGroupJid = new Property(4, String.class, "userGroupJid", false, "USER_GROUP_JID");
        public final static Property IsSelected = new Property(5, Boolean.class, "isSelected", false, "IS_SELECTED");
    }

    public StatusDao(DaoConfig config) {
        super(config);
    }

    public StatusDao(DaoConfig config, PlayerHolder daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'STATUS' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'STATUS' TEXT," + // 1: status
                "'STATUS_TIME' TEXT," + // 2: statusTime
                "'TYPE' TEXT," + // 3: type
                "'USER_GROUP_JID' TEXT," + // 4: userGroupJid
                "'IS_SELECTED' INTEGER" + // 5: isSelected
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STATUS'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Status entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(2, status);
        }

        String statusTime = entity.getStatusTime();
        if (statusTime != null) {
            stmt.bindString(3, statusTime);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String userGroupJid = entity.getUserGroupJid();
        if (userGroupJid != null) {
            stmt.bindString(5, userGroupJid);
        }

        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(6, isSelected ? 1L : 0L);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Status entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Status readEntity(Cursor cursor, int offset) {
        Status entity = new Status();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Status entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatusTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserGroupJid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsSelected(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Status entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Status entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Status entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
