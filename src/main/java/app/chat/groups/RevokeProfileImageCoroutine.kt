/*
 * Launches a coroutine on the GroupInfoActivity's scope that runs a profile-type DeleteApiUtils
 * revoke with apiCalls, with the activity registered as revoke listener.
 */
package app.chat.groups

import com.misarel.activities.GroupInfoActivity
import com.talvotra.utils.DeleteApiUtils
import kotlinx.coroutines.launch

    fun GroupInfoActivity.revokeAccessForProfileImage() {
        launch {
            DeleteApiUtils().apply {
                setDeleteType(DeleteApiUtils.DeleteType.PROFILE)
                setRevokeListener(this@revokeAccessForProfileImage)
                revokeAccess(apiCalls)
            }
        }
    }
