package com.talvotra.models;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to marking a pushed message delivered: status "200" and the full message.
 */
public class MessageDeliveryResponse {
    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public ApiMessageData data;

    public ApiMessageData getData() {
        return data;
    }
}
