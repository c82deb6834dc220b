/*
 * Represents one recent-chat row: a conversation jid, a message mid and time, unread state and pin
 * state. Two relations resolve lazily through the attached PlayerHolder session: getRoster by jid
 * and getMessage by mid. Each is cached with a resolved key, and the matching setter updates that
 * key while copying it back into jid or mid. __setDaoSession must attach a session before an
 * uncached relation load or delete, refresh or update, which otherwise throw DaoException.
 */
package com.talvotra.model;

import com.talvotra.dao.RecentDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import app.base.PlayerHolder;

/**
 * The persistent class for recent chats
 */
public class Recent {
    public Long id;
    public String jid;
    public String mid;
    public String msgTime;
    /**
     * unReadCount, isPinned and isUnread are primitives, defaulting to 0 or false, and can never
     * be null.
     */
    public int unReadCount;
    public boolean isPinned;
    public String pinnedTime;
    public boolean isUnread;

    /** Used to resolve relations */
    public transient RecentDao myDao;

    public Roster roster;

    public String roster__resolvedKey;

    public Message message;

    public String message__resolvedKey;

    /** Used for active entity operations. */
    public transient PlayerHolder daoSession;

    public Recent() {
    }

    public Recent(Long id) {
        this.id = id;
    }

    /**
     * unReadCount and isPinned arrive boxed and are unboxed into primitives, so passing null for
     * either throws NullPointerException.
     */
    public Recent(Long id, String jid, String mid, String msgTime, Integer unReadCount,
            Boolean isPinned, String pinnedTime, boolean isUnread) {
        this.id = id;
        this.jid = jid;
        this.mid = mid;
        this.msgTime = msgTime;
        this.unReadCount = unReadCount;
        this.isPinned = isPinned;
        this.pinnedTime = pinnedTime;
        this.isUnread = isUnread;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public Boolean getIsPinned() {
        return this.isPinned;
    }

    /**
     * Unboxes into the primitive field, so null throws NullPointerException.
     */
    public void setIsPinned(Boolean isPinned) {
        this.isPinned = isPinned;
    }

    public String getPinnedTime() {
        return this.pinnedTime;
    }

    public void setPinnedTime(String pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public boolean isUnread() {
        return this.isUnread;
    }

    public void setUnread(boolean isUnread) {
        this.isUnread = isUnread;
    }

    /**
     * Retrieves the roster entry
     */
    public Roster getRoster() {
        String key = this.jid;
        // != compares references: after a load or setRoster the key is the same object as jid, but
        // setJid with an equal new String causes another load.
        if (this.roster__resolvedKey == null
                || this.roster__resolvedKey != key) {
            final PlayerHolder daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // A null result, meaning no roster row for jid, is cached too.
            final Roster loaded =
                    daoSession.rosterDao.load(key);
            synchronized (this) {
                this.roster = loaded;
                this.roster__resolvedKey = key;
            }
        }
        return roster;
    }

    public void setRoster(Roster roster) {
        synchronized (this) {
            // Also rewrites jid from the roster, or to null when roster is null, and marks it
            // resolved so getRoster returns it without loading.
            this.roster = roster;
            jid = roster == null ? null : roster.getJid();
            roster__resolvedKey = jid;
        }
    }

    /**
     * To get the received Message
     */
    public Message getMessage() {
        String key = this.mid;
        // Same reference-based check as getRoster, keyed by mid.
        if (this.message__resolvedKey == null
                || this.message__resolvedKey != key) {
            final PlayerHolder daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            final Message loaded =
                    daoSession.messageDao.load(key);
            synchronized (this) {
                this.message = loaded;
                this.message__resolvedKey = key;
            }
        }
        return message;
    }

    public void setMessage(Message message) {
        synchronized (this) {
            this.message = message;
            // Passing null clears mid as well, so the next getMessage call loads with a null key.
            mid = message == null ? null : message.getMid();
            message__resolvedKey = mid;
        }
    }

    /**
     * To delete this recent entry
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Attaches this entity to the given DAO session. */
    public void __setDaoSession(PlayerHolder daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao too, so delete, refresh and update then throw DaoException.
        myDao = daoSession != null ? daoSession.recentDao : null;
    }
}
