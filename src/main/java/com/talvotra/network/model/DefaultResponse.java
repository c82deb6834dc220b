package com.talvotra.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The chat server's plain reply: its own status code (200 done, 401 token refused) and message.
 */
public class DefaultResponse {
    @SerializedName("status")
    public Integer status;

    @SerializedName("message")
    public String message;
}
