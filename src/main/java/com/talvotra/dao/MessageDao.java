/*
 * Maps Message objects to rows of the MESSAGE table through greenDAO's AbstractDao, keyed by the
 * string mid. Unlike a key-first layout, mid sits at ordinal 3, so readKey, bindValues and
 * readEntity all address it at position 3, or bind index 4. Most flags are nullable Booleans that
 * keep their null through a write and a read, which gives three states rather than two. The
 * Properties ordinals, the createTable column order, the bind indexes and the cursor offsets must
 * stay aligned, and attachEntity hands the stored session to each entity read through this DAO.
 */
package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.model.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.base.PlayerHolder;

import org.greenrobot.greendao.internal.DaoConfig;

public class MessageDao extends AbstractDao<Message, String> {

    public static final String TABLENAME = "MESSAGE";

    /** Properties of entity Message.*/
    public static class Properties {
        /**
         * The ordinal gives both the cursor delta in readEntity and, plus one, the bind index in
         * bindValues. For example, Mid at ordinal 3 is read at offset + 3 and bound at index 4.
         */
        public final static Property GroupChatSender = new Property(0, String.class, "groupChatSender", false, "GROUP_CHAT_SENDER");
        public final static Property ChatUser = new Property(1, String.class, "chatUser", false, "CHAT_USER");
        public final static Property MsgBody = new Property(2, String.class, "msgBody", false, "MSG_BODY");
        public final static Property Mid = new Property(3, String.class, "mid", true, "MID");
        public final static Property MsgType = new Property(4, String.class, "msgType", false, "MSG_TYPE");
        public final static Property ChatType = new Property(5, String.class, "chatType", false, "CHAT_TYPE");
        public final static Property IsSender = new Property(6, Boolean.class, "isSender", false, "IS_SENDER");
        /**
         * Declared Long, but bindValues binds the value from getMsgTime as a string and both
         * readEntity methods read it with getString.
         */
        public final static Property MsgTime = new Property(7, Long.class, "msgTime", false, "MSG_TIME");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property IsCarbon = new Property(9, Boolean.class, "isCarbon", false, "IS_CARBON");
        public final static Property IsFavourite = new Property(10, Boolean.class, "isFavourite", false, "IS_FAVOURITE");
        public final static Property ReplyTo = new Property(11, String.class, "replyTo", false, "REPLY_TO");
        public final static Property IsDeleted = new Property(12, Boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsRecall = new Property(13, Boolean.class, "isRecall", false, "IS_RECALL");
        public final static Property IsTranslated = new Property(14, Boolean.class, "isTranslated", false, "IS_TRANSLATED");
        public final static Property TranslatedString = new Property(15, String.class, "translatedString", false, "TRANSLATED_STRING");
        public final static Property BroadcastMid = new Property(16, String.class, "broadcastMessageId", false, "BROADCAST_MID");
        public final static Property isReject = new Property(17, Boolean.class, "isReject", false, "ISREJECT");

    }

    /**
     * Stays null with the one-argument constructor, and attachEntity then passes that null to each
     * Message.
     */
    public PlayerHolder daoSession;

