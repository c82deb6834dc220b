/*
 * Accepts a friend request shown in a received post message when its accept button is tapped.
 * Online, it flags the message, locks the button and dispatches an "accept" request for the
 * sender's chatUser. Offline, it shows a no-internet toast and leaves the message and button
 * untouched.
 */
package app.chat.adapter

import android.view.View
import app.chat.ResourceIds
import app.chat.holder.ReceivedPostTextHolder
import app.base.MediaMessageHelper
import app.chat2.ChatServiceDispatcher
import app.util2.showToast
import com.talvotra.model.Message

class AcceptPostFriendRequestClickListener(

    private val holder: ReceivedPostTextHolder,
    private val adapter: ChatAdapter,
    private val message: Message
) :
    View.OnClickListener {

    override fun onClick(v: View) {

        if (MediaMessageHelper.isNetworkConnected(adapter.context)) {
            message.setIsReject(true)
            holder.acceptButton.isEnabled = false

            // The request carries the target user, the action type and the message itself, all
            // under fixed keys.
            ChatServiceDispatcher.dispatchRequest("com.contus.request.friendrequest") {
                it.putString("to_jid", message.chatUser)
                it.putString("type", "accept")
                it.putParcelable("message", message)
            }

        } else {
            adapter.context.getString(ResourceIds.msg_no_internet).let { adapter.context.showToast(it) }
        }
    }
}
