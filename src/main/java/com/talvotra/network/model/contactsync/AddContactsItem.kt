package com.talvotra.network.model.contactsync

import com.google.gson.annotations.SerializedName

/**
 * A device contact to add to the user's synced contacts.
 */
data class AddContactsItem(

    @field:SerializedName("mobileNumber")
    var mobileNumber: String? = null,

    @field:SerializedName("name")
    var name: String? = null
)
