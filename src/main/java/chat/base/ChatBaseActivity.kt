package chat.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.MisaRelApplication
import app.base.MediaMessageHelper
import app.network.ApiCalls
import app.ui.chart.UserRepository
import app.ui.permission.PermissionHelper
import com.talvotra.AppLifecycleListener
import com.talvotra.NetworkStateReceiver
import com.talvotra.chat.models.Profile
import com.talvotra.model.Message
import com.talvotra.service.ChatService
import com.talvotra.utils.ChatOperationRequestHandler
import com.talvotra.utils.LogMessage
import com.talvotra.utils.SharedPreferenceManager
import com.talvotra.utils.UserUtils
import com.talvotra.utils.Utils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import java.util.concurrent.CancellationException

/**
 * Base activity for chat screens. It listens for the chat SDK's local broadcasts from onStart to
 * onStop and turns each action into an open hook that subclasses override. It also serves as the
 * coroutine scope for posting the device token.
 */
abstract class ChatBaseActivity : AppCompatActivity(), CoroutineScope {
    @JvmField var appContext: Context? = null
    @JvmField var activity: Activity? = null
    var networkStateReceiver: NetworkStateReceiver? = null
    private lateinit var broadcastReceiver: BroadcastReceiver
    private var permissionHelper: PermissionHelper? = null
    private val logTag: String = ChatBaseActivity::class.java.simpleName
    var apiCalls: ApiCalls = MisaRelApplication.getSdkComponent().provideApiCalls()

    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()
    private val retryHandler = Handler()
    /**
     * This is passed to launch so that a failure in postToken is logged rather than sent to the
     * thread's uncaught-exception handler.
     */
    private val exceptionHandler: CoroutineExceptionHandler = LogExceptionHandler(CoroutineExceptionHandler)

    /**
     * Method called when network reconnection initiated
     */
    open fun onReconnecting() {}

    /**
     * Method to send a reconnect request to the chat service
     */
    open fun reconnectChatService() {
        // appContext is assigned in onCreate, so a reconnect request must not be made before
        // onCreate has run.
        val service = Intent(appContext, ChatService::class.java)
        service.action = "com.contus.reconnect"
        ChatOperationRequestHandler.sendChatServiceRequest(appContext, service)
    }


    /**
     * Called when successfully connected to chat service
     */
    open fun onConnectionSuccess() {}

