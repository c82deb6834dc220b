package app.chat2

import com.misarel.newchat.ChatActivity
import com.talvotra.utils.ForwardApiUtils

suspend fun ChatActivity.grantForwardAccess(
    forwardList: List<Any>,
    chatType: String?,
    userJid: String?
) {
    val forwardUtils= ForwardApiUtils()
    forwardUtils.forwardParametersList  = forwardList
    forwardUtils.chatType  = chatType
    // userJid must be non-null. Only the part before '@' is sent, so "user1@host" becomes "user1".
    forwardUtils.toUser = userJid!!.split("@")[0]
    // The activity receives the access-granted result.
    forwardUtils.accessGrantedListener = this
    forwardUtils.grantAccess(getApiService())
}
