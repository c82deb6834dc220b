/*
 * Sets up a multi-conversation, non-starred delete for the given users, with the fragment as
 * revoke listener, then calls revokeAccess with the fragment's API calls.
 */
package app.dashboard

import com.talvotra.utils.DeleteApiUtils

/**
 * Revokes access to media files using [DeleteApiUtils].
 */
private suspend fun revokeMediaAccess(fragment: DashboardParent, deletedUserJid: HashMap<String, Any>) {
    val deleteApiUtils = DeleteApiUtils().apply {
        setDeleteType(DeleteApiUtils.DeleteType.DELETE_MULTIPLE_CONVERSATION)
        setToUsers(deletedUserJid)
        setStarred(false)
        setRevokeListener(fragment)
    }
    deleteApiUtils.revokeAccess(fragment.apiCalls)
}
