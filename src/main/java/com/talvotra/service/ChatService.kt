/*
 * Runs as an Android service that owns the shared XMPP connection, drives it through connect,
 * login and session setup, and turns server callbacks into local database writes and in-app
 * broadcasts. Start intents reach onStartCommand, which queues them on a ChatServiceHandler bound
 * to a private HandlerThread. loginConnection either launches connectToXMPPServer or hands
 * preparation to PrepareConnectionCoroutine, and the isConnecting and isXmppPreparing flags keep
 * each of these to one run at a time. When the connection reports connected, loginToXMPPServer
 * runs; once authenticated, the service sends a session request and presence, then flushes pending
 * receipts and offline messages. The listener callbacks persist results through the DataCleaner
 * repositories or the DAO session and announce them with LocalBroadcastManager; several group
 * callbacks do this work in coroutines on the IO dispatcher tied to the service job.
 */
package com.talvotra.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.HandlerThread
import android.os.IBinder
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.MisaRelApplication
import com.talvotra.MessageRecallHelper
import com.talvotra.R
import app.chat.xmpp.XmppChatManager
import app.chat.connection.ChatServiceCallback
import app.chat.connection.ChatServiceHandler
import app.chat.connection.GroupSync
import app.chat.connection.MessageReceiver
import app.chat.connection.MessageSender
import app.chat.connection.ParticipantNotifier
import app.chat.connection.UnknownContactHelper
import app.chat.connection.PrepareConnectionCoroutine
import com.talvotra.chat.listener.BroadcastListener
import com.talvotra.chat.listener.CallListener
import com.talvotra.chat.listener.GroupListener
import com.talvotra.chat.listener.LoginListener
import com.talvotra.chat.listener.MeetingListener
import com.talvotra.chat.listener.MessageListener
import com.talvotra.chat.listener.RequestListener
import com.talvotra.chat.listener.RosterCallbackListener
import com.talvotra.chat.models.Broadcast
import com.talvotra.chat.models.ChatMessage
import com.talvotra.chat.models.Contact
import com.talvotra.chat.models.GroupModel
import com.talvotra.chat.models.Participant
import com.talvotra.chat.models.Profile
import com.talvotra.dao.GroupUserDao
import com.talvotra.dao.MessageDao
import com.talvotra.dao.OfflineReceiptDao
import com.talvotra.dao.RosterDao
import com.talvotra.dao.TempMessageDao
import app.chat.store.DataCleaner
import com.talvotra.model.GroupUser
import com.talvotra.model.Message
import com.talvotra.model.OfflineReceipt
import com.talvotra.model.Roster
import com.talvotra.utils.BroadcastUtils
import com.talvotra.utils.ChatOperationRequestHandler
import com.talvotra.utils.ConstantActions
import com.talvotra.utils.Constants
import com.talvotra.utils.GroupUtils
import com.talvotra.utils.LogMessage
import com.talvotra.utils.NotificationUtils
import com.talvotra.utils.SharedPreferenceManager
import com.talvotra.utils.StatusUtils
import com.talvotra.utils.UserUtils
import com.talvotra.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Random
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.sasl.SASLErrorException
import org.jivesoftware.smack.sasl.packet.SaslStreamElements
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import app.util2.getFirstPathSegment

/**
 * Service class process all response received from xmpp server.
 */
