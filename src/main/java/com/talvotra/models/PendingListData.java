package com.talvotra.models;

import java.io.Serializable;

/**
 * Data of a pending list entry.
 */
public class PendingListData implements Serializable {

    /**
     * To store the created at time
     */
    public String createdAt;

    /**
     * To store whom the message sent from
     */
    public String fromUser;

    /**
     * To store the image of receiver
     */
    public String image;

    /**
     * To store whom the message to be sent to
     */
    public String toUser;

    /**
     * To store the user nick name
     */
    public String nickname;

    /**
     * To store the message status
     */
    public String status;

    /**
     * To store the message type
     */
    public String type;

    /**
     * To store the message content
     */
    public String messageContent;

    /**
     * To store the message id
     */
    public String messageId;

    /**
     * @param createdAt which gives the particular message sent or received time
     * @param fromUser  which gives the jid of user who sent the message
     * @param image     which gives the image of the user
     * @param nickname  which gives the user nick name
     * @param status    which gives the message current status
     * @param toUser    which gives the jid of user to whom message to be sent
     * @param type      which gives the message type
     * @param messageContent gives the message content
     * @param messageId      gives the message id
     */
    public PendingListData(String createdAt, String fromUser, String image, String nickname, String status,
                           String toUser, String type, String messageContent, String messageId) {
        // Parameter order is createdAt, fromUser, image, nickname, status, toUser, type,
        // messageContent, messageId, which differs from the field order where toUser comes before
        // nickname. All nine are Strings, so a swapped argument compiles and lands in the wrong
        // field. Values, nulls included, are stored as given.
        this.createdAt = createdAt;
        this.fromUser = fromUser;
        this.image = image;
        this.nickname = nickname;
        this.status = status;
        this.toUser = toUser;
        this.type = type;
        this.messageContent = messageContent;
        this.messageId = messageId;
    }

    /**
     * @return which gives the particular message sent or received time
     */
    public String getCreatedAt() {
        // The class is Serializable with no declared serialVersionUID, so the runtime derives one
        // from the class shape. Changing fields or methods makes older serialized copies
        // unreadable.
        return createdAt;
    }

    /**
     * @param createdAt which gives the particular message sent or received time
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return which gives the jid of user who sent the message
     */
    public String getFromUser() {
        return fromUser;
    }

    /**
     * @param fromUser which gives the jid of user who sent the message
     */
    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * @return which gives the image of the user
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image which gives the image of the user
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return which gives the user nick name
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @param nickname which gives the user nick name
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @return which gives the message current status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status which gives the message current status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return which gives the jid of user to whom message to be sent
     */
    public String getToUser() {
        return toUser;
    }

    /**
     * @param toUser which gives the jid of user to whom message to be sent
     */
    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    /**
     * @return which gives the message type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type which gives the message type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return gives the message content
     */
    public String getMessageContent() {
        return messageContent;
    }

    /**
     * @param messageContent gives the message content
     */
    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    /**
     * @return gives the message id
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * @param messageId gives the message id
     */
    public void setMessageId(String messageId) {
        // Setters store any value, null included. Nothing here keeps messageId consistent with the
        // other fields.
        this.messageId = messageId;
    }
}
