/*
 * Configures a DeleteApiUtils for PROFILE deletion with the activity as the revoke listener, then
 * calls revokeAccess using the activity's API calls.
 */
package app.profile

import com.talvotra.utils.DeleteApiUtils

class RevokeProfileImageJob(val profileEvent: ProfileRemoveActivity) {

    suspend operator fun invoke(){
        val deleteApiUtils = DeleteApiUtils()
        deleteApiUtils.setDeleteType(DeleteApiUtils.DeleteType.PROFILE)
        deleteApiUtils.setRevokeListener(profileEvent)
        deleteApiUtils.revokeAccess(profileEvent.apiCalls)
    }

}
