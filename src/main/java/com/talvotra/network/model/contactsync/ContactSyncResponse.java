package com.talvotra.network.model.contactsync;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply to a contact sync: status, error flag and the synced numbers that are chat users.
 */
public class ContactSyncResponse {
    @SerializedName("status")
    public Integer status;

    @SerializedName("error")
    public boolean error;

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("liveContacts")
        public List<LiveContactsItem> liveContacts;
    }
}
