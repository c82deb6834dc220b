/*
 * Maps CallLogs objects to and from the CALLLOGS SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. Properties gives each column an ordinal, and
 * bindValues and both readEntity overloads rely on it: values bind at index ordinal plus one and
 * are read at cursor offset plus ordinal. The id column is the Long key, filled from the SQLite
 * row id after an insert. Adding, removing or reordering a column means changing the schema
 * string, Properties, bindValues and both readers together, or values land in the wrong fields.
 */
package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.model.CallLogs;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.base.PlayerHolder;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type argument is the key type, so getKey, readKey and updateKeyAfterInsert all deal in
 * the id column.
 */
public class CallLogsDao extends AbstractDao<CallLogs, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL strings.
     */
    public static final String TABLENAME = "CALLLOGS";

    /**
     * The first argument of each Property is its column position, matching the createTable order
     * and the cursor offsets in readEntity. Only Id is flagged as the primary key. Column names
     * are mixed case and must be used exactly as written, for example call_Time and isSynced.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property RoomId = new Property(1, String.class, "room_id", false, "room_id");
        public final static Property FromUser = new Property(2, String.class, "fromUser", false, "fromUser");
        public final static Property ToUser = new Property(3, String.class, "toUser", false, "toUser");
        public final static Property UserList = new Property(4, String.class, "user_list", false, "user_list");
        public final static Property CallType = new Property(5, String.class, "call_type", false, "call_type");
        public final static Property CallMode = new Property(6, String.class, "call_mode", false, "call_mode");
        public final static Property callerDevice = new Property(7, String.class, "callerDevice", false, "callerDevice");
        public final static Property SessionStatus = new Property(8, String.class, "session_status", false, "session_status");
        public final static Property StartTime = new Property(9, Long.class, "start_time", false, "start_time");
        public final static Property EndTime = new Property(10, Long.class, "end_time", false, "end_time");
        public final static Property CallTime = new Property(11, Long.class, "call_Time", false, "call_Time");
        /**
         * When this column is NULL, both readers return 2. createTable gives the column a default
         * of 0 when an insert leaves it out.
         */
        public final static Property CallState = new Property(12, Integer.class, "call_State", false, "call_State");
        /**
         * Held as a Boolean on the entity but stored as INTEGER 0 or 1.
         */
        public final static Property IsSynced = new Property(13, Boolean.class, "isSynced", false, "isSynced");
        public final static Property InviteUserList = new Property(14, String.class, "invite_user_list", false, "invite_user_list");
    }


    /**
     * Hands the config and the PlayerHolder to AbstractDao, which keeps them for its own use.
     */
    public CallLogsDao(DaoConfig config, PlayerHolder playerHolders) {
        super(config, playerHolders);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table when it already exists does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here defines ordinals 0 to 14. call_State and isSynced default to 0 when no
        // value is supplied.
        db.execSQL("CREATE TABLE " + constraint + "'CALLLOGS' (" +
                "'id' INTEGER PRIMARY KEY ," + // 0: id
                "'room_id' TEXT," + // 1: roomId
                "'fromUser' TEXT," + // 2: fromUser
                "'toUser' TEXT," + // 3: toUser
                "'user_list' TEXT," + // 4: userList
                "'call_type' TEXT," + // 5: callType
                "'call_mode' TEXT," + // 6: callMode
                "'callerDevice' TEXT," + // 7: callerDevice
                "'session_status' TEXT," + // 8: sessionStatus
                "'start_time' LONG," + // 9: startTime
                "'end_time' LONG," + // 10: endTime
                "'call_Time' LONG," + // 11: callTime
                "'call_State' INTEGER DEFAULT(0)," + // 12: callState
                "'isSynced' INTEGER DEFAULT(0)," + // 13: isSynced
                "'invite_user_list' TEXT);"); // 14: inviteUserList
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CALLLOGS'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CallLogs entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, so it is read at offset plus zero. A NULL id
        // comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long updateKeyAfterInsert(CallLogs entity, long rowId) {
        // Copies the new SQLite row id into the entity, so the object now carries its key. For
        // example, if an insert returns row 42, getId then gives 42 and hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(DatabaseStatement stmt, CallLogs entity) {
        // A reused statement still holds the previous entity's values. Clearing them makes a null
        // field here insert NULL instead of the old value.
        stmt.clearBindings();
        // Statement parameters are 1-based, so the column at ordinal n binds at index n + 1. A
        // null field is left unbound, so it is written as NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }

        String fromUser = entity.getFromUser();
        if (fromUser != null) {
            stmt.bindString(3, fromUser);
        }

        String toUser = entity.getToUser();
        if (toUser != null) {
            stmt.bindString(4, toUser);
        }

        String userList = entity.getUserList();
        if (userList != null) {
            stmt.bindString(5, userList);
        }

        String callType = entity.getCallType();
        if (callType != null) {
            stmt.bindString(6, callType);
        }

        String callMode = entity.getCallMode();
        if (callMode != null) {
            stmt.bindString(7, callMode);
        }

        String callerDevice = entity.getCallerDevice();
        if (callerDevice != null) {
            stmt.bindString(8, callerDevice);
        }

        String sessionStatus = entity.getSessionStatus();
        if (sessionStatus != null) {
            stmt.bindString(9, sessionStatus);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(10, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(11, endTime);
        }

        Long callTime = entity.getCallTime();
        if (callTime != null) {
            stmt.bindLong(12, callTime);
        }

        // Unlike the other fields, call state is bound without a null check, so every insert
        // supplies call_State and its DEFAULT(0) is never used.
        stmt.bindLong(13, entity.getCallState());

        Boolean isSynced = entity.getIsSynced();
        if (isSynced != null) {
            // true is stored as 1 and false as 0. A null leaves the column unbound, so it becomes
            // NULL.
            stmt.bindLong(14, isSynced ? 1L : 0L);
        }

        String inviteUserList = entity.getInviteUserList();
        if (inviteUserList != null) {
            // Parameter 15 is the last one and matches ordinal 14, the final column in
            // createTable.
            stmt.bindString(15, inviteUserList);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, CallLogs entity) {

    }

    /**
     * @inheritdoc
     */
    @Override
    public CallLogs readEntity(Cursor cursor, int offset) {
        // The constructor takes the first fourteen columns in column order. inviteUserList is not
        // a constructor argument, so it is set separately below.
        CallLogs entity = new CallLogs(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromUser
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toUser
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userList
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // callType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // callMode
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // callerDevice
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sessionStatus
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // startTime
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // endTime
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // callTime
                cursor.isNull(offset + 12) ? 2 : cursor.getInt(offset + 12), // callState
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // isSynced
        );
        // Without this call, entities built from a cursor would always have a null invite list,
        // even when the column has data.
        entity.setInviteUserList(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CallLogs entity, int offset) {
        // Refills an existing instance in place, with the same ordinals and NULL rules as the
        // other reader, so the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromUser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToUser(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCallType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCallMode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCallerDevice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSessionStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEndTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCallTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        // A NULL call_State becomes 2, the same fallback the constructor-based reader uses.
        entity.setCallState(cursor.isNull(offset + 12) ? 2 : cursor.getInt(offset + 12));
        // Any non-zero stored value reads as true and zero reads as false. NULL stays null and
        // does not become false.
        entity.setSynced(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setInviteUserList(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * Returns whether the entity has an id.
     */
    @Override
    public boolean hasKey(CallLogs entity) {
        // True when the entity has an id, so save updates that row instead of inserting.
        return entity.getId() != null;
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public boolean isEntityUpdateable() {
        // Returning true lets AbstractDao refresh and update existing CallLogs rows, not only
        // insert new ones.
        return true;
    }

}
