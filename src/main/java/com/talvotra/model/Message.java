/*
 * Holds one chat message as a greenDAO-style entity that can also be passed between Android
 * components as a Parcelable. The Parcel constructor reads fields in the same order writeToParcel
 * writes them. The body and the status list are related rows, fetched lazily by mid through the
 * attached PlayerHolder session. __setDaoSession must run before delete, refresh, update or any
 * uncached relation load, each of which throws DaoException when it needs the session and none is
 * attached. Lazy loads write their cache under the instance lock.
 */
package com.talvotra.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvotra.dao.MessageDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import app.base.PlayerHolder;

import java.util.List;

/**
 * The persistent class for messages.
 */
public class Message implements Parcelable {
    /**
     * Android rebuilds instances through the Parcel constructor, so any field added to
     * writeToParcel must be read there in the same position.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(final Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(final int size) {
            return new Message[size];
        }
    };
    /**
     * Key used by getMsgBody and getMsgStatusList to look up the related rows.
     */
    public String mid;
    public String groupChatSender;
    public String chatUser;
    public String msgBodyString;
    /**
     * Cached body, treated as current only while msgBody_resolvedKey is the same String reference
     * as mid.
     */
    public MessageDetail msgBody;
    public String msgType;
    public String chatType;
    public Boolean isSender;
    public String msgTime;
    public String status;
    public String broadcastMid;
    public Boolean isCarbon;
    public Boolean isFavourite;
    public Boolean isDeleted;
    public Boolean isRecall;
    /**
     * The only field with a default, so objects from the no-arg or mid-only constructor report
     * false here rather than null.
     */
    public Boolean isReject = false;
    public String replyTo;
    public String msgBody_resolvedKey;
    /**
     * Primitive, so it is parceled as a single byte rather than through writeValue.
     */
    public boolean skipMediaCheck;
    public Boolean isTranslated;
    public String translatedString;
    /**
     * Used to hold messages related object
     */
    public Object messageInfo;
    /**
     * Null means not yet loaded; getMsgStatusList fills it and resetMsgStatusList clears it.
     */
    public List<MsgStatus> msgStatusList;
    /**
     * Used to resolve relations
     */
    public transient MessageDao myDao;

    /**
     * Used for active entity operations.
     */
    public transient PlayerHolder daoSession;


    public Message() {
    }

    /**
     * msgBodyString, msgBody, messageInfo, msgStatusList and the session fields are not in the
     * parcel, so they start null here; the body can still be loaded once a session is attached.
     */
    public Message(Parcel in) {
        groupChatSender = in.readString();
        chatUser = in.readString();
        mid = in.readString();
        msgType = in.readString();
        chatType = in.readString();
        // readValue keeps a null Boolean as null, which a plain byte could not express.
        isSender = (Boolean) in.readValue(Boolean.class.getClassLoader());
        msgTime = in.readString();
        status = in.readString();
        broadcastMid = in.readString();
        isCarbon = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isFavourite = (Boolean) in.readValue(Boolean.class.getClassLoader());
        replyTo = in.readString();
        isDeleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isRecall = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isTranslated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        translatedString = in.readString();
        isReject = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Any nonzero byte means true, matching the 1 or 0 written by writeToParcel.
        skipMediaCheck = in.readByte() != 0;
    }


    public Message(String str_mid) {
        mid = str_mid;
    }

