package com.talvotra.network.model.forward;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The reply to a media forward: status, and the new file id for each copy (by the request's messageId).
 */
public class ForwardResponse {
    @SerializedName("status")
    public Integer status;

    @SerializedName("data")
    public HashMap<String, String> data;
}
