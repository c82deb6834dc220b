package com.talvotra.network.model.calllog;

import com.google.gson.annotations.SerializedName;

/**
 * One call log entry as the chat server stores it (sent by postCallLogs, read back by getCallLogs).
 */
public class CallLogDataItem {
    @SerializedName("roomId")
    public String roomId;

    @SerializedName("fromUser")
    public String fromUser;

    @SerializedName("toUser")
    public String toUser;

    @SerializedName("userList")
    public String userList;

    @SerializedName("inviteUserList")
    public String inviteUserList;

    @SerializedName("callType")
    public String callType;

    @SerializedName("callMode")
    public String callMode;

    @SerializedName("callerDevice")
    public String callerDevice;

    @SerializedName("startTime")
    public long startTime;

    @SerializedName("endTime")
    public long endTime;

    @SerializedName("callTime")
    public long callTime;

    @SerializedName("callState")
    public int callState;
}
