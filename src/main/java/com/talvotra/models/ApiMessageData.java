package com.talvotra.models;

import com.google.gson.annotations.SerializedName;

/**
 * Description :  Model class for message data returned by the API
 */
public class ApiMessageData {

    /**
     * the messageId
     */
    @SerializedName("messageId")
    public String messageId;

    /**
     * the message from
     */
    @SerializedName("messageFrom")
    public String messageFrom;

    /**
     * the message to
     */

    @SerializedName("messageTo")
    public String messageTo;

    /**
     * the message content
     */

    @SerializedName("messageContent")
    public String messageContent;

    /**
     * the message time
     */
    @SerializedName("messageTime")
    public String messageTime;

    /**
     * the chat type
     */
    @SerializedName("chatType")
    public String chatType;

    /**
     * the broadcast id
     */

    @SerializedName("broadcastId")
    public String broadcastId;

    /**
     * the broadcast message id
     */

    @SerializedName("broadcastmsgId")
    public String broadcastMsgId;

    /**
     * the username
     */

    @SerializedName("username")
    public String username;

    /**
     * the sent from
     */

    @SerializedName("sentFrom")
    public String sentFrom;

    /**
     * to check whether carbon
     */
    public boolean carbon;

    /**
     * to check whether offline
     */
    public boolean offline;

    /**
     * @return message Id
     */
    public String getMessageId() {
        // Every field is public, so Gson fills them by reflection and callers can bypass these
        // accessors. Any String left out of the JSON stays null.
        return messageId;
    }

    /**
     * @param messageId to set messageId
     */
    public void setMessageId(final String messageId) {
        this.messageId = messageId;
    }

    /**
     * @return messageFrom
     */
    public String getMessageFrom() {
        return messageFrom;
    }

    /**
     * @param messageFrom to set the messageFrom
     */
    public void setMessageFrom(final String messageFrom) {
        this.messageFrom = messageFrom;
    }

    /**
     * @return messageTo
     */
    public String getMessageTo() {
        return messageTo;
    }

    /**
     * @param messageTo to set the messageTo
     */
    public void setMessageTo(final String messageTo) {
        this.messageTo = messageTo;
    }

    /**
     * @return messageContent
     */
    public String getMessageContent() {
        return messageContent;
    }

    /**
     * @param messageContent to set the messageContent
     */
    public void setMessageContent(final String messageContent) {
        this.messageContent = messageContent;
    }

    /**
     * @return messageTime
     */
    public String getMessageTime() {
        return messageTime;
    }

    /**
     * @param messageTime to set the messageTime
     */
    public void setMessageTime(final String messageTime) {
        this.messageTime = messageTime;
    }

    /**
     * @return chatType
     */
    public String getChatType() {
        return chatType;
    }

    /**
     * @param chatType to set the chatType
     */
    public void setChatType(final String chatType) {
        this.chatType = chatType;
    }

    /**
     * @return broadcastId
     */
    public String getBroadcastId() {
        return broadcastId;
    }

    /**
     * @param broadcastId to set the broadcastId
     */
    public void setBroadcastId(final String broadcastId) {
        this.broadcastId = broadcastId;
    }

    /**
     * @return broadcastMsgId
     */
    public String getBroadcastMsgId() {
        // Backed by the JSON key "broadcastmsgId" with a lowercase m, which differs from the field
        // name. Changing either spelling stops this field from being filled.
        return broadcastMsgId;
    }

    /**
     * @param broadcastMsgId to set the broadcastMsgId
     */
    public void setBroadcastMsgId(final String broadcastMsgId) {
        this.broadcastMsgId = broadcastMsgId;
    }

    /**
     * @return username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username to set the username
     */
    public void setUsername(final String username) {
        this.username = username;
    }


    /**
     * @return sentFrom
     */
    public String getSentFrom() {
        return sentFrom;
    }

    /**
     * @param sentFrom to set the sentFrom
     */
    public void setSentFrom(final String sentFrom) {
        this.sentFrom = sentFrom;
    }

    /**
     * @return carbon
     */
    public boolean getCarbon() {
        // Returns the same value as isCarbon(), since both read the one carbon field.
        return carbon;
    }

    /**
     * @param carbon to set the carbon
     */
    public void setCarbon(final boolean carbon) {
        // carbon and offline have no SerializedName, so under Gson's default naming they read keys
        // spelled exactly like the fields. A missing key leaves them false.
        this.carbon = carbon;
    }

    /**
     * @return carbon
     */
    public boolean isCarbon() {
        return carbon;
    }

    /**
     * @return offline
     */
    public boolean isOffline() {
        return offline;
    }

    /**
     * @param offline to set the offline
     */
    public void setOffline(final boolean offline) {
        this.offline = offline;
    }
}
