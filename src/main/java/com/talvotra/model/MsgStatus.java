/*
 * Records a status entry tied to a message by mid, with acknowledgement, received and seen times
 * kept as strings. The owning Message is fetched lazily through the attached PlayerHolder session
 * and cached with a resolved key. setMessage instead installs a Message and copies its mid.
 * Message.getMsgStatusList takes the reverse path, querying these entries by the same mid.
 */
package com.talvotra.model;

import com.talvotra.dao.MsgStatusDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import app.base.PlayerHolder;

/**
 * The persistent class for message statuses
 */
public class MsgStatus {
    public Long id;
    public String jid;
    public String mid;
    public String broadcastMsgId;
    public String chatType;
    public String ackTime;
    public String receivedTime;
    public String seenTime;

    /** Used to resolve relations */
    public transient MsgStatusDao myDao;

    /**
     * Cached parent, valid while message__resolvedKey is the same reference as mid.
     */
    public Message message;

    public String message__resolvedKey;

    /** Used for active entity operations. */
    public transient PlayerHolder daoSession;

    public MsgStatus() {
    }

    public MsgStatus(Long id) {
        this.id = id;
    }

    public MsgStatus(Long id, String jid, String mid, String broadcastMsgId, String chatType,
            String ackTime, String receivedTime, String seenTime) {
        this.id = id;
        this.jid = jid;
        this.mid = mid;
        this.broadcastMsgId = broadcastMsgId;
        this.chatType = chatType;
        this.ackTime = ackTime;
        this.receivedTime = receivedTime;
        this.seenTime = seenTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJid() {
        return this.jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getMid() {
        return mid;
    }

    /**
     * Changes which Message getMessage resolves; the next call reloads unless the new value is the
     * same String object as the cached key.
     */
    public void setMid(String msg_id) {
        this.mid = msg_id;
    }

    public String getBroadcastMsgId() {
        return broadcastMsgId;
    }

    public void setBroadcastMsgId(String broadcastMsgId) {
        this.broadcastMsgId = broadcastMsgId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getAckTime() {
        return this.ackTime;
    }

    public void setAckTime(String ackTime) {
        this.ackTime = ackTime;
    }

    public String getReceivedTime() {
        return this.receivedTime;
    }

    public void setReceivedTime(String receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getSeenTime() {
        return this.seenTime;
    }

    public void setSeenTime(String seenTime) {
        this.seenTime = seenTime;
    }

    /**
     * To get the Message
     */
    public Message getMessage() {
        String key = this.mid;
        // != compares references, so only the exact String stored by the last load or setMessage
        // skips the reload; an equal but distinct String triggers another query.
        if (this.message__resolvedKey == null
                || this.message__resolvedKey != key) {
            final PlayerHolder daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // A missing parent makes load return null, which is cached like a found one.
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
        // Unlike Recent.setMessage and Message.setMsgBody, null is rejected here, matching the
        // not-null constraint on mid named in the exception.
        if (message == null) {
            throw new DaoException(
                    "To-one property 'mid' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.message = message;
            // Copies the parent's key so that mid and the cached message stay in step.
            mid = message.getMid();
            message__resolvedKey = mid;
        }
    }

    /**
     * To delete this entity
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
        myDao = daoSession != null ? daoSession.msgStatusDao : null;
    }
}
