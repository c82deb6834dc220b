package com.talvotra.network.model.contactsync

import com.google.gson.annotations.SerializedName

/**
 * A contact to drop from the user's synced contacts.
 */
data class DeleteContactsItem(

    @field:SerializedName("mobileNumber")
    var mobileNumber: String? = null,

    @field:SerializedName("name")
    var name: String? = null
)
