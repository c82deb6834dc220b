/*
 * Launches a coroutine on the ImageViewActivity's scope that runs a profile-type DeleteApiUtils
 * revoke with apiCalls, with the activity as revoke listener.
 */
package app.chat.groups

import com.misarel.activities.ImageViewActivity
import com.talvotra.utils.DeleteApiUtils
import kotlinx.coroutines.launch

 fun ImageViewActivity.revokeAccessForProfile() {
        launch {
            DeleteApiUtils().apply {
                setDeleteType(DeleteApiUtils.DeleteType.PROFILE)
                setRevokeListener(this@revokeAccessForProfile)
                revokeAccess(apiCalls)
            }
        }
    }
