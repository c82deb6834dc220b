/*
 * Receives push payloads and new push tokens, and turns them into call-service starts, group
 * setup, payment-request status updates or delivery acknowledgements. onMessageReceived stores
 * each payload in notificationData and branches on its "type" value; sendDelivery and
 * sendingDeliveryStatus then read that stored payload to build the delivery request. The request
 * goes out in an IO coroutine to callSendDeliveryAndHandleResponse, which decrypts the returned
 * message through getMessageDetail and saves it or hands it to insertCarbonMessage. Token updates
 * follow a separate path from onNewToken through postRefreshedToken to postToken. All coroutines
 * share one supervisor job that onDestroy cancels.
 */
package com.misarel

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.MisaRelApplication
import app.base.MediaMessageHelper
import app.chat.connection.UnknownContactHelper
import app.chat.store.DataCleaner
import app.chat.store.VcardRepository
import app.chat.ResourceIds
import app.call.ChatMessageSaver
import com.misarel.call.WebRtcCallService
import com.talvotra.AppLifecycleListener
import com.talvotra.chat.models.Contact
import com.talvotra.models.ContactMessage
import com.talvotra.model.LocationMessage
import com.talvotra.models.MediaDetail
import com.talvotra.model.Message
import com.talvotra.models.TransactionDetail
import com.talvotra.model.Vcard
import com.talvotra.models.ApiMessageData
import com.talvotra.models.MessageDetail
import com.talvotra.service.ChatService
import com.talvotra.utils.ChatUserUtils
import com.talvotra.utils.Constants
import com.talvotra.utils.GroupOperations
import com.talvotra.utils.LogMessage
import com.talvotra.utils.MediaAvailability
import com.talvotra.utils.NotificationUtils
import com.talvotra.utils.SharedPreferenceManager
import com.talvotra.utils.UserBusyStatusHandler
import com.talvotra.utils.Utils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.util2.decryptAes
import app.util2.getFirstPathSegment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import org.json.JSONException
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.AbstractCoroutineContextElement
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.CancellationException

/**
 * MyFirebaseMessagingService class is responsible to handle data payload from Firebase.
 * @property notificationData retrieve the data of type [Map] from the [RemoteMessage]
 *
 * @property firebaseUtils is instance of [ChatMessageSaver]
 */
open class MyFirebaseMessagingService : FirebaseMessagingService(), CoroutineScope {

    /**
     * Payload of the latest push, kept as a field so sendDelivery can read it. Each call to
     * onMessageReceived overwrites it, and sendDelivery dereferences it with !!, so sendDelivery
     * depends on onMessageReceived having stored a payload first.
     */
    private var notificationData: Map<String, String>? = null
    /**
     * API client taken from the application's SDK component when the service is built; used for
     * both the delivery and the device-token requests.
     */
    var apiCalls = MisaRelApplication.getSdkComponent().provideApiCalls()
    /**
     * Saves incoming messages that the delivery response returns and that are not already in the
     * message store.
     */
    private val firebaseUtils = ChatMessageSaver()