    public MessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to greenDAO and keeps it for attachEntity.
     */
    public MessageDao(DaoConfig config, PlayerHolder daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table leaves this as a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CHAT_USER and MID are the only NOT NULL columns, and MID alone is the primary key. Under
        // SQLite's type-affinity rules the declared type LONG gives MSG_TIME numeric affinity, so
        // a numeric string such as "12345" is stored as a number and getString later returns it as
        // text.
        db.execSQL("CREATE TABLE " + constraint + "'MESSAGE' (" + //
                "'GROUP_CHAT_SENDER' TEXT," + // 0: groupChatSender
                "'CHAT_USER' TEXT NOT NULL ," + // 1: chatUser
                "'MSG_BODY' TEXT," + // 2: msgBody
                "'MID' TEXT PRIMARY KEY NOT NULL ," + // 3: mid
                "'MSG_TYPE' TEXT," + // 4: msgType
                "'CHAT_TYPE' TEXT," + // 5: chatType
                "'IS_SENDER' INTEGER DEFAULT(0)," + // 6: isSender
                "'MSG_TIME' LONG," + // 7: msgTime
                "'STATUS' TEXT," + // 8: status
                "'IS_CARBON' INTEGER DEFAULT(0)," + // 9: isCarbon
                "'IS_FAVOURITE' INTEGER DEFAULT(0)," + // 10: isFavourite
                "'REPLY_TO' TEXT," + // 11: replyTo
                "'IS_DELETED' INTEGER DEFAULT(0)," + // 12: isDeleted
                "'IS_RECALL' INTEGER DEFAULT(0)," + // 13: isRecall
                "'IS_TRANSLATED' INTEGER DEFAULT(0)," + // 14: isTranslated
                "'TRANSLATED_STRING' TEXT," + // 15: translatedString
                "'BROADCAST_MID' TEXT," + // 16: broadcastMid
                "'ISREJECT' INTEGER DEFAULT(0)" + // 17: isReject
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MESSAGE'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Message entity) {
        // Bindings persist between executions of a prepared statement. Clearing them makes every
        // field skipped below NULL instead of the previous entity's value.
        stmt.clearBindings();

        String groupChatSender = entity.getGroupChatSender();
        if (groupChatSender != null) {
            stmt.bindString(1, groupChatSender);
        }

        // Bound with no null check, which matches the NOT NULL column. Callers must therefore set
        // chatUser before any insert or update.
        stmt.bindString(2, entity.getChatUser());

        // The body is taken through getMsgBodyString, so what is stored is whatever string form
        // that accessor produces.
        String msgBody = entity.getMsgBodyString();
        if (msgBody != null) {
            stmt.bindString(3, msgBody);
        }
 
        // A null mid leaves the NOT NULL primary key unbound, so that write is rejected.
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(4, mid);
        }
 
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(5, msgType);
        }
 
        String chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindString(6, chatType);
        }
 
        // A null Boolean is left unbound and is stored as NULL, not 0. For example, isSender null
        // stays NULL, readEntity turns it back into null, and true or false become 1 or 0.
        Boolean isSender = entity.getIsSender();
        if (isSender != null) {
            stmt.bindLong(7, isSender ? 1L: 0L);
        }
 
        // Bound as text even though the property is declared Long; see the column note in
        // createTable.
        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(8, msgTime);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        Boolean isCarbon = entity.getIsCarbon();
        if (isCarbon != null) {
            stmt.bindLong(10, isCarbon ? 1L: 0L);
        }
 
        // Each nullable Boolean here follows the same rule as isSender: null is stored as NULL,
        // true as 1 and false as 0.
        Boolean isFavourite = entity.getFavourite();
        if (isFavourite != null) {
            stmt.bindLong(11, isFavourite ? 1L: 0L);
        }
 
