package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.models.TransactionDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.base.PlayerHolder;

/**
 * greenDAO mapping between TransactionDetail objects and rows of TRANSACTION_DETAIL, keyed by the message id.
 */
public class TransactionDetailDao extends AbstractDao<TransactionDetail, String> {

    public static final String TABLENAME = "TRANSACTION_DETAIL";

    /** Properties of entity TransactionDetail; the ordinal is the column position in createTable. */
    public static class Properties {
        public final static Property Mid = new Property(0, String.class, "mid", true, "MID");
        public final static Property TransactionId = new Property(1, String.class, "transactionId", false, "TRANSACTION_ID");
        public final static Property Currency = new Property(2, String.class, "currency", false, "CURRENCY");
        public final static Property Amount = new Property(3, String.class, "amount", false, "AMOUNT");
        public final static Property TimeofTransaction = new Property(4, String.class, "timeofTransaction", false, "TIMEOF_TRANSACTION");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property RequestedMsgId = new Property(6, String.class, "requestedMsgId", false, "REQUESTED_MSG_ID");
    }

    public TransactionDetailDao(DaoConfig config) {
        super(config);
    }

    public TransactionDetailDao(DaoConfig config, PlayerHolder daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'TRANSACTION_DETAIL' (" +
                "'MID' TEXT PRIMARY KEY NOT NULL," + // 0: mid
                "'TRANSACTION_ID' TEXT," + // 1: transactionId
                "'CURRENCY' TEXT," + // 2: currency
                "'AMOUNT' TEXT," + // 3: amount
                "'TIMEOF_TRANSACTION' TEXT," + // 4: timeofTransaction
                "'STATUS' TEXT," + // 5: status
                "'REQUESTED_MSG_ID' TEXT" + // 6: requestedMsgId
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TRANSACTION_DETAIL'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TransactionDetail entity) {
        stmt.clearBindings();
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(1, mid);
        }

        String transactionId = entity.getTransactionId();
        if (transactionId != null) {
            stmt.bindString(2, transactionId);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, currency);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(4, amount);
        }

        String timeofTransaction = entity.getTimeofTransaction();
        if (timeofTransaction != null) {
            stmt.bindString(5, timeofTransaction);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String requestedMsgId = entity.getRequestedMsgId();
        if (requestedMsgId != null) {
            stmt.bindString(7, requestedMsgId);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TransactionDetail entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TransactionDetail readEntity(Cursor cursor, int offset) {
        TransactionDetail entity = new TransactionDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TransactionDetail entity, int offset) {
        entity.setMid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTransactionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrency(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAmount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimeofTransaction(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRequestedMsgId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(TransactionDetail entity, long rowId) {
        return entity.getMid();
    }

    @Override
    public String getKey(TransactionDetail entity) {
        return entity != null ? entity.getMid() : null;
    }

    @Override
    public boolean hasKey(TransactionDetail entity) {
        return entity.getMid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
