package com.talvotra.network.model.requestotp;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to requestotp: status (200 when the code was sent) and the message to show.
 */
public class RequestOtpResponse {
    @SerializedName("status")
    public Integer status;

    @SerializedName("message")
    public String message;
}
