/*
 * Asks the server to revoke media access by configuring a delete-for-me DeleteApiUtils with file
 * ids from the given messages, then calling revokeAccess with this activity as revoke listener.
 */
package app.chat2

import com.misarel.newchat.ChatActivity
import com.talvotra.utils.DeleteApiUtils

suspend fun ChatActivity.revokeMediaAccess(
    messageList: List<String>,
    toUser: String,
    chatType: String
) {
    val deleteApiUtils= DeleteApiUtils()
    deleteApiUtils.setDeleteType(DeleteApiUtils.DeleteType.DELETE_FOR_ME)
    deleteApiUtils.fileIds = DeleteApiUtils.fileIdsForDeletion(messageList)
    deleteApiUtils.toUser = toUser
    deleteApiUtils.setChatType(chatType)
    deleteApiUtils.setRevokeListener(this)
    deleteApiUtils.revokeAccess(getApiService())
}
