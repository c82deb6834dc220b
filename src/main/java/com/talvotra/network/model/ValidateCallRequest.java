package com.talvotra.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the chat server whether an incoming call is still live before it rings.
 */
public class ValidateCallRequest {
    @SerializedName("deviceType")
    public String deviceType;

    @SerializedName("roomId")
    public String roomId;

    @SerializedName("fromUser")
    public String fromUser;

    @SerializedName("callTime")
    public long callTime;

    @SerializedName("sessionStatus")
    public String sessionStatus;

    public ValidateCallRequest(String deviceType, String roomId, String fromUser, long callTime, String sessionStatus) {
        this.deviceType = deviceType;
        this.roomId = roomId;
        this.fromUser = fromUser;
        this.callTime = callTime;
        this.sessionStatus = sessionStatus;
    }
}
