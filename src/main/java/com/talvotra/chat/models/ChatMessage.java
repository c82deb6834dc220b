/*
 * Holds one chat message's fields as strings and parcels the whole object as a single Gson JSON
 * string.
 */
package com.talvotra.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * <p>
 * This class consists of getter and setter methods and pojo class of chat message.
 * </p>
 *
 */
public class ChatMessage implements Parcelable {

    /**
     * All fields are public, so setting them directly or through the setters has the same effect.
     */
    public String mid;

    public String msgBody;

    /**
     * msgTime is a String, so no parsing or ordering of times happens in this class.
     */
    public String msgTime;

    public String chatType;

    public String chatUser;

    public String groupChatSender;

    public String msgType;

    public String broadcastMid;

    public String getBroadcastMid() {
        return broadcastMid;
    }

    public String getChatType() {
        return chatType;
    }

    public String getChatUser() {
        return chatUser;
    }

    public String getGroupChatSender() {
        return groupChatSender;
    }

    public String getMid() {
        return mid;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setBroadcastMid(String broadcastMid) {
        this.broadcastMid = broadcastMid;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setChatUser(String chatUser) {
        this.chatUser = chatUser;
    }

    public void setGroupChatSender(String groupChatSender) {
        this.groupChatSender = groupChatSender;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every non-transient field by reflection, so a field added to this class is
        // parceled with no change here; null fields are left out of the JSON and read back as
        // null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel source) {
            // A new Gson is built on each call; the string read must be the JSON written by
            // writeToParcel.
            return new Gson().fromJson(source.readString(), ChatMessage.class);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };
}
