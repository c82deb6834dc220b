package com.talvotra.service

import com.talvotra.chat.models.Contact
import com.talvotra.chat.models.GroupModel

import app.chat.store.DataCleaner

/**
 * A task that stores a received group vCard as a contact of type "groupchat".
 *
 * @param groupModel models that represents the group.
 */
class GroupVcardContactTask(private val groupModel: GroupModel?) {

    fun invokeSuspend() {
        // A null group model stores nothing, and the roster is left untouched.
        groupModel?.let { group ->
            Contact().apply {
                jid = group.groupId
                created_at = group.groupCreatedTime
                nickName = group.groupName
                image = group.groupImage
            }.let {
                // Inserted with type "groupchat" so the row is recorded as a group.
                DataCleaner.rosterRepository.insertOrUpdateRoster(it, "groupchat")
            }
        }
    }
}