    /**
     * Passed to every launch in this class, so an exception escaping a coroutine is logged rather
     * than thrown further.
     */
    private val exceptionHandler = ExceptionHandler()
    /**
     * IO dispatcher with a SupervisorJob, so one failed network call does not cancel the other
     * coroutines still running under this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the shared job, stopping any delivery or token requests that have not finished
        // when the service is destroyed.
        coroutineContext.cancel(CancellationException("$TAG Destroyed"))
    }

    /**
     * Exception catcher of the coroutines launched by this service.
     */
    private class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Logs the throwable and nothing else, so a failed launch is recorded but not retried.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogMessage.e(exception)
        }
    }

    /**
     * Marks a message delivered on the server, then stores the message the server returns. Only a
     * successful HTTP response whose body status is "200" and whose message content is non-empty
     * is processed. The content is decrypted, then the code picks one of three paths:
     * self-addressed, carbon, or a normal incoming message.
     */
    private suspend fun callSendDeliveryAndHandleResponse(params: HashMap<String, String>) {
        val deliveryResponse = apiCalls
            .markDelivered(params).await()
        if (deliveryResponse.isSuccessful) {
            // The body's own status string is checked separately from the HTTP result; a 2xx
            // response can still carry "401" or another error code, which the else branches log.
            if (("200" == deliveryResponse.body()!!.status)) {
                LogMessage.v(TAG, "Success")
                val data = deliveryResponse.body()!!.data
                if (!TextUtils.isEmpty(data.messageContent)) {
                    val messageDetail = getMessageDetail(data.messageId, data.messageContent)
                    if (messageDetail != null) {
                        val detail = getMessageDetail(data.messageId, data.messageContent)
                        // Sender equals recipient, meaning a message to oneself. It is stored as a
                        // carbon only when the id part of the recipient jid matches the stored
                        // username.
                        if (data.messageFrom == data.messageTo) {
                            if (Utils.getIdFromJid(Utils.returnEmptyStringIfNull(data.messageTo)) == SharedPreferenceManager.instance.getStringFromPreference("username")) {
                                insertCarbonMessage(data)
                            }
                        } else {
                            // The server's carbon flag marks a copy of a message this user sent
                            // from another device, so it is stored as outgoing rather than
                            // received.
                            if (data.carbon) {
                                insertCarbonMessage(data)
                            } else {
                                // Skips messages already in the store, so the same message id
                                // pushed twice is saved once and does not trigger a second busy
                                // reply.
                                if (DataCleaner.messageStore.findMessage(data.messageId) == null) {
                                    // For group traffic, messageFrom is the group and sentFrom is
                                    // the member who wrote it. One-to-one chats pass messageFrom
                                    // as the sender and null for the group member.
                                    if (data.chatType != "chat") {
                                        firebaseUtils.saveReceivedMessage(data.messageId, data.messageTime, data.sentFrom, data.messageFrom, detail, applicationContext)
                                    } else {
                                        firebaseUtils.saveReceivedMessage(data.messageId, data.messageTime, data.messageFrom, null, detail, applicationContext)
                                    }

                                    val messageFrom = data.messageFrom
                                    val messageType = detail!!.messageType

                                    // When the busy-status preference is on, the sender gets a
                                    // busy notice. Messages of type "auto_text" are excluded, so
                                    // an automatic text does not cause another automatic reply.
                                    if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.busy_status") && "auto_text" != messageType) {
                                        UserBusyStatusHandler().sendUserBusyStatus(messageFrom, Utils.getCurrentTime())
                                    }
                                }
                            }

                        }
                    }
                }
            } else {
                if ("401" == deliveryResponse.body()!!.status) {
                    LogMessage.e(TAG, "Token refresh error")
                } else {
                    LogMessage.v(TAG, "Internal Server Error!" + deliveryResponse.body()!!.status)
                }
            }
        } else {
            LogMessage.v(TAG, "Internal Server Error!")
        }
    }

    /**
     * Sends the device token to the server. Only a "401" body status and JSON parsing errors are
     * told apart from the other outcomes, and everything is logged. Nothing is retried from here.
     */
    private suspend fun postToken(params: HashMap<String, String>) {
        val response = apiCalls.updateDevice(params)
            .await()
        if (response.isSuccessful) {
            try {
                if ("401" == response.body()!!.status.toString()) {
                    LogMessage.e(TAG, "Token refresh error")
                    return
                }
                LogMessage.d(TAG, "Server error, kindly try again later")
            } catch (exception: JSONException) {
                LogMessage.e(TAG, exception.toString())
            }
        } else {
            LogMessage.e(TAG, "Server error, kindly try again later")
        }
    }

    /**
     * Reads the stored push token and sender jid, and posts them once the device has network.
     * Without a sender jid the request is not sent at all, because the token is tied to a known
     * user.
     */
    private fun postRefreshedToken() {
        if (MediaMessageHelper.isNetworkConnected(applicationContext)) {
            val refreshedToken = SharedPreferenceManager.instance.getStringFromPreference("firebase_token")
            val senderId: CharSequence? = SharedPreferenceManager.instance.getStringFromPreference("sender_user_jid")
            val params = HashMap<String, String>()
            // Built from preferences, so the call must follow storeStringInPreference in
            // onNewToken for the new token to be the one sent.
            params["deviceToken"] = refreshedToken
            params["deviceType"] = "android"
            if (!senderId.isNullOrEmpty()) {
                // The network call runs on the IO scope; this method itself may run on the main
                // thread when called from the retry below.
                launch(exceptionHandler) {
                    postToken(params)
                }
            }
        } else {
            // With no network, the method reschedules itself on the main looper every 5000 ms.
            // This repeats until a connection is found or the process ends, with no cap on
            // attempts.
            Handler(Looper.getMainLooper()).postDelayed({ postRefreshedToken() }, 5000)
        }
    }

    /**
     * Send message delivery callback to server
     *
     * @param userJid the user jid
     */
    private fun sendDelivery(type: String, userJid: String) {
        // All fields come from the stored payload rather than from parameters. Missing jids become
        // empty strings, while the message id and chat type may stay null and are defaulted later
        // in sendingDeliveryStatus.
        val chatType = notificationData!!["chat_type"]
        val messageFrom = Utils.returnEmptyStringIfNull(notificationData!!["user_jid"])
        val messageTo = Utils.returnEmptyStringIfNull(notificationData!!["to_jid"])
        val senderJidFromPreferences = SharedPreferenceManager.instance.getUserJidFromPreference()
        val messageId = notificationData!!["message_id"]
        /*
         * Check for user is from a single chat or group chat and send message status.
         */
        if (type.isEmpty() || MediaMessageHelper.debugEnabled)
            return
        // For "normal" chat type, the order of sender and receiver depends on whether the push's
        // sent_from is the current user. The last argument carries that self flag as the carbon
        // value.
        if ("normal" == chatType) {
            if (userJid == senderJidFromPreferences) {
                sendingDeliveryStatus(messageId, messageFrom, senderJidFromPreferences, userJid, chatType, true)
            } else {
                sendingDeliveryStatus(messageId, senderJidFromPreferences, messageFrom, userJid, chatType, false)
            }
        } else {
            // Otherwise the counterpart is whichever of from/to is not the current user. For
            // example, from=me, to=bob gives chatUser=bob and isFromSelf=true, while from=bob
            // gives chatUser=bob and isFromSelf=false.
            var isFromSelf = false
            val chatUser = if (messageFrom == senderJidFromPreferences) {
                isFromSelf = true
                messageTo
            } else {
                messageFrom
            }
            sendingDeliveryStatus(messageId, chatUser, senderJidFromPreferences, userJid, chatType, isFromSelf)
        }
    }


    /**
     * Get NewToken to register this app with FCM.
     */
    override fun onNewToken(token: String) {
        // Called by Firebase when the push token is issued or rotated; the token is saved first so
        // postRefreshedToken can read it from preferences.
        LogMessage.d(TAG, "FirebaseToken received")
        // Store the token and update it on the server
        SharedPreferenceManager.instance.storeStringInPreference("firebase_token", token)
        postRefreshedToken()
    }

    /**
     * This method sends a delivery status to the server.
     *
     * @param messageId id of the delivered message.
     * @param messageFrom – message sender.
     * @param messageTo – recipient.
     * @param groupChatUser – user from whom the notification was sent.
     * @param chType – chat type.
     * @param carbon – whether the message was sent by the current user.
     */
    @Synchronized
    private fun sendingDeliveryStatus(messageId: String?, messageFrom: String,
                                      messageTo: String, groupChatUser: String,
                                      chType: String?, carbon: Boolean) {
        // Builds the delivery request parameters and hands the network call to a coroutine.
        // Synchronization covers only this building step; the request itself runs later on the IO
        // dispatcher, outside the lock.
        LogMessage.d(TAG, "messageId${messageId}messageFrom${messageFrom}messageTo${messageTo}groupChatUser$groupChatUser")
        val params = HashMap<String, String>()
        // Null ids and chat types are sent as empty strings instead of being dropped, so every
        // request carries the same keys.
        params["messageId"] = messageId ?: ""

        params["chatType"] = chType ?: ""
        params["offline"] = "false"
        params["carbon"] = carbon.toString()
        // For "chat", the arguments are swapped: params messageTo takes messageFrom and params
        // messageFrom takes messageTo. Any other chat type sends groupChatUser as messageTo,
        // messageFrom unchanged, and the messageTo argument as groupId.
        if ("chat" == chType) {
            params["messageTo"] = messageFrom
            params["messageFrom"] = messageTo
        } else {
            params["messageTo"] = groupChatUser
            params["messageFrom"] = messageFrom
            params["groupId"] = messageTo
        }
        launch(exceptionHandler) {
            callSendDeliveryAndHandleResponse(params)
        }
    }

    /**
     * This method is part of @see[FirebaseMessagingService]
     * This method awaits the data from @param remoteMessage,
     * @property userJid stores sender jid for data received
     * @property messageType stores the type of the message
     * @property title
     * @property userMessage stores message body
     *
     *  This method sends the received payload to the @see[ChatMessageSaver]
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // When notifications are muted the payload is ignored entirely: nothing is stored, no call
        // is started and no delivery is sent.
        if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.mute_notification")) {
            return
        }

        remoteMessage.let {
            // Stored before any branch runs, because sendDelivery, reached from the payment and
            // default branches, reads this field.
            notificationData = it.data
            if (notificationData!!.isNotEmpty()) {
                LogMessage.d(TAG, "RemoteMessage:" + notificationData!!.toString())
                val messageType = notificationData!!["type"]
                val title = Utils.returnEmptyStringIfNull(notificationData!!["title"])
                val userMessage = Utils.returnEmptyStringIfNull(notificationData!!["message_content"])
                // Set for every non-empty payload that gets past the mute check, whatever its
                // type.
                SharedPreferenceManager.instance.storeBooleanInPreference("is_notify", true)
                val userJid = Utils.returnEmptyStringIfNull(notificationData!!["sent_from"])
                val groupID = Utils.returnEmptyStringIfNull(notificationData!!["group_id"])
                // Dispatches on the payload's "type". "mediacall" goes to the call service and
                // "normal" sets up a group, but only when debug mode is off. "payment_request"
                // updates an earlier request, and anything else, including "normal" in debug mode,
                // only acknowledges delivery.
                when {
                    "mediacall" == messageType -> {
                        // Every failure while reading or acting on a call payload is caught and
                        // logged, so a malformed call push does not crash the service.
                        try {
                            LogMessage.d(Constants.AVCALLS, "RemoteMessage:" + notificationData)
                            val keyguardManager = applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                            val callStatus = Utils.returnEmptyStringIfNull(notificationData!!["call_status"])
                            val callType = Utils.returnEmptyStringIfNull(notificationData!!["call_type"])
                            //Call Id
                            val callID = Utils.returnEmptyStringIfNull(notificationData!!["call_id"])
                            //Room Id
                            val roomID = Utils.returnEmptyStringIfNull(notificationData!!["room_id"])
                            //Current status of session active,waiting,ended,lobby
                            val sessionStatus = Utils.returnEmptyStringIfNull(notificationData!!["session_status"])
                            //call mode single or conference
                            val callMode = Utils.returnEmptyStringIfNull(notificationData!!["call_mode"])
                            //call time (accepted or declined or engaged or busy time)
                            val callTime = Utils.returnEmptyStringIfNull(notificationData!!["call_time"])
                            //call users can be accept or deny the call
                            val callUsers = Utils.returnEmptyStringIfNull(notificationData!!["users"])
                            // Splits the comma-separated user list into a mutable list for the
                            // call intent. An empty "users" value yields one empty string, which
                            // is then checked against the roster like any other id.
                            val users = ArrayList(Arrays.asList(*callUsers.split(",".toRegex()).toTypedArray()))
                            val callerId = Utils.returnEmptyStringIfNull(notificationData!!["caller_id"])
                            val callerJID = getFirstPathSegment(callerId)
                            // Callers and participants missing from the roster are reported
                            // through UnknownContactHelper before the call is handled, and the
                            // call goes ahead either way.
                            if(DataCleaner.rosterRepository.getRosterByJid(callerJID)==null){
                                LogMessage.d(TAG, "processCallNotification: roster not available $callerJID")
                                UnknownContactHelper.sendUnknownContactChat(callerJID)
                            }

                            for(userId in users){
                                if(!DataCleaner.rosterRepository.hasRoster(userId)){
                                    LogMessage.d(TAG, "OnMeetingMessageReceived: roster not available$userId")
                                    UnknownContactHelper.sendUnknownContactChat(userId)
                                }
                            }



                            /*If Call is calling then full screen will open with Call Connecting..
                             * If Call is Declined/Busy then full screen will be closed.*/
                            if ("CALLING" == callStatus) {
                                // Set true only for incoming calls; every other branch of this
                                // method resets it to false.
                                AppLifecycleListener.skipPinPrompt = true

                                val callerName = getFirstPathSegment(Utils.returnEmptyStringIfNull(notificationData!!["caller_id"]))
                                val callerDevice = Utils.returnEmptyStringIfNull(notificationData!!["caller_device"])

                                // Pushes about calls the current user started are ignored, so the
                                // service does not treat its own outgoing call as incoming.
                                if (callerName != SharedPreferenceManager.instance.getUserJidFromPreference()) {
                                    //send the conference or meeting with calling status to [WebRtcCallService]
                                    call(callerName, callType, callStatus, callerDevice, callID, roomID, sessionStatus, callMode, callTime, users)
                                }

                                //All the call status are being sent to the [WebRtcCallService] where operation takes place

                            } else if (("ENDED" == callStatus) || ("ENGAGED" == callStatus) || ("BUSY" == callStatus && !keyguardManager.inKeyguardRestrictedInputMode())) {
                                val callerName = getFirstPathSegment(Utils.returnEmptyStringIfNull(notificationData!!["caller_id"]))
                                val callerDevice = Utils.returnEmptyStringIfNull(notificationData!!["caller_device"])
                                if (callerName != SharedPreferenceManager.instance.getUserJidFromPreference()) {
                                    this.callStatus(callerName, callType, callStatus, callerDevice, callID, roomID, sessionStatus, callMode, callTime)
                                }
                            }
                        } catch (e: Exception) {
                            LogMessage.v(TAG, e.toString())
                        }


                    }

                    "normal" == messageType && !MediaMessageHelper.debugEnabled -> {

                        AppLifecycleListener.skipPinPrompt = false

                        // Group pushes carry the group id, its display title and a vcard text from
                        // which the image reference is taken.
                        val groupVcard = Utils.returnEmptyStringIfNull(notificationData!!["group_vcard"])
                        val context = applicationContext
                        var groupJid = groupID
                        // Group ids without a domain are completed. For example, "g1" becomes
                        // "g1@mix." followed by the configured domain, and ids that already
                        // contain "@" are kept as they are.
                        if (!groupJid.contains("@")) {
                            groupJid = "$groupJid@mix." + Constants.getDomain(context)
                        }
                        val groupOperations = GroupOperations()
                        // The group image is sent inside the vcard between <image> tags
                        val imageStart = groupVcard.indexOf("<image>")
                        val groupImage = if (imageStart != -1) {
                            // The offset 7 is the length of "<image>". For "<image>a.png</image>",
                            // imageStart is 0 and the substring runs from 7 to 12, giving "a.png".
                            groupVcard.substring(imageStart + 7, groupVcard.indexOf("</image>"))
                        } else {
                            ""
                        }
                        val contact = Contact()
                        contact.jid = groupJid
                        contact.nickName = title
                        contact.image = groupImage
                        // Saves the group name and image before the recent-chat and participant
                        // updates, so the views refreshed by the broadcast below can show them.
                        DataCleaner.vcardRepository.insertOrUpdateVcard(contact)
                        val lastMessage = DataCleaner.messageStore.getChatMessages(groupJid).lastOrNull()
                        if (lastMessage != null) {
                            // Only refreshes the recent-chat entry if the group already has stored
                            // messages; a group with no messages gets no entry here.
                            DataCleaner.recentChatManager.updateRecent(lastMessage.mid, lastMessage.msgTime, groupJid, 0)
                        }
                        groupOperations.addGroupParticipants(groupOperations.getParticipants(userJid), groupJid)
                        val groupCreatedText = context.getString(ResourceIds.group_created)
                        ChatService.addMissingGroup(groupJid, groupCreatedText, null)
                        NotificationUtils.createNotification(context, groupJid, title, userMessage)
                        val intent = Intent("com.contus.create.group.callback")
                        intent.putExtra("group_id", groupJid)
                        // Local broadcast that tells in-process listeners a group now exists; it
                        // carries the completed group jid, not the raw id.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    }

                    "payment_request" == messageType -> {
                        val id = notificationData!!["message_id"]
                        // A payment push whose id has no active message in the store is treated as
                        // a new message: it is only acknowledged, and the server response then
                        // saves it through callSendDeliveryAndHandleResponse.
                        if (!DataCleaner.messageStore.hasActiveMessage(id)) {
                            AppLifecycleListener.skipPinPrompt = false
                            sendDelivery(title, userJid)
                            return
                        }

                        // Message already stored: only the payment status of the request is updated
                        val vcardRepository: VcardRepository = DataCleaner.vcardRepository
                        // The sender may arrive as a phone number rather than a jid, so it is
                        // converted before the vcard lookup; the vcard's nickname is used as the
                        // notification title.
                        val vcardJid = if (userJid.contains("@")) userJid else Utils.getJidFromPhoneNumber(applicationContext, userJid)
                        val vcard: Vcard = vcardRepository.getVcardByJid(vcardJid)
                        // Same decryption and parsing as getMessageDetail, done inline because the
                        // parsed detail's transaction is then copied into a database
                        // TransactionDetail.
                        val messageBody = Utils.getUtfDecodedText(decryptAes(userMessage, id))
                        val gson = Utils.getGSONInstance()
                        val messageDetail = gson.fromJson(messageBody, MessageDetail::class.java)
                        val detail = Utils.convertDBMessageDetails(messageDetail)
                        detail.mid = id
                        val dbTransactionDetail = TransactionDetail(id)
                        val transactionDetail = messageDetail.transactionDetail

                        dbTransactionDetail.mid = transactionDetail.mid
                        dbTransactionDetail.amount = transactionDetail.amount
                        dbTransactionDetail.currency = transactionDetail.currency
                        dbTransactionDetail.transactionId = transactionDetail.transactionId
                        dbTransactionDetail.timeofTransaction = transactionDetail.timeofTransaction
                        dbTransactionDetail.status = transactionDetail.status
                        dbTransactionDetail.requestedMsgId = transactionDetail.requestedMsgId

                        detail.transactionDetail = dbTransactionDetail
                        val name = vcard.nickName
                        val dbTransDetail = detail.transactionDetail
                        // The status update targets the original request named by requestedMsgId.
                        // If that request is not stored, the branch ends without notifying or
                        // saving.
                        val requestMessage = DataCleaner.messageStore.findMessage(detail.transactionDetail.requestedMsgId) ?: return
                        // Read through the getters, which load the body and its transaction of a
                        // message read afresh from the store (its fields are empty then).
                        val requestDetail = requestMessage.getMsgBody()

                        // Only these three statuses change the stored request and raise a
                        // notification. Any other status leaves the request unchanged, though it
                        // is still written back below.
                        when (dbTransDetail.status) {
                            "payment_request_canceled" -> {
                                requestDetail.getTransactionDetail().status = "payment_request_canceled"
                                NotificationUtils.createNotification(this, userJid, name, "Canceled the Payment Request")
                            }
                            "payment_request_rejected" -> {
                                requestDetail.getTransactionDetail().status = "payment_request_rejected"
                                NotificationUtils.createNotification(this, userJid, name, "Rejected the Requested Money")
                            }
                            "payment_success" -> {
                                // A successful payment also copies the transaction time and id
                                // onto the original request, so it shows the completed
                                // transaction.
                                requestDetail.getTransactionDetail().status = "payment_success"
                                requestDetail.getTransactionDetail().timeofTransaction = dbTransDetail.timeofTransaction
                                requestDetail.getTransactionDetail().transactionId = dbTransDetail.transactionId
                                NotificationUtils.createNotification(this, userJid, name, "Paid the Requested Money")
                            }
                        }
                        // The edited body is set back on the message before saving, so the status
                        // change is persisted.
                        requestMessage.msgBody = requestDetail
                        DataCleaner.messageStore.updateMessage(requestMessage)


                    }

                    else -> {
                        // Any type not handled above, including "normal" in debug mode, is only
                        // acknowledged.
                        AppLifecycleListener.skipPinPrompt = false

                        sendDelivery(title, userJid)
                    }
                }
            }
        }
    }

    /**
     * This method is used to initiate the audio/video conference call from the @see[WebRtcCallService] with user list
     */
    fun call(callerId: String?,
             callType: String?,
             callStatus: String?,
             callerDevice: String?,
             callId: String?,
             roomId: String?,
             sessionStatus: String?,
             callMode: String?, callTime: String?, userList: ArrayList<String?>?) {
        LogMessage.d(TAG, "sendConferenceOrMeeting with user list: $callStatus::$roomId::$callMode::$callTime::$callType")
        LogMessage.d(Constants.AVCALLS, "INCOMING CALL FROM PUSH: $callStatus::$roomId::$callMode::$callTime::$callType")
        val intent = Intent(this, WebRtcCallService::class.java)
        intent.putExtra("extra_action", "MEETING_MESSAGE_RECEIVED")
        intent.putExtra("caller_id", callerId)
        intent.putExtra("call_status_message", callStatus)
        intent.putExtra("extra_session_status", sessionStatus)
        intent.putExtra("extra_call_type", callType)
        intent.putExtra("call_id", callId)
        intent.putExtra("extra_call_direction", "incoming_call")
        intent.putExtra("caller_device", callerDevice)
        intent.putExtra("call_status", callStatus)
        intent.putExtra("roomId", roomId)
        intent.putExtra("callmode", callMode)
        intent.putExtra("callTime", callTime)
        intent.putExtra("extra_call_type", callType)
        intent.putExtra("call_users", userList)

        // From Android O, a background service start must use startForegroundService, and the
        // started service must then promote itself to the foreground within the platform's time
        // limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    /**
     * This method is used to initiate a audio/video conference call from the @see[WebRtcCallService]
     */
    fun callStatus(callerId: String?,
                   callType: String?,
                   callStatus: String?,
                   callerDevice: String?,
                   callId: String?,
                   roomId: String?,
                   sessionStatus: String?,
                   callMode: String?,
                   callTime: String?) {
        LogMessage.d(TAG, "sendConferenceOrMeeting: $callStatus::$roomId::$callMode::$callTime::$callType")
        val intent = Intent(this, WebRtcCallService::class.java)
        intent.putExtra("extra_action", "MEETING_MESSAGE_RECEIVED")
        intent.putExtra("caller_id", callerId)
        intent.putExtra("call_status_message", callStatus)
        intent.putExtra("extra_session_status", sessionStatus)
        intent.putExtra("extra_call_type", callType)
        intent.putExtra("call_id", callId)
        intent.putExtra("extra_call_direction", "incoming_call")
        intent.putExtra("caller_device", callerDevice)
        intent.putExtra("call_status", callStatus)
        intent.putExtra("roomId", roomId)
        intent.putExtra("callmode", callMode)
        intent.putExtra("callTime", callTime)
        intent.putExtra("extra_call_type", callType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    /**
     * This method is used to decrypt the received message payload
     * @param messageId unique message id received from the sender
     * @param messageContent payload content
     * @return returns **@MessageDetail**
     */
    private fun getMessageDetail(messageId: String, messageContent: String): MessageDetail? {
        val messageBody = Utils.getUtfDecodedText(decryptAes(messageContent, messageId))
        LogMessage.v("Decoded firebase message", messageBody)
        val gson = Utils.getGSONInstance()
        return gson.fromJson(messageBody, MessageDetail::class.java)
    }



    override fun onDeletedMessages() {

    }

    /**
     * This method makes an entry in ChatMessage table when you receive a message sent from yours
     *
     * @param data the data response of type [ApiMessageData]
     */
    private fun insertCarbonMessage(data: ApiMessageData) {
        val messageId = data.messageId
        val messageContent = data.messageContent
        val detail = getMessageDetail(messageId, messageContent)
        if (detail == null)
            return
        val message = Message()
        // Any chat type other than "chat" is stored as "groupchat", keyed by the group in
        // messageFrom and with the writer in sentFrom. One-to-one carbons are keyed by the
        // recipient.
        if (data.chatType != "chat") {
            message.chatType = "groupchat"
            message.chatUser = data.messageFrom
            message.groupChatSender = data.sentFrom
        } else {
            message.chatType = "chat"
            message.chatUser = data.messageTo
        }
        message.mid = data.messageId
        val messageDetail = Utils.convertDBMessageDetails(detail)
        messageDetail.mid = data.messageId
        message.msgType = detail.messageType
        message.msgTime = data.messageTime
        message.setRecall(false)

        message.setFavourite(false)
        message.setTranslated(false)
        // Marked as sent by this user, as a carbon, with status "A". Recalled, favourite,
        // translated and deleted all start as false.
        message.status = "A"
        message.setIsSender(true)
        message.setIsCarbon(true)
        message.setIsDeleted(false)
        message.replyTo = Utils.returnEmptyStringIfNull(detail.replyTo)
        // Media messages get a new MediaDetail with upload and transfer progress at zero, and
        // their null text fields stored as empty strings. Contact, location and payment messages
        // get their own detail copied instead.
        if (MediaAvailability().isMediaType(detail.messageType)) {
            val media = detail.media
            val mediaDetail = MediaDetail(data.messageId)
            mediaDetail.setIsDownloaded(5)
            mediaDetail.setIsUploading(0)
            mediaDetail.dataTransferred = "0"
            mediaDetail.progressStatus = "0"
            mediaDetail.duration = Utils.returnEmptyStringIfNull(media.duration)
            mediaDetail.caption = Utils.returnEmptyStringIfNull(media.caption)
            mediaDetail.fileName = Utils.returnEmptyStringIfNull(media.fileName)
            mediaDetail.fileSize = Utils.returnEmptyStringIfNull(media.fileSize)
            mediaDetail.fileType = Utils.returnEmptyStringIfNull(media.fileType)
            mediaDetail.fileUrl = Utils.returnEmptyStringIfNull(media.fileUrl)
            mediaDetail.thumbImage = Utils.returnEmptyStringIfNull(media.thumbImage)
            messageDetail.media = mediaDetail
        } else if ("contact" == messageDetail.messageType) {
            val contact = detail.contact
            val contactMessage = ContactMessage(data.messageId)
            contactMessage.name = contact.name
            contactMessage.phoneNumber = contact.phoneNumber
            contactMessage.activeStatus = contact.activeStatus
            messageDetail.contact = contactMessage
        } else if ("location" == messageDetail.messageType) {
            val location = detail.location
            val locationMessage = LocationMessage(data.messageId)
            locationMessage.latitude = location.latitude
            locationMessage.longitude = location.longitude
            messageDetail.location = locationMessage
        } else if (("payment_send" == messageDetail.messageType || "payment_request" == messageDetail.messageType)) {
            val transactionDetail = TransactionDetail(data.messageId)
            val incomingTransDetail = detail.transactionDetail
            transactionDetail.mid = incomingTransDetail.mid
            transactionDetail.amount = incomingTransDetail.amount
            transactionDetail.currency = incomingTransDetail.currency
            transactionDetail.transactionId = incomingTransDetail.transactionId
            transactionDetail.timeofTransaction = incomingTransDetail.timeofTransaction
            transactionDetail.status = incomingTransDetail.status
            transactionDetail.requestedMsgId = incomingTransDetail.requestedMsgId
            messageDetail.transactionDetail = (transactionDetail)

        }
        message.msgBody = messageDetail
        DataCleaner.messageStore.saveMessage(message)
        // The message is saved before it is passed to sendMessageToRecipients, so anything reading
        // the store for it finds the stored copy.
        MediaMessageHelper.sendMessageToRecipients(message, message.chatType)
        if (data.chatType != "chat") {
            // The recent-chat entry is keyed the same way as chatUser above: the group for group
            // chats, the recipient for one-to-one chats.
            DataCleaner.recentChatManager.updateRecent(data.messageId, data.messageTime, data.messageFrom, 0)
        } else {
            DataCleaner.recentChatManager.updateRecent(data.messageId, data.messageTime, data.messageTo, 0)
        }
        //Check for auto download has been enabled from preference or not.
        if (Utils.getIdFromJid(Utils.returnEmptyStringIfNull(data.messageFrom)) == SharedPreferenceManager.instance.getStringFromPreference("username")) {
            val messageType = message.msgType
            if (!messageType.equals("text", true) && !messageType.equals("location", true) && !messageType.equals("contact", true) && !messageType.equals("image", true) && !messageType.equals("video", true) && !messageType.equals("audio", true) && !messageType.equals("file", true))
                ChatUserUtils().mediaAutoDownload(message)
        } else {
            if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.media_auto_download") && MediaAvailability().isMediaType(messageDetail.messageType)) {
                ChatUserUtils().mediaAutoDownload(message)
            }
        }
    }

    companion object {
        /**
         * Class simple name, used as the log tag and in the cancellation message sent from
         * onDestroy.
         */
        val TAG: String = MyFirebaseMessagingService::class.java.simpleName
    }


}
