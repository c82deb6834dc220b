/*
 * Request body for contact sync, carrying contacts to add, contacts to delete and a force-delete
 * flag as Gson-named JSON fields.
 */
package com.talvotra.network.model.contactsync

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, and Gson by default omits null fields, so unset parts are left out
 * of the JSON.
 */
data class ContactSyncRequest(

    @field:SerializedName("deleteContacts")
    var deleteContacts: List<DeleteContactsItem>? = null,

    @field:SerializedName("forceDelete")
    var forceDelete: Boolean? = null,

    @field:SerializedName("addContacts")
    var addContacts: List<AddContactsItem>? = null
)
