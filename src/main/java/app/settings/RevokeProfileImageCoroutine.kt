/*
 * Configures a delete helper for the profile type, registers the profile fragment as revoke
 * listener, and revokes access through that fragment's API calls.
 */
package app.settings

import com.talvotra.utils.DeleteApiUtils

/**
 * Revokes the access to the profile image.
 */
class RevokeProfileImageCoroutine(private val listener: MyProfileFragment) {

    suspend operator fun invoke() {
        val deleteApiUtils = DeleteApiUtils().apply {
            apiDeleteType = DeleteApiUtils.DeleteType.PROFILE
            setRevokeListener(listener)
        }
        deleteApiUtils.revokeAccess(listener.apiCalls)
    }
}
