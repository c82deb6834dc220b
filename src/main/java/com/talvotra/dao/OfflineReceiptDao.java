package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.model.OfflineReceipt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.base.PlayerHolder;

/**
 * greenDAO mapping between OfflineReceipt objects and rows of OFFLINE_RECEIPT: receipts kept until the server acknowledges them.
 */
public class OfflineReceiptDao extends AbstractDao<OfflineReceipt, Long> {

    public static final String TABLENAME = "OFFLINE_RECEIPT";

    /** Properties of entity OfflineReceipt; the ordinal is the column position in createTable. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property DoesReceivedReceiptAcknowledged = new Property(3, Boolean.class, "doesReceivedReceiptAcknowledged", false, "DOES_RECEIVED_RECEIPT_ACKNOWLEDGED");
        public final static Property DoesSeenReceiptAcknowledged = new Property(4, Boolean.class, "doesSeenReceiptAcknowledged", false, "DOES_SEEN_RECEIPT_ACKNOWLEDGED");
        public final static Property ToJid = new Property(5, String.class, "toJid", false, "TO_JID");
    }

    public OfflineReceiptDao(DaoConfig config) {
        super(config);
    }

    public OfflineReceiptDao(DaoConfig config, PlayerHolder daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'OFFLINE_RECEIPT' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'MID' TEXT," + // 1: mid
                "'TYPE' TEXT," + // 2: type
                "'DOES_RECEIVED_RECEIPT_ACKNOWLEDGED' INTEGER," + // 3: doesReceivedReceiptAcknowledged
                "'DOES_SEEN_RECEIPT_ACKNOWLEDGED' INTEGER," + // 4: doesSeenReceiptAcknowledged
                "'TO_JID' TEXT" + // 5: toJid
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OFFLINE_RECEIPT'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineReceipt entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        Boolean doesReceivedReceiptAcknowledged = entity.getDoesReceivedReceiptAcknowledged();
        if (doesReceivedReceiptAcknowledged != null) {
            stmt.bindLong(4, doesReceivedReceiptAcknowledged ? 1L : 0L);
        }

        Boolean doesSeenReceiptAcknowledged = entity.getDoesSeenReceiptAcknowledged();
        if (doesSeenReceiptAcknowledged != null) {
            stmt.bindLong(5, doesSeenReceiptAcknowledged ? 1L : 0L);
        }

        String toJid = entity.getToJid();
        if (toJid != null) {
            stmt.bindString(6, toJid);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineReceipt entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OfflineReceipt readEntity(Cursor cursor, int offset) {
        OfflineReceipt entity = new OfflineReceipt();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OfflineReceipt entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoesReceivedReceiptAcknowledged(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDoesSeenReceiptAcknowledged(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setToJid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(OfflineReceipt entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OfflineReceipt entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(OfflineReceipt entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