    /**
     * Method to overridden to handle login callbacks
     */
    open fun handleLoggedIn() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application context outlives this activity. It is what reconnectChatService and
        // logoutChatUser pass on.
        appContext = applicationContext
        if (AppLifecycleListener.isPinEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // Applied on every create, whatever the PIN setting. Every chat screen is therefore
        // excluded from screenshots, screen capture and the recents thumbnail.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        activity = this
        // Built once per instance and reused by every onStart and onStop pair. It is lateinit, so
        // it must be assigned here, before onStart registers it.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onReceiveBroadcast(intent)
            }
        }
        // Created once, registered in onStart and unregistered in onStop. The null check in onStop
        // covers the period before this assignment.
        networkStateReceiver = NetworkStateReceiver()

    }

    /**
     * Broadcast Receiver to update the listener of broadcast messages
     *
     * @param intent received broadcast
     */
    private fun onReceiveBroadcast(intent: Intent) {
        // Every broadcast passes through a fixed chain of handlers: this method, then
        // handleUserActivityActions, handleChatActions, handleConnectionActions,
        // handleGroupActions, handleGroupOtherActions, handleGroupCallback, handleBroadcastActions
        // and handleWebChatBlockCallback. Each stage returns as soon as it matches, and an action
        // no stage matches ends the chain with no effect. Each stage has its own catch, so a bad
        // extra is logged by the innermost stage and nothing escapes onReceive.
        try {
            val action = intent.action
            // A broadcast with no action is ignored.
            if (action != null) {
                when (action) {
                    "com.contus.connection.failed.reconnectionsuccess" -> return
                    "com.contus.login.callback" -> {
                        handleLoggedIn()
                        return
                    }
                    "com.contus.connection.failed.reconnecting" -> {
                        // Reconnecting
                        onReconnecting()
                        return
                    }
                    "com.contus.connection.callback" -> {
                        // Connected
                        connectionSuccess()
                        return
                    }
                    "com.contus.contact.sync" -> return
                    "com.contus.presence" -> {
                        userPresenceChanged(intent)
                        return
                    }
                }
                // Actions not handled above move on to the next stage of the chain.
                handleUserActivityActions(action, intent)

            }
        } catch (e: Exception) {
            LogMessage.e(e)
        }

    }

    /**
     * Called when successfully connected to chat service
     */
    private fun connectionSuccess() {
        onConnectionSuccess()
    }

    /**
     * Method to overridden when user presence changed
     */
    open fun userPresenceChanged(intent: Intent?) {}

    /**
     * Method to handle user, profile and roster actions broadcasted from chat sdk
     *
     * @param action the action of the broadcast received
     * @param data   the data holds the result or message
     */
    private fun handleUserActivityActions(action: String, data: Intent) {
        try {
            when (action) {
                "com.contus.user.blocked.or.unblocked" -> {
                    // A broadcast without "user_jid" throws here. The throw is logged by the catch
                    // below, and the hook is not called.
                    val userJid = data.getStringExtra("user_jid")!!
                    onUserBlockedOrUnblockedBySomeone(userJid, data.getBooleanExtra("type", false))
                    return
                }
                "com.contus.blocking.contact.list.callback" -> {
                    onBlockListCallBack(data.getStringExtra("blockedMe")!!)
                    return
                }
                "com.contus.getprofile.callback" -> {
                    // Callback for get profile query
                    val profile = data.getParcelableExtra<Parcelable>("profile")
                    profileCallback(profile as Profile)
                    return
                }
                "com.contus.roster.callback" -> {
                    // Callback for Roster query
                    rosterCallback()
                    return
                }
                "com.contus.profile.callback" -> {
                    onProfileUpdated(data.getBooleanExtra("profile", false))
                    return
                }
                "com.contus.updateprofile.callback" -> {
                    onProfileUpdatedCallback(data.getStringExtra("user_jid")!!)

                    return
                }
            }
            // Actions not handled above move on to handleChatActions.
            handleChatActions(action, data)
        } catch (e: Exception) {
            LogMessage.e(e)
        }

    }

    /**
     * Method called when presence of a profile changed updated
     *
     * @param lastSeen        last seen number
     * @param isPresenceChanged flag to check presence is changed or not
     */
    open fun setAvailability(lastSeen: Long, isPresenceChanged: Boolean) {}

    /**
     * Method called when profile updated
     *
     * @param isprofileUpdated the profile flag of the broadcast
     */
    open fun onProfileUpdated(isprofileUpdated: Boolean) {}

    /**
     * Method called when get profile details updated
     *
     * @param profile response value
     */
    open fun profileCallback(profile: Profile) {}

    /**
     * Method called when profile details updated
     *
     * @param jid jid of the updated profile
     */
    open fun onProfileUpdatedCallback(jid: String) {}

    /**
     * Method to overridden to handle the roster callback
     */
    open fun rosterCallback() {}

    /**
     * Method to handle chat message actions
     *
     * @param action the action of the broadcast received
     * @param data   the data holds the result or message
     */
    private fun handleChatActions(action: String, data: Intent) {
        try {
            when (action) {
                "com.contus.meeting.attend.status" -> return
                "com.contus.media.load" -> {
                    val messageIdMediaLoad = data.getStringExtra("messageId")!!
                    onMediaLoad(messageIdMediaLoad)
                    return
                }
                "com.contus.connection.network_change" -> {
                    reconnectChatService()
                    return
                }
                "com.contus.upstream" -> {
                    // A missing "upStream" reports 100.0, and missing sizes report 0.
                    onUploadDownloadProgressChanged(
                        data.getDoubleExtra("upStream", 100.0),
                        data.getLongExtra("sourceSize", 0),
                        data.getLongExtra("remainingSize", 0)
                    )
                    return
                }
                "com.contus.msgcallback" -> {
                    val messageJson = data.getStringExtra("message")
                    // Gson returns null for a null JSON string, so a missing "message" extra
                    // reaches onMessageReceived as null. That is why the hook takes Message?.
                    val message = Utils.getGSONInstance().fromJson(messageJson, Message::class.java)
                    onMessageReceived(message)
                    return
                }
                "com.contus.quickshare.reponse" -> {
                    notifyShareUploadStatus(data)
                    return
                }
                "com.contus.msgstatus" -> {

                    val messageIdOfStatus = data.getStringExtra("messageId")!!
                    onMsgStatusUpdated(messageIdOfStatus)
                    return
                }
                "com.contus.payment.requestaction" -> {
                    // handlePaymentAction takes a non-null Message, unlike onMessageReceived, so
                    // it must only see broadcasts that carry a "message" extra.
                    val messagePay = Utils.getGSONInstance().fromJson(
                        data.getStringExtra("message"),
                        Message::class.java
                    )
                    handlePaymentAction(messagePay)
                    return
                }
                "com.misarel.service.action.mediadownloadcallback" -> {
                    onMediaDownloaded(data)
                    return
                }
            }
            // Actions not handled above move on to handleConnectionActions.
            handleConnectionActions(action, data)
        } catch (e: Exception) {
            LogMessage.e(e)
        }

    }

    override fun onPause() {
        super.onPause()
        // debugEnabled is true only between onResume and onPause of a chat screen.
        MediaMessageHelper.debugEnabled = false


    }

    override fun onResume() {
        super.onResume()
        MediaMessageHelper.debugEnabled = true
        val sharedPreferenceManager = SharedPreferenceManager.instance
        // Resuming any chat screen clears the "is_logout" flag that logoutChatUser sets to true.
        sharedPreferenceManager.storeBooleanInPreference("is_logout", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineContext.cancel(CancellationException("$logTag Destroyed"))
        retryHandler.removeCallbacksAndMessages(null)
    }


    override fun onStart() {
        super.onStart()
        // The receiver only gets the actions added to this filter. A new branch in any dispatch
        // stage also needs a matching addAction here, or its broadcast never reaches
        // onReceiveBroadcast. Some registered actions, such as "com.contus.sync.callback" and
        // "com.contus.compose", have no branch and fall through the whole chain.
        val broadcastFilter = IntentFilter("com.contus.login.callback")
        broadcastFilter.addAction("com.contus.roster.callback")
        broadcastFilter.addAction("com.contus.connection.callback")
        broadcastFilter.addAction("com.contus.sync.callback")
        broadcastFilter.addAction("com.contus.contact.sync")
        broadcastFilter.addAction("com.contus.getprofile.callback")
        broadcastFilter.addAction("com.contus.profile.callback")
        broadcastFilter.addAction("com.contus.msgcallback")
        broadcastFilter.addAction("com.contus.media.load")
        broadcastFilter.addAction("com.contus.msgstatus")
        broadcastFilter.addAction("com.misarel.service.action.mediadownloadcallback")
        broadcastFilter.addAction("com.contus.compose")
        broadcastFilter.addAction("com.contus.compose.result")
        broadcastFilter.addAction("com.contus.lastactivity")
        broadcastFilter.addAction("com.contus.connection.failed.called")
        broadcastFilter.addAction("com.contus.updateprofile.callback")
        broadcastFilter.addAction("com.contus.presence")
        broadcastFilter.addAction("com.contus.connection.not_authorized.called")
        broadcastFilter.addAction("jabber:iq:user_activities")
        broadcastFilter.addAction("com.contus.block.contact.list.callback")
        broadcastFilter.addAction("com.contus.change_web_chat_key.callback")
        broadcastFilter.addAction("com.contus.clear.messages.callback")
        broadcastFilter.addAction("com.contus.delete.messages.callback")
        broadcastFilter.addAction("com.contus.clear.all.messages.callback")
        broadcastFilter.addAction("mute_update_callback")
        broadcastFilter.addAction("com.contus.upstream")
        broadcastFilter.addAction("com.contus.connection.failed.reconnectionsuccess")
        broadcastFilter.addAction("com.contus.connection.failed.reconnecting")
        broadcastFilter.addAction("com.contus.create.group.callback")
        broadcastFilter.addAction("com.contus.update.group.callback")
        broadcastFilter.addAction("com.contus.add.participant.callback")
        broadcastFilter.addAction("com.contus.get.participants.callback")
        broadcastFilter.addAction("com.contus.new.users.add.callback")
        broadcastFilter.addAction("com.contus.remove.user.removed.callback")
        broadcastFilter.addAction("com.contus.remove.participant.callback")
        broadcastFilter.addAction("com.contus.exit.participant.callback")
        broadcastFilter.addAction("com.contus.make.admin.callback")
        broadcastFilter.addAction("com.contus.remove.admin.callback")
        broadcastFilter.addAction("com.contus.group.profile.updated")
        broadcastFilter.addAction("com.contus.group.admin.changed")
        broadcastFilter.addAction("com.contus.user.blocked.or.unblocked")
        broadcastFilter.addAction("com.contus.create.broadcast.callback")
        broadcastFilter.addAction("com.contus.add.users.callback")
        broadcastFilter.addAction("com.contus.remove.users.callback")
        broadcastFilter.addAction("com.contus.update.broadcast.name.callback")
        broadcastFilter.addAction("com.contus.delete.broadcast.callback")
        broadcastFilter.addAction("com.contus.received")
        broadcastFilter.addAction("com.talvotra.forcible_update")
        broadcastFilter.addAction("com.contus.payment.requestaction")
        broadcastFilter.addAction("com.contus.request.friendrequestcallback")
        broadcastFilter.addAction("com.contus.quickshare.reponse")
        broadcastFilter.addAction("com.contus.connection.network_change")
        // Local broadcasts stay inside this process. The network receiver is registered with the
        // system instead, because CONNECTIVITY_ACTION is a system broadcast. Both registrations
        // are paired with onStop, so callbacks arrive only while the activity is started.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, broadcastFilter)
        registerReceiver(
            networkStateReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )

    }

    override fun onStop() {
        super.onStop()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch logs it so that onStop always completes.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
            if (networkStateReceiver != null) {
                unregisterReceiver(networkStateReceiver)
            }
        } catch (e: Exception) {
            LogMessage.e(e)
        }
    }


    /**
     * Method to overridden to handle the connection failure
     *
     * @param message error message as response
     */
    open fun connectionFailed(message: String) {}

    /**
     * Method to handle connection actions
     *
     * @param action action received
     * @param data   it contains action data
     */
    private fun handleConnectionActions(action: String, data: Intent) {
        try {
            when (action) {
                "com.contus.request.friendrequestcallback" -> {
                    friendRequestCallback(data)
                    return
                }
                "com.contus.connection.not_authorized.called" -> {
                    // An unauthorized connection logs the user out at once, clearing local users
                    // and contacts.
                    logoutChatUser()
                    return
                }
                "com.contus.connection.failed.called" -> {
                    // A failure broadcast must carry "message", or connectionFailed is not called.
                    val error = data.getStringExtra("message")!!
                    connectionFailed(error)
                    return
                }
                "jabber:iq:user_activities" -> return
                "com.contus.compose.result" -> {
                    // All three extras are required. If any is missing, setTypingStatus is
                    // skipped.
                    val mUserName = data.getStringExtra("username")!!
                    val groupID = data.getStringExtra("group_id")!!
                    val composingJid = data.getStringExtra("Composing")!!
                    setTypingStatus(mUserName, groupID, composingJid)
                    return
                }
                "com.contus.lastactivity" -> {
                    // A missing "lastseen" is reported as 0, and a missing "presence_changed" as
                    // false.
                    setAvailability(
                        data.getLongExtra("lastseen", 0),
                        data.getBooleanExtra("presence_changed", false)
                    )
                    return
                }
            }
            // Actions not handled above move on to handleGroupActions.
            handleGroupActions(action, data)
        } catch (e: Exception) {
            LogMessage.e(e)
        }

    }

    /**
     * Method to overridden to handle the profile typing status
     */
    open fun setTypingStatus(userName: String, userId: String, message: String) {}

    /**
     * Method to handle group message actions
     *
     * @param action the action of the broadcast received
     * @param data   the data holds the result or message
     */
    private fun handleGroupActions(action: String, data: Intent) {
        try {
            when (action) {
                "com.contus.remove.participant.callback" -> {
                    // Callback on Remove participants from Group
                    val isErrorRemove = data.getBooleanExtra("error", false)
                    val messageRemove = data.getStringExtra("message")!!
                    val groupIDRemove = data.getStringExtra("group_id")!!
                    onGroupParticipantsRemoved(isErrorRemove, messageRemove, groupIDRemove)
                    return
                }
                "com.contus.create.group.callback" -> {
                    onGroupCreated(data.getStringExtra("group_id")!!)
                    return
                }
                "com.contus.update.group.callback" -> {
                    // The value passed as isUpdated is the "error" extra, so true means the update
                    // failed.
                    val isUpdated = data.getBooleanExtra("error", false)
                    val message = data.getStringExtra("message")!!
                    val groupId = data.getStringExtra("group_id")!!
                    onGroupUpdatedResponse(isUpdated, message, groupId)
                    return
                }
                "com.contus.add.participant.callback" -> {
                    val isError = data.getBooleanExtra("error", false)
                    val message = data.getStringExtra("message")!!
                    val groupId = data.getStringExtra("group_id")!!
                    onGroupParticipantsAdded(isError, message, groupId)
                    return
                }
            }
            // Actions not handled above move on to handleGroupOtherActions.
            handleGroupOtherActions(action, data)
        } catch (e: Exception) {
            LogMessage.e(e)
        }

    }

    /**
     * Method to handle group participant actions
     *
     * @param action the action of the broadcast received
     * @param data   the data holds the result or message
     */
    private fun handleGroupOtherActions(action: String, data: Intent) {
        try {
            when (action) {
                "com.contus.exit.participant.callback" -> {
                    val isError = data.getBooleanExtra("error", false)
                    val message = data.getStringExtra("message")!!
                    val groupId = data.getStringExtra("group_id")!!
                    onGroupParticipantsExitResponse(isError, message, groupId)
                    return
                }
                "com.contus.remove.user.removed.callback" -> {
                    // The profile hook runs first, then the removed hook. If "group_id" is
                    // missing, only the profile update is delivered.
                    onGroupProfileUpdated(
                        Utils.getGSONInstance().fromJson(
                            data.getStringExtra("message"),
                            Message::class.java
                        )
                    )
                    onGroupUserRemoved(data.getStringExtra("group_id")!!)
                    return
                }
                "com.contus.get.participants.callback" -> {
                    val error = data.getBooleanExtra("error", false)
                    val groupId = data.getStringExtra("group_id")!!
                    onGetGroupParticipants(error, groupId)
                    return
                }
                "com.contus.new.users.add.callback" -> {
                    onGroupNewUserCallBack(data)
                    return
                }
            }
            // Actions not handled above move on to handleGroupCallback.
            handleGroupCallback(action, data)
        } catch (e: Exception) {
            LogMessage.e(e)
        }

    }

    /**
     * Method to overridden to handle the group messages
     */
    open fun onGroupParticipantsRemoved(
        isError: Boolean,
        message: String,
        groupId: String
    ) {

    }

    /**
     * Method to overridden to handle the group messages
     *
     * @param isError error or not
     * @param message server response message
     * @param groupId group id
     */
    open fun onGroupMakeAdminResponse(
        isError: Boolean,
        message: String,
        groupId: String
    ) {
    }

    /**
     * Method to overridden to handle the group messages
     *
     * @param message group message
     */
    open fun onGroupProfileUpdated(message: Message?) {

    }

    /**
     * Method to overridden to handle the group messages
     *
     * @param groupId id of the updated group
     */
    open fun onGroupUpdated(groupId: String) {

    }

    /**
     * Method to overridden to handle the group messages
     *
     * @param groupId id of the group whose admin changed
     */
    open fun onGroupAdminChanged(groupId: String) {

    }


    /**
     * Method to handle broadcast group actions
     *
     * @param action the action of the broadcast received
     * @param data   the data holds the result or message
     */
    private fun handleBroadcastActions(action: String, data: Intent) {
        try {
            when (action) {
                "com.contus.update.broadcast.name.callback" -> {
                    // callback on Broadcast name update
                    val iseror = data.getBooleanExtra("error", false)
                    val message = data.getStringExtra("message")!!
                    val groupId = data.getStringExtra("group_id")!!
                    onBroadcastNameUpdated(iseror, message, groupId)

                    return
                }

                "com.contus.remove.users.callback" -> {
                    val iserror = data.getBooleanExtra("error", false)
                    val message = data.getStringExtra("message")!!
                    val groupId = data.getStringExtra("group_id")!!
                    onBroadcastUserRemoved(iserror, message, groupId)
                    return

                }

                "com.contus.delete.broadcast.callback" -> {
                    val errorData = data.getBooleanExtra("error", false)
                    val messageData = data.getStringExtra("message")!!
                    val groupIdData = data.getStringExtra("group_id")!!
                    onBroadcastDeleted(errorData, messageData, groupIdData)
                    return
                }

                "com.contus.create.broadcast.callback" -> {
                    val error = data.getBooleanExtra("error", false)
                    val message = data.getStringExtra("message")!!
                    val broadcastId = data.getStringExtra("group_id")!!
                    onBroadcastCreated(
                        error,
                        message,
                        broadcastId
                    )
                    return
                }

                "com.contus.add.users.callback" -> {
                    val error = data.getBooleanExtra("error", false)
                    val message = data.getStringExtra("message")!!
                    val broadcastId = data.getStringExtra("group_id")!!
                    onBroadcastUserAdded(error, message, broadcastId)
                    return
                }
            }
            // Actions not handled above move on to handleWebChatBlockCallback, the last stage.
            handleWebChatBlockCallback(action, data)
        } catch (e: Exception) {
            LogMessage.e(e)
        }

    }

    /**
     * Method to overridden to handle broadcast created response
     *
     * @param isError     true/false
     * @param message     response message
     * @param broadcastId the group id of the broadcast group created
     */
    open fun onBroadcastCreated(isError: Boolean, message: String, broadcastId: String) {

    }

    /**
     * Method to overridden to handle broadcast deleted response
     *
     * @param isError     true/false
     * @param message     server response message
     * @param broadcastId group id of the broadcast
     */
    open fun onBroadcastDeleted(isError: Boolean, message: String, broadcastId: String) {
    }

    /**
     * Method to overridden to handle User Added response
     *
     * @param isError     true/false
     * @param message     server response message
     * @param broadcastId group id of the broadcast
     */
    open fun onBroadcastUserAdded(isError: Boolean, message: String, broadcastId: String) {
    }

    /**
     * Method to overridden to handle broadcast name updated response
     *
     * @param isError     true/false
     * @param message     server response message
     * @param broadcastId group id of the broadcast
     */
    open fun onBroadcastNameUpdated(isError: Boolean, message: String, broadcastId: String) {
    }

    /**
     * Method to overridden to handle User Removed response
     *
     * @param isError     true/false
     * @param message     server response message
     * @param broadcastId group id of the broadcast
     */
    open fun onBroadcastUserRemoved(isError: Boolean, message: String, broadcastId: String) {
    }

    /**
     * Method to handle web chat, message clearing, mute and
     * block contacts list broadcasts
     *
     * @param action received action
     * @param data   broadcast data
     */
    private fun handleWebChatBlockCallback(action: String, data: Intent) {
        try {
            when (action) {
                "com.contus.received" -> return
                "com.contus.clear.all.messages.callback", "com.contus.clear.messages.callback", "com.contus.delete.messages.callback" -> {
                    onMessagesClearedOrDeleted()
                    return
                }
                "com.contus.change_web_chat_key.callback" -> {
                    // Callback response for change web chat password
                    val errorMessage = data.getBooleanExtra("error", false)
                    onWebChatPasswordChanged(errorMessage)
                    return
                }
                "com.talvotra.forcible_update" -> {
                    onForcibleUpdate()
                    return
                }
                "com.contus.block.contact.list.callback" -> {
                    onBlockListChanged(data)
                    return
                }
                "mute_update_callback" -> {
                    val jid = data.getStringExtra("roster_jid")!!
                    val isMute = data.getBooleanExtra("is_mute", false)

                    return
                }
            }
        } catch (e: Exception) {
            LogMessage.e(e)
        }

    }

    /**
     * Method to overridden to handle the group participants response
     *
     * @param isError error or not
     * @param groupId group id
     */

    open fun onGetGroupParticipants(
        isError: Boolean,
        groupId: String
    ) {
    }

    /**
     * Method to overridden to handle the group created response
     *
     * @param groupJid the group JID of the created group
     */

    open fun onGroupCreated(groupJid: String) {
    }

    /**
     * Method to overridden to handle the group updated response
     *
     * @param isUpdated    error flag of the response
     * @param errorMessage response message
     * @param groupId      the group JID of the updated group
     */

    open fun onGroupUpdatedResponse(
        isUpdated: Boolean,
        errorMessage: String,
        groupId: String
    ) {
    }


    /**
     * Method to overridden to handle media load status
     *
     * @param messageId message id for load status update
     */
    open fun onMediaLoad(messageId: String) {
    }

    /**
     * Method to overridden to handle upload download progress
     *
     * @param progress progress percentage
     * @param fileSize source size
     * @param timeLeft remaining size
     */
    open fun onUploadDownloadProgressChanged(progress: Double, fileSize: Long, timeLeft: Long) {

    }

    /**
     * Method to overridden to handle payment request
     *
     * @param message message content
     */
    open fun handlePaymentAction(message: Message) {
    }

    /**
     * Method to overridden to handle media downloaded response
     *
     * @param data data
     */
    open fun onMediaDownloaded(data: Intent) {
    }

    /**
     * Method to overridden to handle the quick share upload response
     *
     * @param intent broadcast data
     */
    open fun notifyShareUploadStatus(intent: Intent) {
    }

    /**
     * Method to get available status of messages
     *
     * @param messageId msg id to check update
     */
    open fun onMsgStatusUpdated(messageId: String) {
    }

    /**
     * Method called when a message is received
     *
     * @param message received message
     */
    open fun onMessageReceived(message: Message?) {

    }

    /**
     * Method to handle group admin and group profile actions
     *
     * @param otherActionsType the action of the broadcast received
     * @param data             the data holds the result or message
     */
    private fun handleGroupCallback(
        otherActionsType: String,
        data: Intent
    ) {
        try {
            when (otherActionsType) {
                "com.contus.remove.admin.callback" -> {
                    val iserror = data.getBooleanExtra("error", false)
                    val message = data.getStringExtra("message")!!
                    val groupid = data.getStringExtra("group_id")!!
                    return
                }
                "com.contus.make.admin.callback" -> {
                    val isError = data.getBooleanExtra("error", false)
                    val message = data.getStringExtra("message")!!
                    val groupId = data.getStringExtra("group_id")!!
                    onGroupMakeAdminResponse(isError, message, groupId)
                    return
                }
                "com.contus.group.profile.updated" -> {
                    // onGroupProfileUpdated runs before "group_id" is read. A broadcast without
                    // "group_id" still delivers the message update and then throws before
                    // onGroupUpdated, and the throw is logged below.
                    onGroupProfileUpdated(
                        Utils.getGSONInstance().fromJson(
                            data.getStringExtra("message"),
                            Message::class.java
                        )
                    )
                    val groupId = data.getStringExtra("group_id")
                    onGroupUpdated(groupId!!)
                    return
                }

                //To identify when group admin is changed
                "com.contus.group.admin.changed" -> {
                    onGroupProfileUpdated(
                        Utils.getGSONInstance().fromJson(
                            data.getStringExtra("message"),
                            Message::class.java
                        )
                    )
                    val groupId = data.getStringExtra("group_id")
                    onGroupAdminChanged(groupId!!)
                    return
                }
            }
            // Actions not handled above move on to handleBroadcastActions.
            handleBroadcastActions(otherActionsType, data)
        } catch (e: Exception) {
            LogMessage.e(e)
        }

    }

    /**
     * Method to overridden to handle the participants added response
     *
     * @param isError error or not
     * @param message response message
     * @param groupId the group JID
     */

    open fun onGroupParticipantsAdded(
        isError: Boolean,
        message: String,
        groupId: String
    ) {
    }

    /**
     * Method to overridden to handle new user added in group
     *
     * @param groupId the group JID
     * @param userJid jid of the added user
     */

    open fun onGroupNewUserAdded(groupId: String, userJid: String) {

    }

    /**
     * Method to handle the group new user added callback
     *
     * @param data Intent data
     */

    private fun onGroupNewUserCallBack(data: Intent) {
        // The same order applies here: the message update is delivered first, then both ids are
        // required before onGroupNewUserAdded is called.
        onGroupProfileUpdated(
            Utils.getGSONInstance().fromJson(
                data.getStringExtra("message"),
                Message::class.java
            )
        )
        val groupID = data.getStringExtra("group_id")!!
        val userJid = data.getStringExtra("user_jid")!!
        onGroupNewUserAdded(groupID, userJid)
    }

    /**
     * Method to overridden to handle group exit response
     *
     * @param isError response on exit exit or not
     * @param message exit response message
     * @param groupId the group JID of the user exited
     */

    open fun onGroupParticipantsExitResponse(
        isError: Boolean,
        message: String,
        groupId: String
    ) {
    }

    /**
     * Method to overridden to handle when a user removed from the group
     *
     * @param groupId the group JID
     */
    open fun onGroupUserRemoved(groupId: String) {

    }

    /**
     * Method to overridden to handle when a user blocked or unblocked
     *
     * @param userJid   jid of the user
     * @param blockType block type flag of the broadcast
     */
    open fun onUserBlockedOrUnblockedBySomeone(userJid: String, blockType: Boolean) {

    }

    /**
     * Method to overridden to handle the list of users who blocked
     *
     * @param usersWhoblockedMe users who blocked
     */
    open fun onBlockListCallBack(usersWhoblockedMe: String) {

    }

    /**
     * Method to overridden to handle web chat password change response
     *
     * @param errorMessage true or false
     */
    open fun onWebChatPasswordChanged(errorMessage: Boolean) {
    }

    /**
     * Method to overridden to handle block list updates
     *
     * @param intent the data holds the result or message
     */
    open fun onBlockListChanged(intent: Intent) {

    }

    /**
     * Method to overridden to handle the server updates
     */
    open fun onForcibleUpdate() {}

    /**
     * Method to overridden to handle the received friend request
     */
    open fun friendRequestCallback(intent: Intent) {
    }

    /**
     * Method to handle messages deleted callback broadcast
     */
    open fun onMessagesClearedOrDeleted() {}


    /**
     * This runs when the connection reports not_authorized. It marks the user logged out, deletes
     * local contacts and users, starts a new session, and then deletes the account through
     * UserUtils.
     */
    fun logoutChatUser() {
        SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", false)
        SharedPreferenceManager.instance.storeBooleanInPreference("is_logout", true)
        SharedPreferenceManager.instance.storeBooleanInPreference("is_profile_logged", false)
        val userUtils = UserUtils()
        val userRepository = UserRepository(appContext)
        userRepository.deleteContacts()
        userRepository.deleteUsers()
        SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", false)
        SharedPreferenceManager.instance.storeBooleanInPreference("is_logout", true)
        SharedPreferenceManager.instance.storeBooleanInPreference("is_profile_logged", false)
        // The local repository data is deleted before the new session starts and before the
        // account is deleted.
        MisaRelApplication.disconnectUserSession()
        userUtils.deleteAccount(appContext)

    }

    fun postRefreshedToken(context: Context) {
        if (MediaMessageHelper.isNetworkConnected(context)) {
            val sharedPreferenceManager = SharedPreferenceManager.instance
            // The token comes from preferences. Only it and the device type are put in the request
            // body.
            val refreshedToken = sharedPreferenceManager.getStringFromPreference("firebase_token")
            val updateDeviceHashMap = HashMap<String, String>()
            updateDeviceHashMap["deviceToken"] = refreshedToken
            updateDeviceHashMap["deviceType"] = "android"
            // The post runs on Dispatchers.Default, off the main thread. Any exception it throws
            // is routed to exceptionHandler and logged, not rethrown.
            launch (exceptionHandler){
             postToken(updateDeviceHashMap)
            }
        } else {
            // Retry once the network is available
            retryHandler.postDelayed({ this@ChatBaseActivity.postRefreshedToken(context) }, 5000)
        }

    }

    private suspend fun postToken(updateDeviceHashMap: HashMap<String, String>) {
        // Exceptions from the call or from await are not caught in this method. They reach
        // LogExceptionHandler through the launch in postRefreshedToken.
        val response = apiCalls.updateDevice(updateDeviceHashMap).await()
        if(response.isSuccessful) {
            try {
                // body()!! throws NullPointerException on an empty body. The JSONException catch
                // does not cover that, so it also ends in exceptionHandler.
                if ("401" == (response.body()!!.status.toString())) {
                    LogMessage.e(logTag, "Token refresh error")
                } else {
                    LogMessage.d(logTag, "Server error, kindly try again later")
                }
            } catch (e: JSONException) {
                LogMessage.e(logTag, e.toString())
            }
        }else LogMessage.e(logTag, "Server error, kindly try again later")
    }


    /**
     * The key passed in is the CoroutineExceptionHandler companion key, so this element fills the
     * exception-handler slot of a coroutine context. It only logs; the failed coroutine is not
     * retried.
     */
    class LogExceptionHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogMessage.e(exception)
        }
    }
}
