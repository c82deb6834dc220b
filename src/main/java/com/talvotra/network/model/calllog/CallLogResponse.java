package com.talvotra.network.model.calllog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's call logs on the chat server since a sync time.
 */
public class CallLogResponse {
    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("callLogs")
        public List<CallLogDataItem> callLogs;
    }
}
