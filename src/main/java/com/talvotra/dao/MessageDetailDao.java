package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.model.MessageDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.base.PlayerHolder;

/**
 * greenDAO mapping between MessageDetail objects and rows of MESSAGE_DETAIL, keyed by MID.
 */
public class MessageDetailDao extends AbstractDao<MessageDetail, String> {

    public static final String TABLENAME = "MESSAGE_DETAIL";

    /** Properties of entity MessageDetail; the ordinal is the column position in createTable. */
    public static class Properties {
        public final static Property MId = new Property(0, String.class, "mid", true, "MID");
        public final static Property MessageType = new Property(1, String.class, "message_type", false, "MESSAGE_TYPE");
        public final static Property ReplyTo = new Property(2, String.class, "replyTo", false, "REPLY_TO");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property PostId = new Property(4, String.class, "postid", false, "POSTID");
        public final static Property PostUrl = new Property(5, String.class, "posturl", false, "POSTURL");
    }

    public PlayerHolder daoSession;

    public MessageDetailDao(DaoConfig config) {
        super(config);
    }

    public MessageDetailDao(DaoConfig config, PlayerHolder daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'MESSAGE_DETAIL' (" +
                "'MID' TEXT PRIMARY KEY NOT NULL," + // 0: mid
                "'MESSAGE_TYPE' TEXT," + // 1: message_type
                "'REPLY_TO' TEXT," + // 2: replyTo
                "'MESSAGE' TEXT," + // 3: message
                "'POSTID' TEXT," + // 4: postid
                "'POSTURL' TEXT" + // 5: posturl
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MESSAGE_DETAIL'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageDetail entity) {
        stmt.clearBindings();
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(1, mid);
        }

        String message_type = entity.getMessageType();
        if (message_type != null) {
            stmt.bindString(2, message_type);
        }

        String replyTo = entity.getReplyTo();
        if (replyTo != null) {
            stmt.bindString(3, replyTo);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }

        String postid = entity.getPostId();
        if (postid != null) {
            stmt.bindString(5, postid);
        }

        String posturl = entity.getPostUrl();
        if (posturl != null) {
            stmt.bindString(6, posturl);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageDetail entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(MessageDetail entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MessageDetail readEntity(Cursor cursor, int offset) {
        MessageDetail entity = new MessageDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageDetail entity, int offset) {
        entity.setMid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMessageType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReplyTo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPostId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPostUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(MessageDetail entity, long rowId) {
        return entity.getMid();
    }

    @Override
    public String getKey(MessageDetail entity) {
        return entity != null ? entity.getMid() : null;
    }

    @Override
    public boolean hasKey(MessageDetail entity) {
        return entity.getMid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
