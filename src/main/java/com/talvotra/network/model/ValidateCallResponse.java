package com.talvotra.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to validatecall: status 200 lets the call ring.
 */
public class ValidateCallResponse {
    @SerializedName("status")
    public int status;
}
