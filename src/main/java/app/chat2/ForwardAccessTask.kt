/*
 * Sets up a ForwardApiUtils with the forward list, chat type and recipient, makes this activity
 * its access-granted listener, then calls grantAccess with the activity's API service.
 */
package app.chat2

import com.misarel.newchat.ChatActivity
import com.talvotra.models.ForwardMessage
import com.talvotra.utils.ForwardApiUtils

suspend fun ChatActivity.grantForwardAccess(
    forwardList: MutableList<ForwardMessage>,
    chatType: String?,
    userJid: String?
) {
    val forwardUtils= ForwardApiUtils()
    forwardUtils.setForwardParametersList(forwardList)
    forwardUtils.setChatType(chatType)
    // Keeps only the part before the first "@"; a null userJid throws here.
    forwardUtils.toUser = userJid!!.split("@")[0]
    forwardUtils.setAccessGrantedListener(this)
    forwardUtils.grantAccess(getApiService())
}