open class ChatService : Service(), CoroutineScope, ConnectionListener, RosterCallbackListener,
    MessageListener, GroupListener, BroadcastListener, LoginListener, IChatService,
    CallListener, MeetingListener, RequestListener, ChatServiceCallback {

    /**
     * helps to determine whether xmpp object initialized or not
     *
     * @var isXmppPreparing
     */
    internal val isXmppPreparing = AtomicBoolean(false)

    /**
     * Holds the application context.
     */
    internal var context: Context? = null

    /**
     * This variable was added to hold the instance of handler thread.
     */
    private var handlerThread: HandlerThread? = null

    /**
     * This variable was added to hold the instance of iq handler.
     */
    @Volatile
    private var chatServiceHandler: ChatServiceHandler? = null

    /**
     * This variable was added to hold the instance of service received message handler.
     */
    private var messageServiceHandler: MessageReceiver? = null

    /**
     * This variable was added to hold the instance of received message handler.
     */
    private var receivedMessageHandler: GroupSync? = null

    /**
     * This variable is used to determine an group operation request is made or not.
     */
    private var groupOperations: ParticipantNotifier? = null

    /**
     * Controller used to send requests over the xmpp connection.
     */
    internal var controller: XmppChatManager? = null

    /**
     * This variable is used to determine an User operation request is made or not.
     */
    private var userOperations: UnknownContactHelper? = null

    /**
     * Sends chat messages and pending offline messages to the server.
     */
    private var chatServiceOperation: MessageSender? = null

    /**
     * Whether the last block request was a block (true) or an unblock (false).
     */
    private var isUserBlocked: Boolean = false

    /**
     * Boolean to determine whether the vcard is called or not.
     */
    private var isVcardIQCalled = false

    /**
     * Action and extra keys for the intent that OnMeetingMessageReceived builds. They are instance
     * properties rather than companion constants, so they can only be read through a service
     * object.
     */
    val ACTION_MEETING_MESSAGE_RECEIVED = "MEETING_MESSAGE_RECEIVED"
    val EXTRA_ROOM_ID = "roomId"
    val EXTRA_CALL_MODE = "callmode"
    val EXTRA_CALL_TIME = "callTime"
    val EXTRA_CALL_STATUS = "call_status"

    /**
     * Members here are reachable without a service instance, so other classes can read the
     * connection state directly. The connection field is process-wide: it is shared by every
     * caller and only connectionClosed resets it to null.
     */
    companion object {

        /**
         * The constant TAG.
         */
        @JvmField
        val TAG: String = ChatService::class.java.simpleName

        /**
         * The xmpp connection shared by the service.
         */
        @JvmField
        var connection: XMPPTCPConnection? = null

        /**
         * Return if service is connected to XMPP or not
         *
         * @return boolean- true or false
         */
        @JvmStatic
        fun isConnectedAndAuthenticated(): Boolean =
            connection != null && connection!!.isConnected && connection!!.isAuthenticated

        /**
         * in some cases we could get message if group is not updated or created
         * if roster not availble then we need to create roster
         *
         * @param room        group jid
         * @param message     notification message
         * @param groupCreate group createdtime
         */
        fun addMissingGroup(room: String?, message: String?, groupCreate: String?) {
            // Inserts a group only when no roster row exists for the jid, so a second call for the
            // same room changes nothing and saves no second notice. The new row gets the type
            // "groupchat" and the fixed colour from Constants. No notice is stored when message is
            // null, because the insert block only saves one when a message is given.
            val isGroupExist = DataCleaner.rosterRepository.getRosterByJid(room) != null
            if (!isGroupExist) {
                val groupColor = Constants.COLOUR_CODE
                DataCleaner.rosterRepository.insertRoster(
                    room,
                    "groupchat",
                    "",
                    "",
                    groupColor,
                    0
                )
                if (null != message) {
                    // groupCreate may be null, as onGroupCreated and onGroupNewUser pass; it is
                    // handed through as the notice's creation time.
                    val notificationMessage =
                        Utils.getNotificationMessage(room, message, groupCreate)
                    DataCleaner.messageStore.saveMessage(notificationMessage)
                }
            }
        }
    }

    /**
     * Set while connectToXMPPServer is running, so a second call cannot start a parallel connect.
     * loginConnection also reads it before it launches a connect.
     */
    private val isConnecting = AtomicBoolean(false)
    /**
     * Parent job of every coroutine started with launch in this service. onDestroy cancels it,
     * which stops group work that has not finished yet.
     */
    val job = Job()

    /**
     * Makes each launch in this class run on the IO thread pool under job, so blocking database
     * and network calls inside those coroutines stay off the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Connect to xmpp server.
     */
    suspend fun connectToXMPPServer() {
        // Only one call at a time gets past the compareAndSet. For example, two quick
        // loginConnection calls: the first flips the flag from false to true and connects, and the
        // second falls into the else branch and only logs.
        LogMessage.d(TAG, "connectToXMPPServer()")
        if (isConnecting.compareAndSet(false, true)) {
            // Every exit from this block clears both isConnecting and isXmppPreparing: the two
            // early returns clear them by hand, and the try clears them in finally. A stuck flag
            // would block all later connect or prepare attempts.
            withContext(Dispatchers.IO) {
                LogMessage.d(TAG, "isConnecting = $isConnecting")
                val isLOGOUT =
                    SharedPreferenceManager.instance.getBooleanFromPreference("is_logout")
                LogMessage.d(TAG, "isLOGOUT = $isLOGOUT")
                // After a logout no connection is opened, even if something still calls
                // loginConnection. The flags are cleared so that a later login can connect again.
                if (isLOGOUT) {
                    isConnecting.set(false)
                    isXmppPreparing.set(false)
                    LogMessage.d(TAG, "Skipping connection request, since user logged out")
                    return@withContext
                }
                LogMessage.d(
                    TAG,
                    "connection.isConnected() = ${connection != null && connection!!.isConnected}"
                )
                // An already open socket is not reopened. Login for a connected but
                // unauthenticated connection goes through loginConnection or connected instead.
                if (connection != null && connection!!.isConnected) {
                    isConnecting.set(false)
                    isXmppPreparing.set(false)
                    LogMessage.d(
                        TAG,
                        "Skipping connection request, since already in connected state"
                    )
                    return@withContext
                }
                try {
                    // Requires a non-null connection; loginConnection only launches this when both
                    // connection and controller are set. The four checked failure types are logged
                    // and swallowed. Other exceptions still pass through finally, so the flags are
                    // cleared before they propagate.
                    connection!!.connect()
                } catch (exception: XMPPException) {
                    LogMessage.e(TAG, exception)
                } catch (exception: SmackException) {
                    LogMessage.e(TAG, exception)
                } catch (exception: IOException) {
                    LogMessage.e(TAG, exception)
                } catch (exception: InterruptedException) {
                    LogMessage.e(TAG, exception)
                } finally {
                    isConnecting.set(false)
                    isXmppPreparing.set(false)
                }
            }
        } else {
            // isConnecting is left alone here, because it belongs to the call that is still
            // connecting. Clearing isXmppPreparing lets a later loginConnection start a fresh
            // preparation.
            isXmppPreparing.set(false)
            LogMessage.d(
                TAG,
                "Skipping connection request, since previous connection request is in progress"
            )
        }
    }

    /**
     * Runs after each successful login, and also after a resumed stream when resumed is true.
     * Later steps depend on the order: the session request and the available presence go out
     * before sendOffline, so pending receipts and messages are sent on a fully set-up session.
     */
    override fun authenticated(xmppConnection: XMPPConnection, resumed: Boolean) {
        LogMessage.v(TAG, "XMPPConnection is authenticated")
        LogMessage.d("sendingmessage", "XMPPConnection is authenticated resumed -> $resumed")
        // Avoid chain of login success and avoid unknown exception by disconnecting the connection(if exist) after logout
        if (connection != null) {
            val isUserLoggedOut =
                SharedPreferenceManager.instance.getBooleanFromPreference("is_logout")
            LogMessage.v(TAG, "authenticated isUserLoggedOut = $isUserLoggedOut")
            // isVcardIQCalled is never reset, so the admin profile is fetched once per service
            // instance, not on every re-authentication.
            if (!isVcardIQCalled) {
                val adminUserJid =
                    SharedPreferenceManager.instance.getStringFromPreference("adminUser")
                isVcardIQCalled = true
                getXMPPController().fetchProfile(getXMPPConnection(), adminUserJid, false)
            }
            // A logout recorded while the login was in flight ends the session at once, instead of
            // announcing a login the user no longer wants.
            if (isUserLoggedOut) {
                connection!!.disconnect()
            } else {
                LogMessage.d(TAG, "loginCallback()")
                // One catch covers the whole sequence. If the presence stanza fails, for instance,
                // the login broadcast and sendOffline are skipped for this authentication.
                try {
                    controller!!.sendSessionRequest(connection)
                    val presence = Presence(Presence.Type.available)
                    presence.mode = Presence.Mode.available
                    // The available presence is sent with mode available and priority 5.
                    presence.priority = 5
                    connection!!.sendStanza(presence)
                    sendBroadcastIntent(Intent("com.contus.login.callback"))
                    LogMessage.d(TAG, "sendOffline() is called from loginCallback()")
                    sendOffline()
                } catch (e: Exception) {
                    LogMessage.e(e)
                }
            }
        }
    }

    /**
     * A type of "block_user", compared without case, counts as a block; any other type counts as
     * an unblock. The roster row is updated only when one exists, but the broadcast is sent either
     * way, carrying the resolved jid and the boolean.
     */
    override fun onUserBlockedOrUnblocked(message: String, type: String) {
        val jid = Utils.getJidFromUser(message, MisaRelApplication.getInstance())
        val toAdd = type.equals("block_user", ignoreCase = true)
        val roster = DataCleaner.rosterRepository.getRosterByJid(jid)
        if (roster != null) {
            roster.setIsBlockedMe(toAdd)
            MisaRelApplication.getDaoSession().rosterDao.update(roster)
        }
        val blockUnblock = Intent("com.contus.user.blocked.or.unblocked")
        blockUnblock.putExtra("", jid)
        blockUnblock.putExtra("type", toAdd)
        sendBroadcastIntent(blockUnblock)
    }

    /**
     * Announces the open socket first, then logs in only if the connection is not yet
     * authenticated, so a resumed, already authenticated connection is not logged in twice. The
     * login runs on whatever thread delivers this callback.
     */
    override fun connected(xmppConnection: XMPPConnection) {
        LogMessage.v(TAG, "XMPPConnection is connected")
        LogMessage.d("sendingmessage", "XMPPConnection is connected")
        sendBroadcastIntent(Intent("com.contus.connection.callback"))
        if (connection != null) {
            if (!connection!!.isAuthenticated) {
                loginToXMPPServer()
            }
        }
    }

    /**
     * Stores a full roster answer. An empty or missing list skips the storage and the block-list
     * request, but still resets the flag and sends the roster broadcast.
     */
    override fun onRosterCallback(user: List<Contact>) {
        if (Utils.isListExist(user)) {
            // When is_get_roster_done is false, every live_contact row is first turned into
            // unknown_contact, and the loop below marks only the received contacts live again.
            // Contacts the server no longer lists therefore end up unknown.
            if (!SharedPreferenceManager.instance
                    .getBooleanFromPreference("is_get_roster_done")
            ) {
                val query =
                    " update ROSTER set " + (RosterDao.Properties.IsActiveType.columnName) + "=?" + " where " +
                            (RosterDao.Properties.IsActiveType.columnName) + "=?"
                MisaRelApplication.getDaoSession()
                    .database
                    .execSQL(query, arrayOf("unknown_contact", "live_contact"))
            }
            // Reads the colour_code resource into an int array; an entry that is not a colour
            // becomes -1.
            val colorCodeTypedArray = context!!.resources.obtainTypedArray(R.array.colour_code)
            val colorCodeArray = IntArray(colorCodeTypedArray.length())
            for (i in 0 until colorCodeTypedArray.length()) {
                colorCodeArray[i] = colorCodeTypedArray.getColor(i, -1)
            }
            var index = 0
            for (contact in user) {
                LogMessage.v("roster callback::", "roster jid:::" + contact.jid)
                val vcard = DataCleaner.vcardRepository.getVcardByJid(contact.jid)
                if (vcard != null) {
                    val nickName = vcard.nickName
                    contact.setNickName(Utils.returnEmptyStringIfNull(nickName))
                }
                // Colours are dealt out in turn and wrap around. With 5 colours, the seventh
                // contact has index 6 here, and 6 % 5 = 1, so it gets the second colour.
                index %= colorCodeTypedArray.length()
                contact.setColourCode(colorCodeArray[index])
                contact.isActiveType = "live_contact"
                DataCleaner.rosterRepository.insertOrUpdateRoster(contact, "chat")
                index++
            }
            // The block list flags only stored contacts, so it is asked for once they are.
            ChatOperationRequestHandler.sendChatServiceRequest(
                this, Intent(context, ChatService::class.java).setAction(ConstantActions.BLOCK_LIST)
            )
        }
        // The flag is written as false after every roster callback, empty or not, so the next full
        // answer resets the live and unknown marks again unless onProfileUpdated sets it first.
        SharedPreferenceManager.instance.storeBooleanInPreference("is_get_roster_done", false)
        val intent = Intent("com.contus.roster.callback")
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
    }

    /**
     * The three reconnection callbacks do nothing, so reconnect progress is neither stored nor
     * broadcast.
     */
    override fun reconnectingIn(seconds: Int) {
        // Leave it blank
    }

    override fun reconnectionFailed(e: Exception) {
        // Leave it blank
    }

    override fun reconnectionSuccessful() {
        // Leave it blank
    }

    /**
     * Drops queued handler requests, clears the shared connection and stops the service. With
     * connection null, the next loginConnection takes the preparation branch instead of
     * reconnecting the old object.
     */
    override fun connectionClosed() {
        LogMessage.v(TAG, "XMPPConnection is closed")
        chatServiceHandler!!.clearRequests()
        connection = null
        stopSelf()
    }

    /**
     * Unlike connectionClosed, the shared connection stays set here. A later loginConnection with
     * a controller present therefore tries to connect the same object again.
     */
    override fun connectionClosedOnError(e: Exception) {
        LogMessage.v(TAG, "XMPPConnection is closed due to an error")
        chatServiceHandler!!.clearRequests()
        // The login-replacement branch runs only when the error message contains "Replaced by new
        // connection". It disconnects and clears the stored user data before the general failure
        // broadcast below.
        if (!TextUtils.isEmpty(e.message) && e.message!!.contains("Replaced by new connection")) {
            connection!!.disconnect()
            UserUtils().clearUserData()
            try {
                startActivity(Intent(context, Class.forName("")))
            } catch (e1: Exception) {
                LogMessage.e("Acme Chat", e1)
            }
        }
        // Every error close, replacement or not, sends the same fixed failure text to listeners
        // and then stops the service.
        val brod = Intent("com.contus.connection.failed.called")
        brod.putExtra(
            "message", "Server error, kindly try again later"
        )
        sendBroadcastIntent(brod)
        LogMessage.i(TAG, "Stopping service due to XMPPConnection connectionClosedOnError")
        stopSelf()
    }

    /**
     * Login to the server.
     */
    fun loginToXMPPServer() {
        // Uses the username and password saved in preferences. Nothing is attempted when the
        // username is empty or the logout flag is set. A successful login leads into
        // authenticated.
        val userName =
            SharedPreferenceManager.instance.getStringFromPreference("username")
        val password =
            SharedPreferenceManager.instance.getStringFromPreference("password")
        if (userName.isNotEmpty() && !SharedPreferenceManager.instance
                .getBooleanFromPreference("is_logout")
        ) {
            // All four failure types are handled the same way: log, let handleUserAuthorization
            // broadcast a not-authorized event if that is the cause, then stop the service.
            try {
                connection!!.login(userName, password)
            } catch (exception: XMPPException) {
                LogMessage.e(TAG, exception)
                handleUserAuthorization(exception)
                LogMessage.i(TAG, "Stopping service due to XMPP exception during login: $exception")
                stopSelf()
            } catch (exception: SmackException) {
                LogMessage.e(TAG, exception)
                handleUserAuthorization(exception)
                LogMessage.i(TAG, "Stopping service due to XMPP exception during login: $exception")
                stopSelf()
            } catch (exception: IOException) {
                LogMessage.e(TAG, exception)
                handleUserAuthorization(exception)
                LogMessage.i(TAG, "Stopping service due to XMPP exception during login: $exception")
                stopSelf()
            } catch (exception: InterruptedException) {
                LogMessage.e(TAG, exception)
                handleUserAuthorization(exception)
                LogMessage.i(TAG, "Stopping service due to XMPP exception during login: $exception")
                stopSelf()
            }
        }
    }

    /**
     * Sends the pending delivered or seen receipts and then the offline messages to the server.
     */
    override fun sendOffline() {
        // Receipts are sent before queued messages. The controller and connection are read once
        // into locals for the receipt loop.
        LogMessage.d(TAG, "sendOfflineMessages() is called from sendOffline()")
        val xmppController: XmppChatManager? = controller
        val xmppConnection: XMPPTCPConnection? = connection
        val offlineReceiptList = MisaRelApplication.getDaoSession()
            .queryBuilder(OfflineReceipt::class.java)
            .list()
        for (item in offlineReceiptList) {
            // Picks at most one receipt per stored row, and the delivered receipt wins. For
            // example, received acknowledged as false sends "delivered"; received null and seen
            // false sends "seen"; both true or null skips the row. A row stays stored until
            // onMsgAcknowledgementReceived deletes or updates it, so it can be sent again on the
            // next login.
            val status = if (item.doesReceivedReceiptAcknowledged != null &&
                !item.doesReceivedReceiptAcknowledged
            ) {
                "delivered"
            } else if (item.doesSeenReceiptAcknowledged != null &&
                !item.doesSeenReceiptAcknowledged
            ) {
                "seen"
            } else {
                continue
            }
            xmppController!!.sendReceipt(
                xmppConnection,
                item.getMid(),
                item.getToJid(),
                status,
                org.jivesoftware.smack.packet.Message.Type.chat
            )
        }

        // Hands the queued message sending to MessageSender with the current controller and shared
        // connection.
        chatServiceOperation!!.sendOfflineMessages(this.controller, connection)
    }

    /**
     * This callback and the broadcast and group ones below it only relay the server's answer. Each
     * fills the error, group_id and message extras through the four-argument sendBroadcastIntent,
     * under its own action.
     */
    override fun onBroadcastDeleteResponse(error: Boolean, from: String, message: String) {
        LogMessage.v("broadcast deleted", "::$from")
        val deleteBroadcast = Intent("com.contus.delete.broadcast.callback")
        sendBroadcastIntent(deleteBroadcast, error, from, message)
    }

    override fun onBroadcastUpdateResponse(error: Boolean, from: String, message: String) {
        LogMessage.v("broadcast updated", "::$from")
        val updateBroadcast = Intent("com.contus.update.broadcast.name.callback")
        sendBroadcastIntent(updateBroadcast, error, from, message)
    }

    /**
     * from is passed on as the group_id extra; the other callbacks in this group follow the same
     * pattern.
     */
    override fun onGroupUserExit(error: Boolean, from: String, message: String) {
        LogMessage.v("group exit participants success", "::$message")
        val exitBroadcast = Intent("com.contus.exit.participant.callback")
        sendBroadcastIntent(exitBroadcast, error, from, message)
    }

    override fun onGroupParticipantRemoved(error: Boolean, from: String, message: String) {
        LogMessage.v("group remove participants success", "::$message")
        val removeBroadcast = Intent("com.contus.remove.participant.callback")
        sendBroadcastIntent(removeBroadcast, error, from, message)
    }

    override fun onGroupMakeAdmin(error: Boolean, from: String, message: String) {
        LogMessage.v("onGroupMakeAdmin", "::$from")
        val adminBroadcast = Intent("com.contus.make.admin.callback")
        sendBroadcastIntent(adminBroadcast, error, from, message)
    }

    override fun onGroupParticipantAdded(error: Boolean, from: String, message: String) {
        LogMessage.v("group_add_participants_success", "::$message")
        val addBroadcast = Intent("com.contus.add.participant.callback")
        sendBroadcastIntent(addBroadcast, error, from, message)
    }

    /**
     * Like the handlers above, nothing is written to the database here; screens listening for this
     * action do the follow-up.
     */
    override fun onBroadcastUsersRemoveResponse(error: Boolean, from: String, message: String) {
        LogMessage.v("broadcast user removed", "::$from")
        val removeBroadcast = Intent("com.contus.remove.users.callback")
        sendBroadcastIntent(removeBroadcast, error, from, message)
    }

    override fun onBroadcastUsersAddResponse(error: Boolean, from: String, message: String) {
        LogMessage.v("broadcast user added", "::$from")
        val addUser = Intent("com.contus.add.users.callback")
        sendBroadcastIntent(addUser, error, from, message)
    }

    override fun onCreateBroadcastResponse(error: Boolean, from: String, message: String) {
        LogMessage.v("broadcast created", "::$from")
        val createBroadcast = Intent("com.contus.create.broadcast.callback")
        sendBroadcastIntent(createBroadcast, error, from, message)
    }

    /**
     * Synchronized on the service, so it does not run at the same time as the other synchronized
     * group callbacks.
     */
    @Synchronized
    override fun onGroupUpdated(error: Boolean, roomJID: String, errorMessage: String) {
        LogMessage.v("group updated", "::$errorMessage")
        val groupId =
            SharedPreferenceManager.instance.getStringFromPreference("group_creating")
        // The recent-chat entry is refreshed only for the group this device is currently creating,
        // whose id is kept in the group_creating preference. An empty message list gives null from
        // lastOrNull, and the update is skipped.
        if (!TextUtils.isEmpty(roomJID) && roomJID == groupId) {
            // The group's creation notice has an id of its own: the group's newest message is it.
            val notificationMessage =
                DataCleaner.messageStore.getChatMessages(roomJID).lastOrNull()
            if (notificationMessage != null) DataCleaner.recentChatManager.updateRecent(
                notificationMessage.getMid(),
                notificationMessage.msgTime,
                roomJID,
                0
            )
        }
        // Every update answer is broadcast, error or not. group_id carries the full room jid,
        // while onGroupOwnerAdded sends only the part before "@".
        val groupCreate = Intent("com.contus.update.group.callback")
        groupCreate.putExtra("group_id", roomJID)
        groupCreate.putExtra("error", error)
        groupCreate.putExtra("message", errorMessage)
        sendBroadcastIntent(groupCreate)
    }

    /**
     * Creates the asmack instance, login to the server.
     */
    override fun loginConnection() {
        // Three cases. If connection and controller both exist but the socket is closed and no
        // connect is running, a connect is launched. If the socket is open but not authenticated,
        // the login runs at once on the caller's thread. If it is open and authenticated, nothing
        // happens.
        if (connection != null && controller != null) {
            LogMessage.v(TAG, "establishXMPPTCPConnection() called from loginConnection()")
            if (!connection!!.isConnected && !isConnecting.get()) {
                LogMessage.v(TAG, "establishXMPPTCPConnection() connectToXMPPServer Started")
                // The isConnecting check above only filters early; the compareAndSet inside
                // connectToXMPPServer still stops a duplicate that gets past it.
                launch {
                    connectToXMPPServer()
                }
            } else if (connection!!.isConnected && !connection!!.isAuthenticated) {
                LogMessage.v(TAG, "establishXMPPTCPConnection() -- loginToXMPPServer")
                loginToXMPPServer()
            }
        } else {
            LogMessage.v(TAG, "prepareXMPPConnection() called from loginConnection()")
            // Only one preparation can be pending. isXmppPreparing stays true until
            // connectToXMPPServer clears it, which it does on each of its paths.
            if (isXmppPreparing.compareAndSet(false, true)) {
                launch {
                    PrepareConnectionCoroutine(this@ChatService)()
                }
            } else {
                LogMessage.d(TAG, "Skipping preparation request, since previous preparation request is in progress")
            }
        }
    }

    /**
     * Sends the typing state to screens, keyed by the sender and the group, as received.
     */
    override fun onTypingStatus(fromUser: String, groupUser: String, state: String) {
        val groupDetails = Intent("com.contus.compose.result")
        groupDetails.putExtra("username", fromUser)
        groupDetails.putExtra(
            "Composing", state
        )
        groupDetails.putExtra("group_id", groupUser)
        sendBroadcastIntent(groupDetails)
    }

    override fun onGroupOwnerAdded(groupJid: String) {
        LogMessage.i(TAG, "group owner added IQ callback received")
        val createGroup = Intent("com.contus.create.group.callback")
        createGroup.putExtra("group_id", groupJid.split("@").toTypedArray()[0])
        sendBroadcastIntent(createGroup)
    }

    /**
     * Only announces that a session already exists; the receivers decide what follows.
     */
    override fun onUserSessionExists() {
        val userAct = Intent("jabber:iq:user_activities")
        sendBroadcastIntent(userAct)
    }

    /**
     * Asks for the new user's profile with the flag true; the answer comes back through
     * onProfileCallback.
     */
    override fun onNotifyUserRegister(from: String?) {
        controller!!.fetchProfile(connection, from, true)
    }

    /**
     * If either the roster row or the vcard is missing, addMissingGroup is called. That call only
     * inserts when the roster row is absent, so a group with a roster but no vcard is left as it
     * is. The owner request is sent in every case.
     */
    override fun onGroupCreated(groupId: String, groupName: String) {
        val groupJid = Constants.getGroupJid(groupId)
        LogMessage.d(TAG, "onGroupCreated: $groupJid")
        if (!DataCleaner.rosterRepository.hasRoster(groupJid) ||
            DataCleaner.vcardRepository.getVcardByJid(groupJid) == null
        ) {
            addMissingGroup(groupJid, getString(R.string.group_created), null)
        }
        controller!!.addGroupOwner(connection, groupJid, groupName)
    }

    /**
     * Processing is left to MessageReceiver, which gets the current controller and shared
     * connection.
     */
    override fun onMessageReceived(chatMessage: ChatMessage) {
        messageServiceHandler!!.handleReceivedMessage(
            chatMessage, controller,
            connection
        )
    }

    override fun onCarbonMessageReceived(
        message: ChatMessage,
        messageData: org.jivesoftware.smack.packet.Message,
        isSender: Boolean,
        broadcastMessageId: String?,
        broadcastId: String?,
        messageType: String
    ) {
        // Only the fields listed here are handed to MessageReceiver; the raw stanza and
        // messageType are not forwarded.
        messageServiceHandler!!.handleReceivedCarbonMessage(
            message,
            isSender, broadcastMessageId, broadcastId, controller, connection
        )
    }

    /**
     * Stores status code D with the receipt's timestamp, refreshes screens showing the message,
     * then tells the server the receipt was processed, referring to it by stanzaId.
     */
    override fun onMsgDeliveryReceived(jId: String, msgId: String, timestamp: String, stanzaId: String) {
        LogMessage.v(TAG, "" + jId + "MessageId: " + msgId + "Timestamp: " + timestamp)
        DataCleaner.messageStatusManager.updateChatMessageStatus(jId, msgId, "D", timestamp)
        sendMessageStatusBroadcast(msgId)
        // Sending delivered acknowledgement to server
        controller!!.sendExtensionMessage(
            connection,
            stanzaId,
            Utils.getTrimmedPhoneNumber(jId),
            "delivered",
            timestamp,
            jId
        )
    }

    /**
     * Same steps as a delivery receipt, but stores status code S and sends "seen" in the
     * acknowledgement.
     */
    override fun onMsgSeenReceived(jId: String, msgId: String, timestamp: String, stanzaId: String) {
        LogMessage.v(TAG, "" + jId + "MessageId: " + msgId + "Timestamp: " + timestamp)
        DataCleaner.messageStatusManager.updateChatMessageStatus(jId, msgId, "S", timestamp)
        sendMessageStatusBroadcast(msgId)
        controller!!.sendExtensionMessage(
            connection,
            stanzaId,
            Utils.getTrimmedPhoneNumber(jId),
            "seen",
            timestamp,
            jId
        )
    }

    /**
     * Decides which form of the jid to clear. If any message is stored under the user jid built
     * from this value, that jid is used; otherwise the group form is tried. An unresolvable user
     * jid skips the lookup and also falls to the group form.
     */
    override fun onMessagesCleared(jid: String) {
        val jidFromUser = Utils.getJidFromUser(jid, this)
        var messages: List<Message>? = null
        if (jidFromUser != null) {
            messages = MisaRelApplication.getDaoSession()
                .queryBuilder(Message::class.java)
                .where(MessageDao.Properties.ChatUser.eq(jidFromUser))
                .list()
        }
        DataCleaner.messageStore.deleteChatMessages(
            if (messages != null && messages.isNotEmpty()) Utils.getJidFromUser(jid, this)
            else Utils.getJidFromGroupUser(jid, this)
        )
        sendBroadcastIntent(Intent("com.contus.clear.messages.callback"))
    }

    /**
     * After every roster is deleted, the data is fetched again by queuing service intents in this
     * order: the admin vcard, the roster, the groups, then the broadcasts. The "cleared" broadcast
     * goes out before any of these answers arrive.
     */
    override fun onDeleteAllConversation() {
        DataCleaner.getInstance().deleteAllRoster()
        sendBroadcastIntent(Intent("com.contus.clear.all.messages.callback"))
        val adminUserJid =
            SharedPreferenceManager.instance.getStringFromPreference("adminUser")
        val rosterIntent = Intent(context, ChatService::class.java)
        rosterIntent.putExtra("roster_jid", adminUserJid)
        rosterIntent.action = "com.contus.unknown_vcard"
        ChatOperationRequestHandler.sendChatServiceRequest(this, rosterIntent)
        val intentRoster = Intent(context, ChatService::class.java)
        intentRoster.action = "com.contus.getroster"
        ChatOperationRequestHandler.sendChatServiceRequest(this, intentRoster)
        val intentGroup = Intent(context, ChatService::class.java)
        intentGroup.action = "com.contus.get.groups"
        ChatOperationRequestHandler.sendChatServiceRequest(this, intentGroup)
        val intentBroadcast = Intent(context, ChatService::class.java)
        intentBroadcast.action = "com.contus.get.broadcasts"
        ChatOperationRequestHandler.sendChatServiceRequest(this, intentBroadcast)
    }

    /**
     * msg holds only the user part; the local domain is appended to build the jid whose recent
     * entry is removed.
     */
    override fun onRecentChatDeleted(msg: String) {
        DataCleaner.recentChatManager.deleteRecentByJid(msg + "@" + Constants.getDomain(this))
        sendBroadcastIntent(Intent("com.contus.clear.messages.callback"))
    }

    /**
     * Removes all user data stored through DataCleaner, then tells screens to reload.
     */
    override fun onAllMessagesCleared() {
        DataCleaner.getInstance().deleteAllUserData()
        sendBroadcastIntent(Intent("com.contus.clear.all.messages.callback"))
    }

    /**
     * Gets chat service instance.
     *
     * @return chat service instance.
     */
    override fun getChatService(): ChatService = this

    /**
     * Gets xmpp connection
     *
     * @return xmppconnection reference
     */
    override fun getXMPPConnection(): XMPPTCPConnection =
        connection!!

    /**
     * Gets the xmpp connection controller
     *
     * @return controller reference
     */
    override fun getXMPPController(): XmppChatManager = controller!!

    /**
     * Clears every stored web login, whatever socket id is given, and asks the web page screen to
     * refresh.
     */
    override fun onLogOutCalled(socketId: String) {
        DataCleaner.webLoginRepository.clearWebLogins()
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("Update_webPage"))
    }

    /**
     * Message sending goes through MessageSender with the current controller and connection.
     */
    override fun sendMessageToServer(msgJson: String) {
        LogMessage.d("sendingmessage", "chatservice# sendMessageToServer msgJson =$msgJson")
        chatServiceOperation!!.sendUserMessage(msgJson, controller, connection)
    }

    override fun sendMeetingMessageToServer(
        msgJson: String?,
        users: ArrayList<String>?,
        invitedUsers: ArrayList<String>?
    ) {
        chatServiceOperation!!.sendMeetingDetails(msgJson, controller, connection, users, invitedUsers)
    }

    /**
     * Screens listening for this action reload the one message whose id is in messageId.
     */
    fun sendMessageStatusBroadcast(messageHashId: String) {
        val msgStatus = Intent("com.contus.msgstatus")
        msgStatus.putExtra("messageId", messageHashId)
        sendBroadcastIntent(msgStatus)
    }

    /**
     * Function sends a broadcast message with the action and received message
     *
     * @param action       action of the broadcast
     * @param isError      whether the request failed.
     * @param groupJid     jid the response belongs to.
     * @param errorMessage received message.
     */
    fun sendBroadcastIntent(
        action: Intent,
        isError: Boolean,
        groupJid: String,
        errorMessage: String
    ) {
        // group_id holds whatever jid the response belongs to, a group or a broadcast list, so
        // receivers read the same key in both cases.
        action.putExtra("error", isError)
        action.putExtra("group_id", groupJid)
        action.putExtra("message", errorMessage)
        sendBroadcastIntent(action)
    }

    /**
     * Android calls this before any onStartCommand. This ordering matters because onStartCommand
     * drops intents while chatServiceHandler is still null.
     */
    override fun onCreate() {
        super.onCreate()
        LogMessage.v(TAG, "onCreate")
        context = applicationContext
        // Requests are handled one after another on this background thread, not on the main
        // thread. onDestroy ends the thread with quit.
        handlerThread = HandlerThread("Acme.Service")
        handlerThread!!.start()
        val looper = handlerThread!!.looper
        chatServiceHandler = ChatServiceHandler(looper, this)
        groupOperations = ParticipantNotifier()
        userOperations = UnknownContactHelper()
        receivedMessageHandler = GroupSync()
        chatServiceOperation = MessageSender()
        messageServiceHandler = MessageReceiver(this)
    }

    /**
     * Stops coroutines first, then turns off automatic reconnection before disconnecting, so
     * closing the socket does not start a new reconnect. Finally it ends the handler thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        coroutineContext.cancel(CancellationException("service destroyed"))
        val reconnectionManager: ReconnectionManager = ReconnectionManager.getInstanceFor(connection)
        reconnectionManager.disableAutomaticReconnection()
        reconnectionManager.isAutomaticReconnectEnabled
        connection?.disconnect()
        handlerThread!!.quit()
        LogMessage.v(TAG, "On Destroy")
    }

    /**
     * Each intent is queued with its startId in arg1 for ChatServiceHandler. START_STICKY has the
     * system recreate the service after it is killed, possibly with a null intent, which is
     * ignored here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            LogMessage.v(TAG, "onStartCommand Called: " + intent.action)
            val handler = chatServiceHandler
            if (handler != null) {
                val message = handler.obtainMessage()
                message.arg1 = startId
                message.obj = intent
                handler.sendMessage(message)
            }
        }
        return Service.START_STICKY
    }

    /**
     * Binding is not supported; clients talk to the service through start intents and local
     * broadcasts.
     */
    override fun onBind(intent: Intent): IBinder? = null

    /**
     * These one-line overrides adapt ChatServiceCallback calls onto existing methods.
     * handleGroupUpdate passes its three arguments, in order, to sendMeetingMessageToServer.
     */
    override fun stopService() = stopSelf()

    override fun handleIntent(intent: Intent) = sendBroadcastIntent(intent)

    override fun handleGroupUpdate(
        groupId: String?,
        removedContacts: ArrayList<String>?,
        newContacts: ArrayList<String>?
    ) = sendMeetingMessageToServer(groupId, removedContacts, newContacts)

    override fun handleJid(jid: String) = sendMessageToServer(jid)

    /**
     * presence_available is true only for an available presence. username is the sender address
     * passed through getFirstPathSegment.
     */
    override fun onRosterPresenceChanged(presence: Presence) {
        val presenceCallback = Intent("com.contus.presence")
        presenceCallback.putExtra("presence_available", presence.isAvailable)
        presenceCallback.putExtra(
            "username", getFirstPathSegment(presence.from.toString())
        )
        sendBroadcastIntent(presenceCallback)
    }

    /**
     * Send broadcast intent.
     *
     * @param intent the intent  which has to be broad casted.
     */
    override fun sendBroadcastIntent(intent: Intent) {
        // All broadcasts stay inside the app process; only receivers registered with
        // LocalBroadcastManager get them.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * The group vcard is processed in a coroutine on the IO pool, so the callback thread returns
     * at once.
     */
    override fun onGroupVcardReceived(groupModel: GroupModel?) {
        launch {
            GroupVcardContactTask(groupModel).invokeSuspend()
        }
    }

    /**
     * Sends pending offline packets to the server once the given message is acknowledged.
     */
    private fun sendPendingOfflinePackets(messageID: String) {
        // Continues the offline queue only when the acknowledged message is the one recorded under
        // the offline_message_id preference and the connection is connected and authenticated. It
        // deletes that message's temp row and clears the preference before sending again.
        LogMessage.v(TAG, "Inside sendPendingOfflineMessages()")
        if (SharedPreferenceManager.instance
                .getStringFromPreference("com.talvotra.offline_message_id") == messageID
        ) {
            if (isConnectedAndAuthenticated()) {
                LogMessage.v(TAG, "Inside sendPendingOfflineMessages() Connection!=null")
                val queryBuilder = MisaRelApplication.getDaoSession()
                    .tempMessageDao.queryBuilder()
                queryBuilder.where(TempMessageDao.Properties.Mid.eq(messageID))
                val messageDelete = queryBuilder.buildDelete()
                messageDelete?.executeDeleteWithoutDetachingEntities()
                SharedPreferenceManager.instance
                    .storeStringInPreference("com.talvotra.offline_message_id", null)
                LogMessage.d(TAG, "sendOfflineMessages() is called from sendPendingOfflineMessages()")
                chatServiceOperation!!.sendOfflineMessages(controller, connection)
            }
        }
    }

    /**
     * Updates the acknowledgement status of the messages from the sender.
     *
     * @param type     type of acknowledgement (acknowledge, delivered or seen).
     * @param jabberID jid of the sender.
     * @param response jid the acknowledgement was received from.
     * @param chatType chat type (individual chat or group chat).
     */
    override fun onMsgAcknowledgementReceived(
        messageID: String,
        type: String,
        jabberID: String,
        response: String?,
        chatType: String
    ) {

        // Types other than these three are ignored.
        when (type) {
            "acknowledge" -> {
                LogMessage.d(TAG, "updateMessageAcknowledgementStatus() jId = $jabberID")
                LogMessage.d(TAG, "updateMessageAcknowledgementStatus() messageId = $messageID")
                LogMessage.d(TAG, "updateMessageAcknowledgementStatus() chatType = $chatType")
                val messageTime = Utils.getCurrentTime()
                // One-to-one messages are looked up by jid and id; any other chatType updates by
                // message id alone. Either way the current local time is stored as the
                // acknowledgement time.
                if ("chat" == chatType) {
                    DataCleaner.messageStatusManager.updateChatMessageStatus(
                        jabberID,
                        messageID,
                        "A",
                        messageTime
                    )
                } else {
                    DataCleaner.messageStatusManager.updateAckTimeByMid(
                        messageID,
                        "A",
                        messageTime
                    )
                }
                // The screen is refreshed first; then, if this was the recorded offline message,
                // the next queued packets go out.
                sendMessageStatusBroadcast(messageID)
                sendPendingOfflinePackets(messageID)
            }

            "delivered" -> {
                // Acts only when the acknowledgement comes from another jid; a response containing
                // the user's own jid is skipped.
                if (response != null) {
                    val userJid =
                        SharedPreferenceManager.instance.getUserJidFromPreference()
                    if (!response.contains(userJid)) {
                        val offlineReceipt =
                            DataCleaner.offlineReceiptManager.getOfflineReceiptByMid(messageID)
                        // The stored receipt is updated only when a seen receipt for this message
                        // is still unacknowledged. In that case the delivered part is marked
                        // acknowledged and a "seen" receipt is sent at once. Without a stored
                        // receipt, or with seen already acknowledged or null, the method returns
                        // and sends nothing.
                        if (offlineReceipt != null && offlineReceipt.doesSeenReceiptAcknowledged != null &&
                            !offlineReceipt.doesSeenReceiptAcknowledged
                        ) {
                            offlineReceipt.doesReceivedReceiptAcknowledged = true
                            DataCleaner.offlineReceiptManager.saveOfflineReceipt(offlineReceipt)
                        } else {
                            return
                        }
                        controller!!.sendReceipt(
                            connection,
                            messageID,
                            jabberID,
                            "seen",
                            org.jivesoftware.smack.packet.Message.Type.chat
                        )
                    }
                }
            }

            "seen" -> if (response != null) {
                val userJid =
                    SharedPreferenceManager.instance.getUserJidFromPreference()
                if (!response.contains(userJid)) {
                    val queryBuilder =
                        MisaRelApplication.getDaoSession()
                            .offlineReceiptDao.queryBuilder()
                    queryBuilder.where(OfflineReceiptDao.Properties.Mid.eq(messageID))
                    val receiptDelete = queryBuilder.buildDelete()
                    if (receiptDelete != null) {
                        receiptDelete.executeDeleteWithoutDetachingEntities()
                        MisaRelApplication.getDaoSession().clear()
                    }
                }
            }
        }
    }

    /**
     * messageIds wraps the single id because the store methods take lists.
     */
    override fun onSetOrUpdateFavouriteMessage(fromUser: String, msgId: String, favouriteType: String) {
        val messageIds: MutableList<String> = ArrayList()
        messageIds.add(msgId)
        when (favouriteType) {
            "set_favourite_message" -> DataCleaner.messageStore.setFavouriteMessages(messageIds, true)
            "delete_favourite_message" -> {
                // This branch unsets the favourite flag on every message currently marked
                // favourite, updating them one by one.
                val favouriteMessages = MisaRelApplication.getDaoSession()
                    .queryBuilder(Message::class.java)
                    .where(MessageDao.Properties.IsFavourite.eq(1))
                    .list()
                for (message in favouriteMessages) {
                    message.setFavourite(false)
                    MisaRelApplication.getDaoSession().messageDao.update(message)
                }
            }
            "update_favourite_message" -> DataCleaner.messageStore.setFavouriteMessages(messageIds, false)
        }
        // The refresh broadcast is sent for every favouriteType, including ones that matched no
        // branch.
        sendMessageStatusBroadcast(msgId)
    }

    /**
     * Passes the profile update result to screens as the boolean extra "profile".
     */
    override fun onProfileListener(isSuccess: Boolean) {
        val intent = Intent("com.contus.profile.callback")
        intent.putExtra("profile", isSuccess)
        sendBroadcastIntent(intent)
    }

    /**
     * On success the user list is fetched again, and the reply reaches onBlockedUsersListCallback,
     * which reports isUserBlocked as is_blocked. A failure is broadcast at once on the same action
     * with error true.
     */
    override fun onBlockContact(isError: Boolean, jid: String) {
        if (!isError) {
            controller!!.fetchUserList(connection)
            isUserBlocked = true
        } else {
            val intent = Intent("com.contus.block.contact.list.callback")
            intent.putExtra("error", true)
            sendBroadcastIntent(intent)
        }
    }

    /**
     * Mirror of onBlockContact, recording false so the later list broadcast reports an unblock.
     */
    override fun onUnBlockContact(isError: Boolean, jid: String) {
        if (!isError) {
            controller!!.fetchUserList(connection)
            isUserBlocked = false
        } else {
            val intent = Intent("com.contus.block.contact.list.callback")
            intent.putExtra("error", true)
            sendBroadcastIntent(intent)
        }
    }

    override fun onProfileCallback(profile: Profile, isLiveUser: Boolean) {
        LogMessage.i(TAG, "[Profile] onProfileCallback for: " + profile.jid)
        val profileJid = Utils.returnEmptyStringIfNull(profile.jid)
        if (!profileJid.contains("@mix.")) {
            controller!!.fetchUserList(connection)
        }
        if (SharedPreferenceManager.instance.getStringFromPreference("sender_user_jid") != profile.jid) {
            // A random colour from the colour_code resource. For example, with 8 entries
            // nextInt(8) gives an index from 0 to 7.
            val colorCodeTypedArray = resources.obtainTypedArray(R.array.colour_code)
            val length = colorCodeTypedArray.length()
            val colorCodeArray = IntArray(length)
            for (i in 0 until colorCodeTypedArray.length()) {
                colorCodeArray[i] = colorCodeTypedArray.getColor(i, -1)
            }
            val colourCode = colorCodeArray[Random().nextInt(length)]
            val roster = DataCleaner.rosterRepository.getRosterByJid(Utils.returnEmptyStringIfNull(profile.jid))
            val contact = Contact()
            contact.setJid(Utils.returnEmptyStringIfNull(profile.jid))
            contact.setNickName(Utils.returnEmptyStringIfNull(profile.nickName))
            contact.setImage(Utils.returnEmptyStringIfNull(profile.image))
            contact.setMobileNumber(Utils.returnEmptyStringIfNull(profile.mobileNumber))
            contact.setStatus(Utils.returnEmptyStringIfNull(profile.status))
            contact.setEmail(Utils.returnEmptyStringIfNull(profile.email))
            contact.setColourCode(colourCode)
            // The server's live flag sets the active type, but a contact that already has a roster
            // row is forced to live_contact. It also takes its nickname from the stored vcard
            // instead of the profile.
            if (isLiveUser) {
                contact.setIsActiveType("live_contact")
            } else {
                contact.setIsActiveType("unknown_contact")
            }
            contact.setImagePrivacyFlag(Utils.returnEmptyStringIfNull(profile.imagePrivacyFlag))
            contact.setStatusPrivacyFlag(Utils.returnEmptyStringIfNull(profile.statusPrivacyFlag))
            contact.setLastSeenPrivacyFlag(Utils.returnEmptyStringIfNull(profile.lastSeenPrivacyFlag))
            contact.setMobileNumberPrivacyFlag(Utils.returnEmptyStringIfNull(profile.mobileNUmberPrivacyFlag))
            if (roster != null) {
                val vcard = DataCleaner.vcardRepository.getVcardByJid(profile.jid)
                contact.setIsActiveType("live_contact")
                contact.setNickName(vcard.nickName)
            }
            DataCleaner.rosterRepository.insertOrUpdateRoster(contact, "chat")
        } else if (SharedPreferenceManager.instance.getStringFromPreference("sender_user_jid") == profile.jid) {
            // The user's own profile goes to preferences instead of the roster. The mobile number
            // is written only when present, so an empty value keeps the stored one; the other
            // fields are written even when empty.
            val preferences = SharedPreferenceManager.instance
            preferences.storeStringInPreference("profile_name", profile.nickName)
            preferences.storeStringInPreference(
                "profile_image",
                Utils.returnEmptyStringIfNull(Utils.returnEmptyStringIfNull(profile.image))
            )
            if (!TextUtils.isEmpty(profile.mobileNumber)) {
                preferences.storeStringInPreference(
                    "mobile_number",
                    Utils.returnEmptyStringIfNull(profile.mobileNumber)
                )
            }
            preferences.storeStringInPreference("user_status", Utils.returnEmptyStringIfNull(profile.status))
            preferences.storeStringInPreference("email", Utils.returnEmptyStringIfNull(profile.email))
            preferences.storeStringInPreference(
                "image_privacy_flag",
                Utils.returnEmptyStringIfNull(profile.imagePrivacyFlag)
            )
            preferences.storeStringInPreference(
                "status_privacy_flag",
                Utils.returnEmptyStringIfNull(profile.statusPrivacyFlag)
            )
            preferences.storeStringInPreference(
                "last_seen_privacy_flag",
                Utils.returnEmptyStringIfNull(profile.lastSeenPrivacyFlag)
            )
            preferences.storeStringInPreference(
                "mobile_number_privacy_flag",
                Utils.returnEmptyStringIfNull(profile.mobileNUmberPrivacyFlag)
            )
            StatusUtils().updateUserStatus(profile.status)
        }
        // The profile callback broadcast is sent for every profile, own or other.
        val intent = Intent("com.contus.getprofile.callback")
        intent.putExtra("profile", profile)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Takes a comma-separated list and strips single quotes from each entry. For example,
     * "'a1','b2'" gives a1 and b2. Only the first stored row for each id is marked deleted, and
     * unknown ids are skipped. An empty string changes nothing, but the broadcast is still sent.
     */
    override fun onMessagesDeleted(messageIds: String) {
        if (messageIds.isNotEmpty()) {
            for (messageId in TextUtils.split(messageIds, ",")) {
                val mid = messageId.replace("'", "")
                val messages = MisaRelApplication.getDaoSession()
                    .queryBuilder(Message::class.java)
                    .where(MessageDao.Properties.Mid.eq(mid))
                    .list()
                if (messages.isNotEmpty()) {
                    val message = messages[0]
                    message.setIsDeleted(true)
                    MisaRelApplication.getDaoSession().messageDao.update(message)
                }
            }
        }
        sendBroadcastIntent(Intent("com.contus.delete.messages.callback"))
    }

    /**
     * MessageRecallHelper runs before the store marks the message recalled.
     */
    override fun onMsgRecall(fromUser: String, msgId: String) {
        LogMessage.v(TAG, "On recall::$msgId")
        MessageRecallHelper.onMessageRecalled(this, msgId)
        val messageIds: MutableList<String> = ArrayList()
        messageIds.add(msgId)
        DataCleaner.messageStore.recallMessages(messageIds)
        sendMessageStatusBroadcast(msgId)
    }

    /**
     * Only groups missing from the roster are touched: each is inserted with its creation time,
     * and its info is requested. Groups already stored are left as they are.
     */
    @Synchronized
    override fun onGroupGetGroupsCallback(isError: Boolean, groupModels: List<GroupModel>) {
        LogMessage.d(TAG, "onGroupGetGroupsCallback")
        for (i in groupModels.indices) {
            if (!DataCleaner.rosterRepository.hasRoster(groupModels[i].groupId)) {
                addMissingGroup(
                    groupModels[i].groupId, getString(R.string.group_created),
                    groupModels[i].groupCreatedTime
                )
                controller!!.requestGroupInfo(connection, groupModels[i].groupId)
            }
        }
    }

    /**
     * Updates to the user's own profile or the admin profile are not stored as vcards here.
     */
    override fun onProfileUpdated(userName: String, contact: Contact) {
        LogMessage.i(TAG, "[Profile] onProfileUpdated for: $userName")
        val senderUserJid = SharedPreferenceManager.instance.getStringFromPreference("sender_user_jid")
        val adminUserJid = SharedPreferenceManager.instance.getStringFromPreference("adminUser")
        if (userName != senderUserJid && userName != adminUserJid) {
            DataCleaner.vcardRepository.insertOrUpdateVcard(contact)
            val intent = Intent("com.contus.updateprofile.callback").putExtra("user_jid", contact.jid)
            sendBroadcastIntent(intent)
            // The first vcard update after profile login asks for the roster once. Setting
            // is_get_roster_done to true stops repeat requests until onRosterCallback writes it
            // back to false.
            if (SharedPreferenceManager.instance.getBooleanFromPreference("is_profile_logged")
                && !SharedPreferenceManager.instance.getBooleanFromPreference("is_get_roster_done")
            ) {
                SharedPreferenceManager.instance.storeBooleanInPreference("is_get_roster_done", true)
                controller!!.requestRoster(connection)
            }
        }
    }

    /**
     * An empty list leaves every roster row unblocked. The final broadcast also reports whether
     * the last block request was a block or an unblock.
     */
    override fun onBlockedUsersListCallback(blockedUsersJid: List<String>) {
        // Reset every blocked user before marking the received ones as blocked, in one transaction:
        // a screen reading the contact in between (or another block list answer) would see it unblocked.
        MisaRelApplication.getDaoSession().runInTx {
            val query =
                " update ROSTER set " + RosterDao.Properties.IsBlock.columnName + "==?" + " where " +
                        RosterDao.Properties.IsBlock.columnName + "==?"
            MisaRelApplication.getDaoSession().database.execSQL(query, arrayOf<Any>(0, 1))
            // The raw update bypasses the session's cached rosters, which would still read blocked.
            MisaRelApplication.getDaoSession().clear()
            val rosters = MisaRelApplication.getDaoSession()
                .queryBuilder(Roster::class.java)
                .where(RosterDao.Properties.Jid.`in`(blockedUsersJid))
                .list()
            for (roster in rosters) {
                roster.setIsBlock(true)
                MisaRelApplication.getDaoSession().rosterDao.update(roster)
            }
        }
        // The list broadcast uses the same action as a failed block request, with error false
        // here.
        val intent = Intent("com.contus.block.contact.list.callback")
        intent.putExtra("error", false)
        intent.putExtra("is_blocked", isUserBlocked)
        sendBroadcastIntent(intent)
    }

    /**
     * Marks the chat read locally, refreshes the message, and cancels the notification posted
     * under id 123.
     */
    override fun onMsgSeenOnWeb(jId: String, msgId: String) {
        DataCleaner.recentChatManager.markAsRead(jId)
        sendMessageStatusBroadcast(msgId)
        NotificationManagerCompat.from(context!!).cancel(123)
    }

    /**
     * Expects at least one participant; only the first is checked for duplicates and saved. If the
     * roster, the vcard or the group user item ids are missing, the group members and info are
     * requested and a placeholder group is added.
     */
    @Synchronized
    override fun onGroupNewUser(
        stanzaId: String,
        groupId: String,
        participants: List<Participant>,
        timestamp: String,
        sentFrom: String,
        contact: Contact
    ) {
        LogMessage.v(TAG, "onGroupNewUser() #groupJId: " + groupId + "SentFrom: " + sentFrom)
        val isGroupExist = DataCleaner.rosterRepository.getRosterByJid(groupId) != null
        val hasGroupVcard = DataCleaner.vcardRepository.getVcardByJid(groupId) != null
        val isGroupInfoMissing = DataCleaner.groupUserManager.hasNoItemId(groupId)
        if (!isGroupExist || !hasGroupVcard || isGroupInfoMissing) {
            controller?.fetchGroupMembers(connection, groupId)
            controller?.requestGroupInfo(connection, groupId)
            addMissingGroup(groupId, getString(R.string.group_created), null)
        }
        // A stanza that already produced an active message, or a participant item already
        // recorded, is treated as a repeat and skipped.
        if (!DataCleaner.messageStore.hasActiveMessage(stanzaId) &&
            !DataCleaner.groupUserManager.hasItemId(groupId, participants[0].id)
        ) {
            val participant = participants[0]
            val jid = participant.jid
            val senderUserJid = SharedPreferenceManager.instance.getStringFromPreference("sender_user_jid")
            // The profile of an unknown participant is fetched unless it is the user's own jid.
            if (!DataCleaner.rosterRepository.hasRoster(jid) && DataCleaner.vcardRepository.getVcardByJid(jid) == null &&
                senderUserJid != jid
            ) {
                controller!!.fetchProfile(connection, jid, false)
            }
            // An addition made by someone else goes through ParticipantNotifier. A participant who
            // added themselves is saved directly, with no notifier call.
            if (sentFrom != jid) {
                groupOperations!!.notifyUserAdded(context, stanzaId, groupId, participant, timestamp, sentFrom)
            } else {
                DataCleaner.groupUserManager.saveGroupUser(groupId, participants[0].jid, "", participant.id)
            }
            // Membership is read after the save above, so it reflects a self-join just stored. The
            // loop shows at most one "group created with you" notification, and only when another
            // user added the current user, who was not a member before.
            val isUserInGroup = DataCleaner.groupUserManager.getGroupUser(groupId, senderUserJid) != null
            for (i in participants.indices) {
                val participantJid = participants[i].jid
                if (sentFrom != senderUserJid && participantJid == senderUserJid && !isUserInGroup) {
                    val roster = DataCleaner.rosterRepository.getRosterByJid(sentFrom)
                    if (roster.getVcard() != null) {
                        roster.getVcard().nickName
                    }
                    val nickName = roster.getVcard().nickName
                    NotificationUtils.createNotification(
                        this, nickName,
                        context!!.resources.getString(R.string.group_created_with_you)
                    )
                    break
                }
            }
        }
    }

    /**
     * The lock covers only the launch; the coroutine body runs later on the IO pool without it.
     */
    @Synchronized
    override fun onGroupRemoveUser(
        stanzaId: String,
        groupId: String,
        participants: List<Participant>,
        timestamp: String,
        sentFrom: String
    ) {
        LogMessage.v("onGroupRemoveUser", groupId)
        launch {
            // Runs only for a stanza not seen before and a participant item that is recorded, so a
            // repeated removal does nothing. Like onGroupNewUser, it uses the first participant
            // only.
            if (!DataCleaner.messageStore.hasActiveMessage(stanzaId) &&
                DataCleaner.groupUserManager.hasItemId(groupId, participants[0].id)
            ) {
                val participant = participants[0]
                val groupUsers = MisaRelApplication.getDaoSession()
                    .queryBuilder(GroupUser::class.java)
                    .where(GroupUserDao.Properties.Jid.eq(groupId))
                    .where(GroupUserDao.Properties.ItemId.eq(participant.id))
                    .list()
                val groupUser = if (groupUsers.isNotEmpty()) groupUsers[0] else null
                if (groupUser != null &&
                    DataCleaner.groupUserManager.getGroupUser(groupId, groupUser.userJid) != null
                ) {
                    // The row is deleted before the notice is built, and the session cache is
                    // cleared so later reads do not return the deleted user.
                    MisaRelApplication.getDaoSession().groupUserDao.delete(groupUser)
                    MisaRelApplication.getDaoSession().clear()
                    val notificationMessage = Utils.getNotificationMessage(
                        stanzaId, groupId,
                        GroupUtils().getParticipantExitInfo(context, groupUser.userJid, sentFrom), timestamp
                    )
                    DataCleaner.messageStore.saveMessage(notificationMessage)
                    DataCleaner.recentChatManager.updateRecent(
                        notificationMessage.mid,
                        notificationMessage.msgTime,
                        groupId,
                        0
                    )
                    // The notice is sent as JSON so a screen can add it without reading the
                    // database.
                    val intent = Intent("com.contus.remove.user.removed.callback")
                    intent.putExtra("group_id", groupId)
                    intent.putExtra("message", Utils.getGSONInstance().toJson(notificationMessage))
                    LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * Nothing happens unless the group is stored and group_creating is empty, so edits made during
     * this device's own group creation produce no notices.
     */
    @Synchronized
    override fun onGroupProfileUpdated(groupId: String, updatedBy: String, timestamp: String, groupInfo: Contact) {
        LogMessage.v("onGroupProfileUpdated", "::$groupId")
        launch {
            val messageHandler = receivedMessageHandler!!
            val serviceContext = context!!
            val isGroupCreating = SharedPreferenceManager.instance.getStringFromPreference("group_creating")
            if (DataCleaner.rosterRepository.getRosterByJid(groupId) != null) {
                // Notifications are skipped while the group is still being created
                if (isGroupCreating.isEmpty()) {
                    val group = DataCleaner.rosterRepository.getRosterByJid(groupId)
                    val groupOrParticipantName = GroupUtils().getGroupOrParticipantName(updatedBy)
                    // Only one notice is chosen, checked in order. A name change beats an icon
                    // change. For example, a new name and a new image give only the name notice. A
                    // changed image with a non-null new image gives the icon-change notice, and a
                    // changed image with a null one gives the removal notice. With no change the
                    // result is "".
                    val notifyMessage: String = when {
                        group.getVcard() != null && group.getVcard().nickName != groupInfo.nickName ->
                            String.format(
                                serviceContext.getString(R.string.notify_group_name_change),
                                groupOrParticipantName, group.getVcard().nickName, groupInfo.nickName
                            )
                        group.getVcard() != null && groupInfo.image != null &&
                                messageHandler.isImageChanged(groupInfo, group.getVcard()) ->
                            String.format(
                                serviceContext.getString(R.string.notify_group_icon_change),
                                groupOrParticipantName
                            )
                        group.getVcard() != null && groupInfo.image == null &&
                                messageHandler.isImageChanged(groupInfo, group.getVcard()) ->
                            String.format(
                                serviceContext.getString(R.string.notify_group_icon_remove),
                                groupOrParticipantName
                            )
                        else -> ""
                    }
                    // The group row is updated only when a notice was produced, so an update with
                    // no detected change is not stored.
                    if (notifyMessage.isNotEmpty()) {
                        val notificationMessage = Utils.getNotificationMessage(groupId, notifyMessage, timestamp)
                        DataCleaner.rosterRepository.insertOrUpdateRoster(groupInfo, "groupchat")
                        DataCleaner.messageStore.saveMessage(notificationMessage)
                        DataCleaner.recentChatManager.updateRecent(
                            notificationMessage.mid,
                            notificationMessage.msgTime,
                            groupId,
                            0
                        )
                        val intent = Intent("com.contus.group.profile.updated")
                        intent.putExtra("group_id", groupId)
                        intent.putExtra("message", Utils.getGSONInstance().toJson(notificationMessage))
                        LocalBroadcastManager.getInstance(serviceContext).sendBroadcast(intent)
                    }
                }
            }
        }
    }

    /**
     * Like onGroupRemoveUser, the body runs in a coroutine launched under the lock. A participant
     * who is already an admin is skipped, so a repeated promotion adds no second notice.
     */
    @Synchronized
    override fun onGroupNewAdmin(
        stanzaId: String,
        groupId: String,
        doneBy: String,
        participants: List<Participant>,
        timestamp: String
    ) {
        LogMessage.v("onGroupNewAdmin", "::$groupId")
        launch {
            if (DataCleaner.rosterRepository.hasRoster(groupId)) {
                val groupUser = DataCleaner.groupUserManager.getGroupUser(groupId, participants[0].jid)
                if (groupUser != null && !groupUser.getIsAdmin()) {
                    val adminParticipantInfo =
                        GroupUtils().getAdminParticipantInfo(context, participants[0].jid)
                    val adminMessage =
                        String.format(getString(R.string.notify_group_now_admin), adminParticipantInfo)
                    val notificationMessage = Utils.getNotificationMessage(groupId, adminMessage, timestamp)
                    // The existing item id is kept, so the saved row replaces the participant's
                    // entry and does not add a new one.
                    DataCleaner.groupUserManager.saveGroupUser(groupId, participants[0].jid, "o", groupUser.getItemId())
                    DataCleaner.messageStore.saveMessage(notificationMessage)
                    DataCleaner.recentChatManager.updateRecent(
                        notificationMessage.mid,
                        notificationMessage.msgTime,
                        groupId,
                        0
                    )
                    val intent = Intent("com.contus.group.admin.changed")
                    intent.putExtra("group_id", groupId)
                    sendBroadcastIntent(intent)
                }
            }
        }
    }

    /**
     * Participant sync runs on the IO pool inside GroupSync, with the current connection and
     * controller.
     */
    @Synchronized
    override fun onGroupGetParticipants(
        isError: Boolean,
        groupJid: String,
        participants: List<Participant>,
        groupDetails: Contact
    ) {
        launch {
            receivedMessageHandler!!.syncGroupParticipants(
                context!!, isError, groupJid, participants, groupDetails,
                connection, controller!!
            )
        }
    }

    /**
     * Only named broadcast lists that are not yet in the roster are inserted; existing and unnamed
     * ones are skipped. isError is not checked.
     */
    override fun onGetBroadcastResponse(isError: Boolean, broadcasts: List<Broadcast>) {
        LogMessage.v("broadcasts list", "::$broadcasts")
        for (i in broadcasts.indices) {
            val broadcast = broadcasts[i]
            if (!TextUtils.isEmpty(broadcast.name) && !DataCleaner.rosterRepository.hasRoster(broadcast.jid)) {
                BroadcastUtils.insertBroadcast(this, broadcast.jid, broadcast.name, broadcast.participants)
            }
        }
    }

    /**
     * Passes only the error flag for a web chat key change.
     */
    override fun onWebPasswordChanged(isError: Boolean) {
        val intent = Intent("com.contus.change_web_chat_key.callback")
        intent.putExtra("error", isError)
        sendBroadcastIntent(intent)
    }

    /**
     * The incoming call details are copied into extras and handed on with startService, to the
     * class stored as chatMainActivity; the direction is always incoming.
     */
    override fun call(
        callerId: String,
        socketId: String,
        callId: String,
        callType: String,
        callStatus: String,
        callerDevice: String,
        isCarbon: Boolean
    ) {
        val intent = Intent(this, MisaRelApplication.chatMainActivity)
        intent.putExtra("extra_action", "CALL_MESSAGE_RECEIVED")
        intent.putExtra("caller_id", callerId)
        intent.putExtra("socket_id", socketId)
        intent.putExtra("call_status_message", callStatus)
        intent.putExtra("extra_call_type", callType)
        intent.putExtra("call_id", callId)
        intent.putExtra("extra_call_direction", "incoming_call")
        intent.putExtra("caller_device", callerDevice)
        intent.putExtra("is_carbon", isCarbon)
        startService(intent)
    }

    override fun OnMeetingMessageReceived(
        roomId: String,
        callMode: String,
        callTime: String,
        callType: String,
        callStatus: String,
        sessionStatus: String,
        callerJid: String,
        isCarbon: Boolean,
        users: ArrayList<String>
    ) {
        // Contacts missing from the roster, the caller and each listed user, are requested as
        // unknown contacts before the meeting intent is sent.
        if (DataCleaner.rosterRepository.getRosterByJid(callerJid) == null) {
            LogMessage.d(TAG, "OnMeetingMessageReceived: roster not available$callerJid")
            UnknownContactHelper.sendUnknownContactChat(callerJid)
        }
        for (user in users) {
            if (DataCleaner.rosterRepository.getRosterByJid(user) == null) {
                LogMessage.d(TAG, "OnMeetingMessageReceived: roster not available$user")
                UnknownContactHelper.sendUnknownContactChat(user)
            }
        }
        val intent = Intent(this, MisaRelApplication.chatMainActivity)
        intent.putExtra("extra_action", ACTION_MEETING_MESSAGE_RECEIVED)
        intent.putExtra(EXTRA_CALL_STATUS, callStatus)
        intent.putExtra(EXTRA_ROOM_ID, roomId)
        intent.putExtra(EXTRA_CALL_MODE, callMode)
        intent.putExtra(EXTRA_CALL_TIME, callTime)
        intent.putExtra("extra_call_type", callType)
        intent.putExtra("caller_id", callerJid)
        intent.putExtra("extra_session_status", sessionStatus)
        intent.putExtra("extra_call_direction", "incoming_call")
        intent.putExtra("is_carbon", isCarbon)
        intent.putExtra("call_users", users)
        startService(intent)
    }

    /**
     * Acts only on a stored roster entry that is neither a friend nor rejected, so a repeated
     * answer is ignored. "accept" sets friend, "reject" sets rejected, and any other status clears
     * both.
     */
    override fun requestResponseCallback(jid: String?, status: String?, notifymessage: String?) {
        val roster = DataCleaner.rosterRepository.getRosterByJid(jid)
        if (roster != null && !roster.getIsFriend() && !roster.getReject()) {
            val notificationMessage = Utils.getNotificationMessage(jid, notifymessage, null)
            DataCleaner.messageStore.saveMessage(notificationMessage)
            val rosters = MisaRelApplication.getDaoSession()
                .queryBuilder(Roster::class.java)
                .where(RosterDao.Properties.Jid.eq(jid))
                .list()
            if (rosters.isNotEmpty()) {
                LogMessage.v("RosterIssue", "called from updateFriendStatus --- $status")
                rosters[0].setIsFriend(status == "accept")
                rosters[0].setReject(status == "reject")
                MisaRelApplication.getDaoSession().rosterDao.update(rosters[0])
            }
            val intent = Intent("com.contus.request.friendrequestcallback")
            intent.putExtra("status", status)
            intent.putExtra("", jid)
            intent.putExtra("notification", Utils.getGSONInstance().toJson(notificationMessage))
            sendBroadcastIntent(intent)
        }
    }

    /**
     * Last-seen updates are received but neither stored nor broadcast.
     */
    override fun onLastSeen(lastSeen: String) {
    }

    /**
     * Handle user authorization.
     *
     * @param exception -Exception occurred back from server
     */
    fun handleUserAuthorization(exception: Exception) {
        // Only a SASL failure on a SCRAM-SHA-1 or PLAIN mechanism whose error is exactly
        // "not-authorized" produces the broadcast. Every other exception, and every other SASL
        // error, is ignored here; loginToXMPPServer still stops the service either way.
        if (exception is SASLErrorException) {
            val saslErrorException = exception
            LogMessage.d(TAG, "handleUserAuthorization saslErrorException:$saslErrorException")
            if (saslErrorException.mechanism.contains("SCRAM-SHA-1") ||
                saslErrorException.mechanism.contains("PLAIN")
            ) {
                val saslFailure: SaslStreamElements.SASLFailure =
                    saslErrorException.saslFailure
                if ("not-authorized" == saslFailure.saslErrorString) {
                    // Authentication fails
                    LogMessage.d(TAG, "handleUserAuthorization logout called")
                    val notAuthorised = Intent("com.contus.connection.not_authorized.called")
                    sendBroadcastIntent(notAuthorised)
                }
            }
        }
    }
}
