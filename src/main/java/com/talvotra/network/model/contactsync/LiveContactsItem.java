package com.talvotra.network.model.contactsync;

import com.google.gson.annotations.SerializedName;

/**
 * A synced number that belongs to a chat user.
 */
public class LiveContactsItem {
    @SerializedName("mobileNumber")
    public String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }
}