        String replyTo = entity.getReplyTo();
        if (replyTo != null) {
            stmt.bindString(12, replyTo);
        }
 
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(13, isDeleted ? 1L: 0L);
        }

        Boolean isRecall = entity.getRecall();
        if (isRecall != null) {
            stmt.bindLong(14, isRecall ? 1L: 0L);
        }

        Boolean isTranslated = entity.getTranslated();
        if (isTranslated != null) {
            stmt.bindLong(15, isTranslated ? 1L: 0L);
        }

        String translatedString = entity.getTranslatedString();
        if (translatedString != null) {
            stmt.bindString(16, translatedString);
        }

        String broadcastMid = entity.getBroadcastMid();
        if (broadcastMid != null) {
            stmt.bindString(17, broadcastMid);
        }

        // The last column, bind index 18, matches ordinal 17 and the final column in createTable.
        Boolean isReject = entity.getIsReject();
        if (isReject != null) {
            stmt.bindLong(18, isReject ? 1L: 0L);
        }

    }

    @Override
    public void bindValues(SQLiteStatement stmt, Message entity) {
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is MID at ordinal 3, so it is read at offset + 3. A NULL there yields a
        // null key.
        return cursor.isNull(offset + 3)? null: cursor.getString(offset + 3);
    }

    @Override
    public void attachEntity(Message entity) {
        super.attachEntity(entity);
        // Runs after the superclass hook, so each Message handed out through this DAO carries the
        // session it was built with.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String getKey(Message entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getMid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Message entity) {
        // Unlike getKey, this dereferences the entity, so a null Message is not allowed.
        return entity.getMid() != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh existing Message objects in place through the
        // three-argument readEntity.
        return true;
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Arguments follow the ordinals, with offset shifting all of them for wider cursors.
        // chatUser is read without a null check because its column is NOT NULL. Each Boolean
        // becomes null for NULL and otherwise tests for nonzero. getShort and getInt are used
        // interchangeably for this, and both give true for 1 and false for 0.
        Message entity = new Message( //
                cursor.isNull(offset + 0)? null: cursor.getString(offset + 0), // groupChatSender
                cursor.getString(offset + 1), // chatUser
                cursor.isNull(offset + 2)? null: cursor.getString(offset + 2), // msgBody
                cursor.isNull(offset + 3)? null: cursor.getString(offset + 3), // mid
                cursor.isNull(offset + 4)? null: cursor.getString(offset + 4), // msgType
                cursor.isNull(offset + 5)? null: cursor.getString(offset + 5), // chatType
                cursor.isNull(offset + 6)? null: cursor.getShort(offset + 6) != 0, // isSender
                cursor.isNull(offset + 7)? null: cursor.getString(offset + 7), // msgTime
                cursor.isNull(offset + 8)? null: cursor.getString(offset + 8), // status
                cursor.isNull(offset + 9)? null: cursor.getInt(offset + 9) != 0, // isCarbon
                cursor.isNull(offset + 10)? null: cursor.getInt(offset + 10) != 0, // isFavourite
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // replyTo
                cursor.isNull(offset + 12)? null: cursor.getShort(offset + 12) != 0, // isDeleted
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isRecall
                cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isTranslated
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // TranslatedString
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // broadcastMid
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17) != 0 // isReject
        );
        return entity;
    }

    @Override 
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Mirrors the constructor-based readEntity in the same order, so an existing Message is
        // overwritten field by field. NULL columns reset the matching fields to null instead of
        // keeping old values.
        entity.setGroupChatSender(cursor.isNull(offset + 0)? null: cursor.getString(offset + 0));
        entity.setChatUser(cursor.getString(offset + 1));
        entity.setMsgBodyString(cursor.isNull(offset + 2)? null: cursor.getString(offset + 2));
        entity.setMid(cursor.isNull(offset + 3)? null: cursor.getString(offset + 3));
        entity.setMsgType(cursor.isNull(offset + 4)? null: cursor.getString(offset + 4));
        entity.setChatType(cursor.isNull(offset + 5)? null: cursor.getString(offset + 5));
        entity.setIsSender(cursor.isNull(offset + 6)? null: cursor.getShort(offset + 6) != 0);
        entity.setMsgTime(cursor.isNull(offset + 7)? null: cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8)? null: cursor.getString(offset + 8));
        // This uses getShort where the constructor-based readEntity uses getInt for isCarbon and
        // isFavourite. For stored 0 or 1 both give the same Boolean.
        entity.setIsCarbon(cursor.isNull(offset + 9)? null: cursor.getShort(offset + 9) != 0);
        entity.setFavourite(cursor.isNull(offset + 10)? null: cursor.getShort(offset + 10) != 0);
        entity.setReplyTo(cursor.isNull(offset + 11)? null: cursor.getString(offset + 11));
        entity.setIsDeleted(cursor.isNull(offset + 12)? null: cursor.getShort(offset + 12) != 0);
        entity.setRecall(cursor.isNull(offset + 13)? null: cursor.getShort(offset + 13) != 0);
        entity.setTranslated(cursor.isNull(offset + 14)? null: cursor.getShort(offset + 14) != 0);
        entity.setTranslatedString(cursor.isNull(offset + 15)? null: cursor.getString(offset + 15));
        entity.setBroadcastMid(cursor.isNull(offset + 16)? null: cursor.getString(offset + 16));
        // As in the other Boolean setters, a NULL here gives null rather than false, so unlike
        // MediaDetail's multiple-share flag this field keeps three states.
        entity.setIsReject(cursor.isNull(offset + 17)? null: cursor.getShort(offset + 17) != 0);

    }

    @Override
    public String updateKeyAfterInsert(Message entity, long rowId) {
        // The key is the mid string set before the insert, so the SQLite rowId is ignored and the
        // existing mid is returned.
        return entity.getMid();
    }
    
}
