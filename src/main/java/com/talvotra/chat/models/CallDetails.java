/*
 * Carries one call's identifiers and status as strings and parcels them field by field.
 */
package com.talvotra.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parceling is done by hand, with no Gson, unlike Broadcast and ChatMessage.
 */
public class CallDetails implements Parcelable {
    public String socketId;


    public String callId;


    public String callStatus;


    public String callType;


    public String callerDevice;


    public String toUser;


    public String msgId;

    /**
     * Starts as "0" for objects from the no-argument constructor; the Parcel constructor
     * overwrites it with whatever was written, null included.
     */
    public String callAttendedStatus = "0";

    public CallDetails() {
        //empty constructor
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them; a reordered or added
     * field must change both, or every later value lands in the wrong field.
     */
    public CallDetails(Parcel in) {
        socketId = in.readString();
        callId = in.readString();
        callStatus = in.readString();
        callType = in.readString();
        callerDevice = in.readString();
        toUser = in.readString();
        msgId = in.readString();
        callAttendedStatus = in.readString();
    }

    /**
     * Android needs this public static CREATOR to rebuild the object from a Parcel; it delegates
     * to the Parcel constructor.
     */
    public static final Creator<CallDetails> CREATOR = new Creator<CallDetails>() {
        @Override
        public CallDetails createFromParcel(Parcel in) {
            return new CallDetails(in);
        }

        @Override
        public CallDetails[] newArray(int size) {
            return new CallDetails[size];
        }
    };

    public String getSocketId() {
        return socketId;
    }

    public void setSocketId(String socketID) {
        this.socketId = socketID;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callID) {
        this.callId = callID;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getCallerDevice() {
        return callerDevice;
    }

    public void setCallerDevice(String deviceUid) {
        this.callerDevice = deviceUid;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getCallAttendedStatus() {
        return callAttendedStatus;
    }


    public void setCallAttendedStatus(String callAttendedStatus) {
        this.callAttendedStatus = callAttendedStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; writeString accepts null, so unset fields come
        // back null.
        dest.writeString(socketId);
        dest.writeString(callId);
        dest.writeString(callStatus);
        dest.writeString(callType);
        dest.writeString(callerDevice);
        dest.writeString(toUser);
        dest.writeString(msgId);
        dest.writeString(callAttendedStatus);
    }
}
