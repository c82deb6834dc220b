package com.talvotra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvotra.dao.RosterDao;

import org.greenrobot.greendao.DaoException;

import app.base.PlayerHolder;

/**
 * A chat roster entry: a contact, a group or a broadcast list, keyed by its jid.
 */
public class Roster implements Parcelable {
    public String jid;
    public String rosterType;
    public String isActiveType;
    public Boolean isBlock;
    public Boolean isBlockedMe;
    public Boolean isFriend;
    public Boolean isMute;
    public Boolean reject;
    public int colourCode;
    public String subscription;

    public Roster() {
    }

    protected Roster(Parcel in) {
        jid = in.readString();
        rosterType = in.readString();
        isActiveType = in.readString();
        isBlock = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isBlockedMe = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isFriend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isMute = (Boolean) in.readValue(Boolean.class.getClassLoader());
        reject = (Boolean) in.readValue(Boolean.class.getClassLoader());
        colourCode = in.readInt();
        subscription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jid);
        dest.writeString(rosterType);
        dest.writeString(isActiveType);
        dest.writeValue(isBlock);
        dest.writeValue(isBlockedMe);
        dest.writeValue(isFriend);
        dest.writeValue(isMute);
        dest.writeValue(reject);
        dest.writeInt(colourCode);
        dest.writeString(subscription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Roster> CREATOR = new Creator<Roster>() {
        @Override
        public Roster createFromParcel(Parcel in) {
            return new Roster(in);
        }

        @Override
        public Roster[] newArray(int size) {
            return new Roster[size];
        }
    };

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getRosterType() {
        return rosterType;
    }

    public void setRosterType(String rosterType) {
        this.rosterType = rosterType;
    }

    public String getIsActiveType() {
        return isActiveType;
    }

    public void setIsActiveType(String isActiveType) {
        this.isActiveType = isActiveType;
    }

    public Boolean getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(Boolean isBlock) {
        this.isBlock = isBlock;
    }

    public Boolean getBlockedMe() {
        return isBlockedMe;
    }

    public void setIsBlockedMe(Boolean isBlockedMe) {
        this.isBlockedMe = isBlockedMe;
    }

    public Boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Boolean isFriend) {
        this.isFriend = isFriend;
    }

    public Boolean getIsMute() {
        return isMute;
    }

    public void setIsMute(Boolean isMute) {
        this.isMute = isMute;
    }

    public Boolean getReject() {
        return reject;
    }

    public void setReject(Boolean reject) {
        this.reject = reject;
    }

    public int getColourCode() {
        return colourCode;
    }

    public void setColourCode(int colourCode) {
        this.colourCode = colourCode;
    }

    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public Vcard vcard;
    public String vcard__resolvedKey;

    /** Used for active entity operations. */
    public transient PlayerHolder daoSession;

    /** Used for active entity operations. */
    public transient RosterDao myDao;

    /** Reloads this entity's values from the database. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Attaches this entity to the given DAO session. */
    public void __setDaoSession(PlayerHolder daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.rosterDao : null;
    }
    /** Loads the Vcard that shares this entity's jid, cached until jid changes. */
    public Vcard getVcard() {
        String key = this.jid;
        if (vcard__resolvedKey == null || !vcard__resolvedKey.equals(key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Vcard loaded = daoSession.vcardDao.load(key);
            synchronized (this) {
                vcard = loaded;
                vcard__resolvedKey = key;
            }
        }
        return vcard;
    }

}
