package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.model.Roster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.base.PlayerHolder;

/**
 * greenDAO mapping between Roster objects and rows of ROSTER, keyed by JID.
 */
public class RosterDao extends AbstractDao<Roster, String> {

    public static final String TABLENAME = "ROSTER";

    /** Properties of entity Roster; the ordinal is the column position in createTable. */
    public static class Properties {
        public final static Property Jid = new Property(0, String.class, "jid", true, "JID");
        public final static Property RosterType = new Property(1, String.class, "rosterType", false, "ROSTER_TYPE");
        public final static Property IsActiveType = new Property(2, String.class, "isActiveType", false, "IS_ACTIVE_TYPE");
        public final static Property IsBlock = new Property(3, Boolean.class, "isBlock", false, "IS_BLOCK");
        public final static Property IsBlockedMe = new Property(4, Boolean.class, "isBlockedMe", false, "IS_BLOCKED_ME");
        public final static Property IsFriend = new Property(5, Boolean.class, "isFriend", false, "IS_FRIEND");
        public final static Property IsMute = new Property(6, Boolean.class, "isMute", false, "IS_MUTE");
        public final static Property Reject = new Property(7, Boolean.class, "reject", false, "REJECT");
        public final static Property ColourCode = new Property(8, Integer.class, "colourCode", false, "COLOUR_CODE");
        public final static Property Subscription = new Property(9, String.class, "subscription", false, "SUBSCRIPTION");
    }

    public PlayerHolder daoSession;

    public RosterDao(DaoConfig config) {
        super(config);
    }

    public RosterDao(DaoConfig config, PlayerHolder daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'ROSTER' (" +
                "'JID' TEXT PRIMARY KEY NOT NULL," + // 0: jid
                "'ROSTER_TYPE' TEXT," + // 1: rosterType
                "'IS_ACTIVE_TYPE' TEXT," + // 2: isActiveType
                "'IS_BLOCK' INTEGER," + // 3: isBlock
                "'IS_BLOCKED_ME' INTEGER," + // 4: isBlockedMe
                "'IS_FRIEND' INTEGER," + // 5: isFriend
                "'IS_MUTE' INTEGER," + // 6: isMute
                "'REJECT' INTEGER," + // 7: reject
                "'COLOUR_CODE' INTEGER," + // 8: colourCode
                "'SUBSCRIPTION' TEXT" + // 9: subscription
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ROSTER'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Roster entity) {
        stmt.clearBindings();
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(1, jid);
        }

        String rosterType = entity.getRosterType();
        if (rosterType != null) {
            stmt.bindString(2, rosterType);
        }

        String isActiveType = entity.getIsActiveType();
        if (isActiveType != null) {
            stmt.bindString(3, isActiveType);
        }

        Boolean isBlock = entity.getIsBlock();
        if (isBlock != null) {
            stmt.bindLong(4, isBlock ? 1L : 0L);
        }

        Boolean isBlockedMe = entity.getBlockedMe();
        if (isBlockedMe != null) {
            stmt.bindLong(5, isBlockedMe ? 1L : 0L);
        }

        Boolean isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindLong(6, isFriend ? 1L : 0L);
        }

        Boolean isMute = entity.getIsMute();
        if (isMute != null) {
            stmt.bindLong(7, isMute ? 1L : 0L);
        }

        Boolean reject = entity.getReject();
        if (reject != null) {
            stmt.bindLong(8, reject ? 1L : 0L);
        }

        stmt.bindLong(9, entity.getColourCode());

        String subscription = entity.getSubscription();
        if (subscription != null) {
            stmt.bindString(10, subscription);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Roster entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(Roster entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Roster readEntity(Cursor cursor, int offset) {
        Roster entity = new Roster();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Roster entity, int offset) {
        entity.setJid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRosterType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsActiveType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsBlock(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsBlockedMe(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsFriend(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIsMute(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setReject(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setColourCode(cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8));
        entity.setSubscription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(Roster entity, long rowId) {
        return entity.getJid();
    }

    @Override
    public String getKey(Roster entity) {
        return entity != null ? entity.getJid() : null;
    }

    @Override
    public boolean hasKey(Roster entity) {
        return entity.getJid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
