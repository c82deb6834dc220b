package com.talvotra.model;

import com.talvotra.dao.VcardDao;

import org.greenrobot.greendao.DaoException;

import app.base.PlayerHolder;

/**
 * The vCard of a roster entry: display name, image, privacy flags and group details, keyed by jid.
 */
public class Vcard {
    public String jid;
    public String nickName;
    public String image;
    public String serverUserName;
    public String email;
    public String createdAt;
    public String groupCategory;
    public String groupLatitude;
    public String groupLongitude;
    public String groupType;
    public String imagePrivacyFlag;
    public String lastSeenPrivacyFlag;
    public String mobileNumberPrivacyFlag;
    public String statusPrivacyFlag;
    public String sponsorGroup;
    public String unSentMessage;

    public Vcard() {
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getServerUserName() {
        return serverUserName;
    }

    public void setServerUserName(String serverUserName) {
        this.serverUserName = serverUserName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getGroupCategory() {
        return groupCategory;
    }

    public void setGroupCategory(String groupCategory) {
        this.groupCategory = groupCategory;
    }

    public String getGroupLatitude() {
        return groupLatitude;
    }

    public void setGroupLatitude(String groupLatitude) {
        this.groupLatitude = groupLatitude;
    }

    public String getGroupLongitude() {
        return groupLongitude;
    }

    public void setGroupLongitude(String groupLongitude) {
        this.groupLongitude = groupLongitude;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getImagePrivacyFlag() {
        return imagePrivacyFlag;
    }

    public void setImagePrivacyFlag(String imagePrivacyFlag) {
        this.imagePrivacyFlag = imagePrivacyFlag;
    }

    public String getLastSeenPrivacyFlag() {
        return lastSeenPrivacyFlag;
    }

    public void setLastSeenPrivacyFlag(String lastSeenPrivacyFlag) {
        this.lastSeenPrivacyFlag = lastSeenPrivacyFlag;
    }

    public String getMobileNumberPrivacyFlag() {
        return mobileNumberPrivacyFlag;
    }

    public void setMobileNumberPrivacyFlag(String mobileNumberPrivacyFlag) {
        this.mobileNumberPrivacyFlag = mobileNumberPrivacyFlag;
    }

    public String getStatusPrivacyFlag() {
        return statusPrivacyFlag;
    }

    public void setStatusPrivacyFlag(String statusPrivacyFlag) {
        this.statusPrivacyFlag = statusPrivacyFlag;
    }

    public String getSponsorGroup() {
        return sponsorGroup;
    }

    public void setSponsorGroup(String sponsorGroup) {
        this.sponsorGroup = sponsorGroup;
    }

    public String getUnSentMessage() {
        return unSentMessage;
    }

    public void setUnSentMessage(String unSentMessage) {
        this.unSentMessage = unSentMessage;
    }

    public UserInfo userInfo;
    public String userInfo__resolvedKey;

    /** Used for active entity operations. */
    public transient PlayerHolder daoSession;

    /** Used for active entity operations. */
    public transient VcardDao myDao;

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
        myDao = daoSession != null ? daoSession.vcardDao : null;
    }
    /** Loads the UserInfo that shares this entity's jid, cached until jid changes. */
    public UserInfo getUserInfo() {
        String key = this.jid;
        if (userInfo__resolvedKey == null || !userInfo__resolvedKey.equals(key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserInfo loaded = daoSession.userInfoDao.load(key);
            synchronized (this) {
                userInfo = loaded;
                userInfo__resolvedKey = key;
            }
        }
        return userInfo;
    }

}
