package com.talvotra.network.model.forward;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The reply to a media forward: status, and the new file token for each forwarded file token.
 */
public class ForwardResponse {
    @SerializedName("status")
    public Integer status;

    @SerializedName("data")
    public HashMap<String, String> data;
}