    /**
     * Parameter order differs from the parcel order (groupChatSender comes before mid,
     * broadcastMid near the end); skipMediaCheck and the relation caches keep their defaults.
     */
    public Message(String groupChatSender, String chatUser,
                   String msgBodyString, String mid, String msgType, String chatType,
                   Boolean isSender, String msgTime, String status, Boolean isCarbon,
                   Boolean isFavourite, String replyTo, Boolean isDeleted, Boolean isRecall,
                   Boolean isTranslated, String translatedString, String broadcastMid,
                   Boolean isReject) {
        this.groupChatSender = groupChatSender;
        this.chatUser = chatUser;
        this.msgBodyString = msgBodyString;
        this.mid = mid;
        this.msgType = msgType;
        this.chatType = chatType;
        this.isSender = isSender;
        this.msgTime = msgTime;
        this.status = status;
        this.isCarbon = isCarbon;
        this.isFavourite = isFavourite;
        this.replyTo = replyTo;
        this.isDeleted = isDeleted;
        this.isRecall = isRecall;
        this.isTranslated = isTranslated;
        this.translatedString = translatedString;
        this.broadcastMid = broadcastMid;
        this.isReject = isReject;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the layout read by the Parcel constructor; reorder both together or
     * values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupChatSender);
        dest.writeString(chatUser);
        dest.writeString(mid);
        dest.writeString(msgType);
        dest.writeString(chatType);
        dest.writeValue(isSender);
        dest.writeString(msgTime);
        dest.writeString(status);
        dest.writeString(broadcastMid);
        dest.writeValue(isCarbon);
        dest.writeValue(isFavourite);
        dest.writeString(replyTo);
        dest.writeValue(isDeleted);
        dest.writeValue(isRecall);
        dest.writeValue(isTranslated);
        dest.writeString(translatedString);
        dest.writeValue(isReject);
        dest.writeByte((byte) (skipMediaCheck ? 1 : 0));
    }

    public String getBroadcastMid() {
        return broadcastMid;
    }

    public void setBroadcastMid(String broadcastMid) {
        this.broadcastMid = broadcastMid;
    }


    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getChatUser() {
        return chatUser;
    }

    public void setChatUser(String chatUser) {
        this.chatUser = chatUser;
    }

    /**
     * Collapses a null flag to false, unlike getIsDeleted and getRecall, which can return null.
     */
    public Boolean getFavourite() {
        return isFavourite != null && isFavourite;
    }

    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }

    public String getGroupChatSender() {
        return groupChatSender;
    }

    public void setGroupChatSender(String groupChatSender) {
        this.groupChatSender = groupChatSender;
    }

    /**
     * Same null-to-false rule as getFavourite.
     */
    public Boolean getIsCarbon() {
        return isCarbon != null && isCarbon;
    }

    public void setIsCarbon(Boolean isCarbon) {
        this.isCarbon = isCarbon;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Boolean getIsReject() {
        return isReject;
    }

    public void setIsReject(Boolean isReject) {
        this.isReject = isReject;
    }

    /**
     * Returns the same value as getIsSender; both may be null.
     */
    public Boolean getSender() {
        return isSender;
    }

    public Boolean getIsSender() {
        return isSender;
    }

    public Object getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(Object messageInfo) {
        this.messageInfo = messageInfo;
    }

    public void setIsSender(Boolean isSender) {
        this.isSender = isSender;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * To get Message Detail
     */
    public MessageDetail getMsgBody() {
        String key = this.mid;
        // Uses != on Strings, so a reload happens unless msgBody_resolvedKey is the very String
        // object held in mid; after a load or setMsgBody they are the same reference.
        if (this.msgBody_resolvedKey == null || this.msgBody_resolvedKey != key) {
            final PlayerHolder daoSession = this.daoSession;
            // Only reached when a load is needed; a cached body is returned even while detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The body is the MessageDetail row sharing this message's mid; a missing row gives
            // null, which is cached with the key like a found one.
            final MessageDetail loaded = daoSession.messageDetailDao.load(key);
            // Body and key are set together under the instance lock, the same lock setMsgBody
            // uses.
            synchronized (this) {
                msgBody = loaded;
                msgBody_resolvedKey = key;
            }
        }
        return msgBody;
    }

    /**
     * Also rewrites this message's own mid from the body, or to null when msgBody is null, and
     * marks it resolved so the next getMsgBody returns this object without loading.
     */
    public void setMsgBody(MessageDetail msgBody) {
        synchronized (this) {
            this.msgBody = msgBody;
            mid = msgBody == null ? null : msgBody.getMid();
            msgBody_resolvedKey = mid;
        }
    }

    public String getMsgBodyString() {
        return msgBodyString;
    }

    public void setMsgBodyString(String msgBodyString) {
        this.msgBodyString = msgBodyString;
    }

    /**
     * To get the status list
     */
    public List<MsgStatus> getMsgStatusList() {
        // Loads once per instance; later calls return the cached list even if rows change, until
        // resetMsgStatusList clears it.
        if (msgStatusList == null) {
            final PlayerHolder daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; the re-check below keeps whichever result was
            // stored first if two threads race.
            List<MsgStatus> msgStatusListNew = daoSession.msgStatusDao._queryMessage_MsgStatusList(mid);
            synchronized (this) {
                if (msgStatusList == null) {
                    msgStatusList = msgStatusListNew;
                }
            }
        }
        return msgStatusList;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public Boolean getRecall() {
        return isRecall;
    }

    public void setRecall(Boolean recall) {
        isRecall = recall;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public void setSender(Boolean sender) {
        isSender = sender;
    }

    public boolean isSkipMediaCheck() {
        return skipMediaCheck;
    }

    public void setSkipMediaCheck(boolean skipMediaCheck) {
        this.skipMediaCheck = skipMediaCheck;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getTranslated() {
        return isTranslated;
    }

    public void setTranslated(Boolean translated) {
        isTranslated = translated;
    }

    public String getTranslatedString() {
        return translatedString;
    }

    public void setTranslatedString(String translatedString) {
        this.translatedString = translatedString;
    }

    /**
     * To reset status list
     */
    public synchronized void resetMsgStatusList() {
        // The next getMsgStatusList call queries again, which needs an attached session.
        msgStatusList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Attaches this entity to the given DAO session. */
    public void __setDaoSession(PlayerHolder daoSession) {
        // myDao follows the session, so passing null leaves delete, refresh, update and any
        // uncached load throwing DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.messageDao : null;
    }

}
