package com.talvotra.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * Parcelable holder for one call or meeting record. Every field is a String, including the times,
 * and none of the accessors check or convert the value.
 */
public class MeetingDetails implements Parcelable {
    /**
     * The room id.
     */
    public String roomId;

    /**
     * The id.
     */
    public String id;

    /**
     * The call mode.
     */
    public String callMode;

    /**
     * The call time.
     */
    public String callTime;

    /**
     * The call type.
     */
    public String callType;

    /**
     * The start time.
     */
    public String startTime;

    /**
     * The end time.
     */
    public String endTime;

    /**
     * The call status.
     */
    public String callStatus;

    /**
     * The session status.
     */
    public String sessionStatus;

    /**
     * The caller id.
     */
    public String callFrom;

    /**
     * The receiver id.
     */
    public String toUser;

    /**
     * No-argument constructor, so the record can be filled in field by field through the setters.
     */
    public MeetingDetails() {
    }


    public String getCallFrom() {

        return callFrom;
    }

    public void setCallFrom(final String from) {
        callFrom = from;
    }

    /**
     * Returns the call mode.
     *
     * @return call mode.
     */
    public String getCallMode() {
        return callMode;
    }

    /**
     * Sets the call mode.
     *
     * @param mode call mode.
     */
    public void setCallMode(final String mode) {
        callMode = mode;
    }

    /**
     * Returns the call status.
     *
     * @return call status.
     */
    public String getCallStatus() {
        return callStatus;
    }

    /**
     * Sets the call status.
     *
     * @param status call status.
     */
    public void setCallStatus(final String status) {
        callStatus = status;
    }

    /**
     * Returns the call time.
     *
     * @return call time.
     */
    public String getCallTime() {
        return callTime;
    }

    /**
     * Sets the call time.
     *
     * @param time call time.
     */
    public void setCallTime(final String time) {
        callTime = time;
    }

    /**
     * Returns the call type.
     *
     * @return call type.
     */
    public String getCallType() {
        return callType;
    }

    /**
     * Sets the call type.
     *
     * @param type call type.
     */
    public void setCallType(final String type) {
        callType = type;
    }

    /**
     * Returns the end time.
     *
     * @return end time.
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * Sets the end time.
     *
     * @param time end time.
     */
    public void setEndTime(final String time) {
        endTime = time;
    }

    /**
     * Returns the id.
     *
     * @return id.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id id.
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * Returns the session status.
     *
     * @return status.
     */
    public String getSessionStatus() {
        return sessionStatus;
    }

    /**
     * Sets the session status.
     *
     * @param status session status.
     */
    public void setSessionStatus(final String status) {
        sessionStatus = status;
    }

    /**
     * Returns the start time.
     *
     * @return start time.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Sets the start time.
     *
     * @param time start time.
     */
    public void setStartTime(final String time) {
        startTime = time;
    }

    /**
     * Returns the receiver id.
     *
     * @return receiver id.
     */
    public String getToUser() {
        return toUser;
    }

    /**
     * Sets the receiver id.
     *
     * @param user receiver id.
     */
    public void setToUser(final String user) {
        toUser = user;
    }

    /**
     * Return the roomid.
     *
     * @return roomid.
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * Sets the room id.
     *
     * @param id room id.
     */
    public void setRoomId(final String id) {
        roomId = id;
    }

    public static final Creator<MeetingDetails> CREATOR = new Creator<MeetingDetails>() {
        @Override
        public MeetingDetails createFromParcel(final Parcel in) {
            return new MeetingDetails(in);
        }

        @Override
        public MeetingDetails[] newArray(final int size) {
            return new MeetingDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven strings in a fixed order, and the Parcel constructor reads them back by
     * position. Adding, removing or reordering a field here needs the same change there. Otherwise
     * later fields pick up the wrong values.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(this.roomId);
        out.writeString(this.callMode);
        out.writeString(this.callTime);
        out.writeString(this.callType);
        out.writeString(this.startTime);
        out.writeString(this.endTime);
        out.writeString(this.callStatus);
        out.writeString(this.sessionStatus);
        out.writeString(this.callFrom);
        out.writeString(this.id);
        out.writeString(this.toUser);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them: roomId, callMode, callTime,
     * callType, startTime, endTime, callStatus, sessionStatus, callFrom, id, toUser.
     */
    public MeetingDetails(final Parcel in) {
        this.roomId = in.readString();
        this.callMode = in.readString();
        this.callTime = in.readString();
        this.callType = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.callStatus = in.readString();
        this.sessionStatus = in.readString();
        this.callFrom = in.readString();
        this.id = in.readString();
        this.toUser = in.readString();
    }

    /**
     * Does not read any field. Each call returns a new value: a random UUID with its hyphens
     * removed (32 hex characters) followed by the current epoch time in whole seconds. With
     * today's ten-digit seconds the result is 42 characters long.
     */
    public String getMessageId() {
        String messageIds = UUID.randomUUID().toString().replace("-", "");
        return messageIds + System.currentTimeMillis() / 1000L;

    }
}
