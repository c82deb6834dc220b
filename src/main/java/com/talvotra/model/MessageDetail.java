/*
 * Holds a message body and its optional location, media, contact and transaction attachments, each
 * loaded through its own DAO under the same mid as the body. Each attachment getter loads on first
 * use through the attached PlayerHolder session and caches the result with a resolved-key field,
 * reloading only after mid's value changes. The matching setter installs a value and marks it
 * resolved for the current mid. __setDaoSession supplies both the session for these loads and the
 * DAO used by delete, refresh and update.
 */
package com.talvotra.model;

import com.talvotra.dao.MessageDetailDao;
import com.talvotra.models.ContactMessage;
import com.talvotra.models.MediaDetail;
import com.talvotra.models.TransactionDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import app.base.PlayerHolder;

/**
 * The persistent class for message bodies
 */
public class MessageDetail {
    public String mid;
    public String message_type;
    public String replyTo;
    public String message;
    public String posturl;
    public String postid;

    /**
     * Cached location; location__resolvedKey records the mid it was loaded or set for.
     */
    public LocationMessage location;
    public String location__resolvedKey;
    /** Used for active entity operations. */
    public transient PlayerHolder daoSession;

    /** Used to resolve relations */
    public transient MessageDetailDao myDao;

    public MediaDetail media;

    public String media__resolvedKey;

    public ContactMessage contact;

    public String contact__resolvedKey;

    public TransactionDetail transactionDetail;

    public String transaction__resolvedkey;

    public MessageDetail() {
    }

    public MessageDetail(String str_mid) {
        mid = str_mid;
    }

    /**
     * Attachments are not taken here; they load lazily by mid.
     */
    public MessageDetail(String mid, String message, String message_type,
                         String replyTo, String postid, String posturl) {
        this.mid = mid;
        this.message = message;
        this.message_type = message_type;
        this.replyTo = replyTo;
        this.postid = postid;
        this.posturl = posturl;
    }

    public ContactMessage getContact() {
        String str_mid = this.mid;
        // Compares with equals, so a distinct String equal to mid still counts as resolved.
        // Example: resolved "a", then setMid("b"); the next call loads the contact for "b".
        if (contact__resolvedKey == null || !contact__resolvedKey.equals(str_mid)) {
            final PlayerHolder daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // A missing row yields null, which is cached with the key so it is not queried again.
            final ContactMessage contactMessage = daoSession.contactMessageDao.load(str_mid);
            synchronized (this) {
                contact = contactMessage;
                contact__resolvedKey = str_mid;
            }
        }
        return contact;
    }

    public LocationMessage getLocation() {
        String str_mid = this.mid;
        // Same resolve-and-cache pattern as getContact, keyed by this body's mid.
        if (location__resolvedKey == null || !location__resolvedKey.equals(str_mid)) {
            final PlayerHolder daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            final LocationMessage locationTable = daoSession.locationMessageDao.load(str_mid);
            synchronized (this) {
                location = locationTable;
                location__resolvedKey = str_mid;
            }
        }
        return location;
    }

    public MediaDetail getMedia() {
        String str_mid = this.mid;
        // Same pattern again, reading from the media DAO.
        if (media__resolvedKey == null || !media__resolvedKey.equals(str_mid)) {
            final PlayerHolder daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            final MediaDetail mediaTable = daoSession.mediaDetailDao.load(str_mid);
            synchronized (this) {
                media = mediaTable;
                media__resolvedKey = str_mid;
            }
        }
        return media;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageType() {
        return this.message_type;
    }

    public void setMessageType(String msg_type) {
        this.message_type = msg_type;
    }

    public String getMid() {
        return mid;
    }

    /**
     * Changing mid invalidates every attachment cache, because each getter compares its resolved
     * key with mid.
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPostId() {
        return postid;
    }

    public void setPostId(String postid) {
        this.postid = postid;
    }

    public String getPostUrl() {
        return posturl;
    }

    public void setPostUrl(String posturl) {
        this.posturl = posturl;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public TransactionDetail getTransactionDetail() {
        String str_mid = this.mid;
        // Same pattern; this key field is spelled with a lowercase k, unlike the other three.
        if (transaction__resolvedkey == null || !transaction__resolvedkey.equals(str_mid)) {
            final PlayerHolder daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            final TransactionDetail transactionDetail = daoSession.transactionDetailDao.load(str_mid);
            synchronized (this) {
                this.transactionDetail = transactionDetail;
                transaction__resolvedkey = str_mid;
            }
        }
        return transactionDetail;
    }

    public void setLocation(LocationMessage location) {
        // Set mid first: the resolved key is taken from mid at call time, so a later setMid makes
        // the next getLocation discard this value and load from the database.
        synchronized (this) {
            this.location = location;
            location__resolvedKey = mid;
        }
    }

    public void setMedia(MediaDetail media) {
        // Records the value as resolved without touching the database, so getMedia returns it,
        // even null, until mid changes.
        synchronized (this) {
            this.media = media;
            media__resolvedKey = mid;
        }
    }

    public void setContact(ContactMessage contact) {
        synchronized (this) {
            this.contact = contact;
            contact__resolvedKey = mid;
        }
    }

    public void setTransactionDetail(TransactionDetail transactionDetail) {
        synchronized (this) {
            this.transactionDetail = transactionDetail;
            transaction__resolvedkey = mid;
        }
    }



    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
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
        // myDao follows the session, so passing null detaches both the lazy loads and delete,
        // refresh and update.
        myDao = daoSession != null ? daoSession.messageDetailDao : null;
    }
}
