/*
 * Revokes media access by configuring a new DeleteApiUtils to delete all conversations,
 * registering the settings fragment as its revoke listener, and then calling revokeAccess.
 */
package app.settings

import com.talvotra.utils.DeleteApiUtils

class RevokeMediaAccessCoroutine(private val owner:
                                 ChatSettingsFragment) {

    suspend operator fun invoke(){
        val deleteApiUtils = DeleteApiUtils()
        deleteApiUtils.setDeleteType(DeleteApiUtils.DeleteType
            .DELETE_ALL_CONVERSATION)
        deleteApiUtils.setRevokeListener(owner)
        deleteApiUtils.revokeAccess(owner.apiCalls)
    }

}
