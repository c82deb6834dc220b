package com.talvotra.network.model.calllogsync;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to posting or deleting call logs: the server's status code.
 */
public class CallLogSyncResponse {
    @SerializedName("status")
    public Integer status;
}
