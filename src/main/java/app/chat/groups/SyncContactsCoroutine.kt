/*
 * Starts a ContactSyncAsync inside a coroutine on the GroupInfoActivity's scope, passing the
 * activity's apiCalls. When the sync reports completion and the device is connected, a
 * "com.contus.getroster" request goes to ChatService through ChatOperationRequestHandler. Without
 * a connection, a no-internet toast is shown instead.
 */
package app.chat.groups

import android.content.Intent
import app.base.MediaMessageHelper
import app.chat.ResourceIds
import app.call.ContactSyncAsync
import com.misarel.activities.GroupInfoActivity
import com.talvotra.service.ChatService
import com.talvotra.utils.ChatOperationRequestHandler
import app.util2.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

    fun GroupInfoActivity.syncContacts() {
        launch {
            val contactSync = ContactSyncAsync(
                    apiCalls, this@syncContacts, object : ContactSyncAsync.OnContactSyncSuccess {
                override fun onContactSyncComplete(isSuccess: Boolean) {
                    if (MediaMessageHelper.isNetworkConnected(this@syncContacts)) {
                        val intentService = Intent(appContext, ChatService::class.java)
                        intentService.action = "com.contus.getroster"
                        ChatOperationRequestHandler.sendChatServiceRequest(this@syncContacts, intentService)
                    } else {
                        // The toast is launched on Dispatchers.Main because it touches the UI.
                        launch(Dispatchers.Main) {
                            showToast(this@syncContacts, getString(ResourceIds.msg_no_internet))
                        }

                    }
                }
            }, false)
            contactSync.start()
        }
    }
