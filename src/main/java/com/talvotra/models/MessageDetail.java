package com.talvotra.models;

import com.talvotra.model.LocationMessage;
import com.google.gson.annotations.SerializedName;

/**
 * Model class for Message Details
 */
public class MessageDetail {

    /**
     * Only messageType carries a SerializedName. The other fields map to keys spelled like the
     * field, so postid and posturl stay lowercase in JSON even though their accessors are
     * getPostId and getPostUrl.
     */
    public String message;
    @SerializedName("message_type")
    public String messageType;

    public String postid;
    public String posturl;
    public String replyTo;

    /**
     * contact, location and media stay null when absent from the parsed JSON, so read them with a
     * null check.
     */
    public ContactMessage contact;
    public LocationMessage location;


    public MediaDetail media;


    /**
     * This is typed as the TransactionDetail from com.talvotra.model, not the same-named class
     * in this package. The two types are not interchangeable.
     */
    public com.talvotra.models.TransactionDetail transactionDetail;

    /**
     * @return Message
     */
    public String getMessage() {
        return message;
    }

    /**
     * To set the message for chat
     *
     * @param message Message
     */
    public void setMessage(final String message) {
        this.message = message;
    }

    /**
     * @return message type
     */
    public String getMessageType() {
        return messageType;
    }

    /**
     * To set the message type
     *
     * @param messageType Message Type
     */
    public void setMessageType(final String messageType) {
        this.messageType = messageType;
    }

    /**
     * @return Post id
     */
    public String getPostId() {
        return postid;
    }

    /**
     * To set the Post id for chat
     *
     * @param postId Post id
     */
    public void setPostId(final String postId) {
        // Writes the lowercase field postid, which is the name Gson uses for this value.
        this.postid = postId;
    }

    /**
     * @return Post Url
     */
    public String getPostUrl() {
        return posturl;
    }

    /**
     * To set the post url for chat
     *
     * @param postUrl Post Url
     */
    public void setPostUrl(final String postUrl) {
        this.posturl = postUrl;
    }

    /**
     * @return get reply to message
     */
    public String getReplyTo() {
        return replyTo;
    }

    /**
     * To set the replied message
     *
     * @param replyTo reply to message
     */
    public void setReplyTo(final String replyTo) {
        this.replyTo = replyTo;
    }

    /**
     * To get the Contact
     *
     * @return contact
     */
    public ContactMessage getContact() {
        return contact;
    }

    /**
     * To Set the Contact Message
     *
     * @param contact contact contact message
     */
    public void setContact(final ContactMessage contact) {
        this.contact = contact;
    }

    /**
     * To Get the Location Message
     *
     * @return location Location
     */
    public LocationMessage getLocation() {
        return location;
    }

    /**
     * To Set the Location Message
     *
     * @param location location location message
     */
    public void setLocation(final LocationMessage location) {
        this.location = location;
    }


    /**
     * To get the Media detail
     *
     * @return MediaDetails Media Details
     */
    public MediaDetail getMedia() {
        return media;
    }

    /**
     * To Set the Media Detail.
     *
     * @param media Media media detail
     */
    public void setMedia(final MediaDetail media) {
        this.media = media;
    }


    /**
     * To get transaction detail.
     *
     * @return transaction details
     */
    public com.talvotra.models.TransactionDetail getTransactionDetail() {
        return transactionDetail;
    }

    /**
     * To set the transaction Detail.
     *
     * @param transactionDetail transaction details
     */
    public void setTransactionDetail(final com.talvotra.models.TransactionDetail transactionDetail) {
        this.transactionDetail = transactionDetail;
    }
}
