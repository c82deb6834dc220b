package com.talvotra.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * What to delete on the chat server: the kind of delete (status), the media file tokens and, for
 * conversations, the users they are with.
 */
public class DeleteRequest {
    @SerializedName("status")
    public String status;

    @SerializedName("fileTokens")
    public List<String> fileTokens;

    @SerializedName("toUsers")
    public Map<String, String> toUsers;

    @SerializedName("starredMessage")
    public boolean starredMessage;
}
