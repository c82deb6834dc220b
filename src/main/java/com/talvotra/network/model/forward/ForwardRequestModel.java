package com.talvotra.network.model.forward;

import com.talvotra.models.ForwardRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The media messages to forward, one entry per file and recipient.
 */
public class ForwardRequestModel {
    @SerializedName("messages")
    public List<ForwardRequest> messages;

    public ForwardRequestModel(List<ForwardRequest> messages) {
        this.messages = messages;
    }
}
