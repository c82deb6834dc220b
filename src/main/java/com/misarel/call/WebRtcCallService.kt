/*
 * Runs one voice or video call at a time as an Android service that is both started and bound.
 * Each start command is queued as a Message to a background HandlerThread, and ServiceHandler
 * passes it to handleIntent, which switches on the action extra. MAKE_CALL copies the call details
 * into this service's fields and into CallManager, then starts ringing or an outgoing call. Later
 * actions, the notification buttons and the 60-second timeout read those fields, so MAKE_CALL has
 * to come first. Remote status messages are handled on a coroutine by handleMediaCallMessages, and
 * every ending path goes through disconnectCall, which tears down once until the next MAKE_CALL
 * re-arms it. Binding a client drops foreground state, and the last unbind during a call restores
 * it.
 */
package com.misarel.call

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.misarel.R
import com.misarel.activities.AudioCallActivity
import com.misarel.call.conference.CustomConferenceActivity
import app.api.callbacks.CallHelper
import app.call.CallLogUtils
import app.call.CallManager
import com.talvotra.AppLifecycleListener
import app.network.ApiCalls
import com.talvotra.network.model.ValidateCallRequest
import app.chat.store.DataCleaner
import com.talvotra.utils.ChatUtils
import com.talvotra.utils.Constants
import com.talvotra.utils.LogMessage
import com.talvotra.utils.SharedPreferenceManager
import com.talvotra.utils.Utils
import dagger.android.AndroidInjection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions
import org.jitsi.meet.sdk.JitsiMeetOngoingConferenceService

/**
 * @class WebRtcCallService
 *
 * Handles incoming and outgoing call actions, ringing and call notifications.
 */

class WebRtcCallService : Service() {
    /**
     * Created in onCreate and used with !! everywhere else, so no method may run before onCreate.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Points at the HandlerThread made in onCreate. onStartCommand queues every intent here, so
     * actions are handled one at a time, in arrival order, off the main thread.
     */
    private var serviceHandler: Handler? = null
    private var isNotificationNeeded = false
    private var mChangingConfiguration = false


    /**
     * Call details that MAKE_CALL overwrites from its intent. Missing extras leave them null.
     * DENY_CALL, ANSWER_CALL, SEND_ATTENDED_API, the timeout runnable and both notification
     * builders read them later, many with !!.
     */
    private var callType: String? = null
    private var callDirection: String? = null
    private var endUserJid: String? = null
    /**
     * Listens for the local PHONE_CALL_STATE_CHANGED broadcast. It is registered in onCreate and
     * unregistered in disconnectCall.
     */
    private var telephoneCallReceiver: BroadcastReceiver? = null

    /**
     * Created with the no-argument Handler constructor in onCreate, so it is tied to the main
     * looper. It only schedules and cancels the 60-second incomingConferenceCallRunnable.
     */
    private var durationHandler: Handler? = null
    /**
     * Receives volume-change and screen-off broadcasts. It is registered on the application
     * context in onCreate and unregistered from that same context in onDestroy.
     */
    private var volumePressReceiver: BroadcastReceiver? = null
    private var roomId: String? = null
    private var callTime: String? = null
    private var callMode: String? = null
    private var callStatus: String? = null
    private var callUsers: ArrayList<String>? = null

    /**
     * Filled in by AndroidInjection.inject at the start of onCreate. It is used only for the
     * validateCall request on incoming CALLING messages.
     */
    @Inject
    lateinit var apiCalls: ApiCalls
    /**
     * Guards the teardown in disconnectCall. The first call flips it from false to true and runs
     * the teardown, and later calls do nothing. MAKE_CALL sets it back to false once the call is
     * set up.
     */
    private val isDisconnectCalled = AtomicBoolean(false)


    override fun onBind(intent: Intent): IBinder {
        // A bound client is in the foreground, so the service stops being a foreground service.
        LogMessage.i(TAG, "in onBind()")
        // Passing true also removes the foreground notification, so no call notification shows
        // while a screen is bound.
        stopForeground(true)


        // Every client gets the same LocalBinder, and its service property returns this instance.
        return mBinder
    }

    /**
     * Only forwards to the superclass. No call state depends on configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The steps run in order: injection, handler thread, notification channel, receivers, then
     * audio. Later code relies on each of these having been set up.
     */
    override fun onCreate() {
        // Must run first, because apiCalls is a lateinit field and reading it before injection
        // throws.
        AndroidInjection.inject(this)

        // The thread is named after TAG. Its looper is quit in onDestroy.
        val handlerThread = HandlerThread(TAG)
        handlerThread.start()

        serviceHandler = ServiceHandler(handlerThread.looper)
        // The cast assumes the system always returns a NotificationManager for
        // NOTIFICATION_SERVICE.
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel name is the app name. IMPORTANCE_HIGH applies to both notifications
            // posted on CALL_CHANNEL, whatever priority each builder sets, because from Android O
            // the channel importance decides how they alert.
            val mWebRTCCall: CharSequence = getString(R.string.app_name)

            // Create the channel for the notification
            val mChannel =
                    NotificationChannel(CALL_CHANNEL, mWebRTCCall, NotificationManager.IMPORTANCE_HIGH)

            // Set the Notification Channel for the Notification Manager.
            notificationManager!!.createNotificationChannel(mChannel)
        }

        //IntentFilter is used to identify broadcast receiver that supports this action
        val volumePressIntentFillter = IntentFilter()

        //used to check the change in volume state
        volumePressIntentFillter.addAction("android.media.VOLUME_CHANGED_ACTION")
        //used to check the change in windows for screen off
        volumePressIntentFillter.addAction(Intent.ACTION_SCREEN_OFF)

        //broadcast receiver initialization
        volumePressReceiver = CallEventReceiver()

        // it will registers the broadcast receiver with an CallEventReceiver and IntentFilter object
        applicationContext.registerReceiver(volumePressReceiver, volumePressIntentFillter)
        // onCreate runs on the main thread, so the timeout runnable posted here runs there as
        // well.
        durationHandler = Handler()
        // The receiver is given this service. It is registered with LocalBroadcastManager, so only
        // broadcasts sent inside this process reach it.
        telephoneCallReceiver = PhoneCallStateReceiver(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(
                telephoneCallReceiver!!,
                IntentFilter("com.misarel.action.PHONE_CALL_STATE_CHANGED")
        )
        // Starts call audio handling for the life of the service. The listener turns every audio
        // route change into an AUDIO_DEVICE_CHANGED local broadcast for the call screens.
        CallAudioManager.getInstance(this).start()
        CallAudioManager.getInstance(this).audioDeviceListener = object : CallAudioManager.AudioDeviceListener {
            override fun onAudioDeviceChanged(selectedAudioDevice: String?, availableAudioDevices: Set<String>?) {
                broadcastCallEventMessage(AUDIO_DEVICE_CHANGED)
            }
        }
    }

    /**
     * Teardown order: clear the queue, stop the handler thread, cancel coroutines, then unregister
     * the volume receiver.
     */
    override fun onDestroy() {
        LogMessage.i(TAG, "onDestroy called")
        // Drops queued start commands that have not run yet, so quitSafely below has nothing left
        // to deliver.
        serviceHandler!!.removeCallbacksAndMessages(null)
        serviceHandler!!.looper.quitSafely()
        // Cancels any handleMediaCallMessages still running, including one suspended in
        // validateCall. On the JVM, kotlinx.coroutines.CancellationException is an alias of this
        // java.util.concurrent class, so cancel accepts it.
        serviceScope.cancel(CancellationException("service destroyed"))
        // Must use the same application context the receiver was registered with in onCreate.
        applicationContext.unregisterReceiver(volumePressReceiver)
    }


    /**
     * The intent is declared non-null. Because the service returns START_NOT_STICKY, the system
     * does not restart it after a kill and so never redelivers a null intent.
     */
    override fun onStartCommand(
            intent: Intent,
            flags: Int,
            startId: Int
    ): Int {
        LogMessage.i(TAG, "Service started#onStartCommand :" + intent.getStringExtra(EXTRA_ACTION))
        // The intent rides in msg.obj and ServiceHandler casts it back. arg1 carries startId, but
        // the handler does not read it.
        val msg = serviceHandler!!.obtainMessage()
        msg.arg1 = startId
        msg.obj = intent
        serviceHandler!!.sendMessage(msg)
        // Tells the system to not try to recreate the service after it has been killed.
        return START_NOT_STICKY
    }

    /**
     * Runs when a client binds again after onUnbind has returned true.
     */
    override fun onRebind(intent: Intent) {
        // A client binds again, so the service stops being a foreground service.
        LogMessage.i(TAG, "in onRebind()")
        stopForeground(true)
        // Removes any notification still posted under the shared id, even when the service was not
        // in the foreground.
        notificationManager!!.cancel(NOTIFICATION_ID)

        // A timeout recorded in CallManager while no client was bound is broadcast again, so the
        // screen that rebinds still receives the "Outgoing call timeout" status.
        if (CallManager.getCallStatus() == "Outgoing call timeout") {
            val statusIntent = Intent("com.misarel.CALL_STATUS")
            statusIntent.putExtra(
                    CALL_STATUS,
                    "Outgoing call timeout"
            )
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(statusIntent)
        }
        super.onRebind(intent)
    }

    /**
     * Foreground state is taken on here and dropped again in onBind and onRebind.
     */
    override fun onUnbind(intent: Intent): Boolean {
        // When the last client unbinds during an ongoing call, the service becomes a foreground service.
        LogMessage.i(TAG, "Last client unbound from service")
        // Any ongoing video, audio or conference call keeps the service in the foreground. Meeting
        // calls are not part of this check.
        if (CallManager.isOnGoingVideoCall() ||
                CallManager.isOnGoingAudioCall() ||
                CallManager.isOnGoingConferenceCall()
        ) {
            // Always posts the incoming-call layout, with its Decline and Accept buttons, because
            // the direction passed is "incoming_call" whatever the real direction is.
            startForeground(
                    NOTIFICATION_ID,
                    getNotification(callType, "incoming_call", endUserJid)
            )
        } else {
            LogMessage.i(TAG, "is notification needed false")
        }
        return true // Ensures onRebind() is called when a client re-binds.
    }

    /**
     * Property initializers run when the object is constructed, in declaration order, so job and
     * serviceScope exist before onCreate and before any start command. The Default dispatcher runs
     * handleMediaCallMessages on a shared pool thread, not on the handler thread.
     */
    val job = Job()
    private val serviceScope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Handles one queued start command at a time. Every message must carry an Intent in obj, and
     * onStartCommand is the only code that queues them.
     */
    private inner class ServiceHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            val intent = msg.obj as Intent
            handleIntent(this@WebRtcCallService, intent)
        }
    }

    /**
     * Called by DENY_CALL, ANSWER_CALL and closed ENDED or BUSY messages. While the service is in
     * the foreground it turns the incoming notification into the ongoing-call one under the same
     * id. Otherwise it cancels that id.
     */
    private fun updateNotification(callType: String?, endUserJid: String?) {
        val isRunningForeGround = isServiceRunningInForeground(this)

        if (isRunningForeGround) {
            notificationManager!!.notify(
                NOTIFICATION_ID,
                handleNotification(callType, endUserJid)
            )
        } else {
            notificationManager!!.cancel(NOTIFICATION_ID)
        }
    }

    /**
     * Both notification builders share this one builder. They may run on the handler thread, a
     * coroutine thread or the CallThreads handler, so each clears and fills it inside
     * synchronized.
     */
    private val notificationTitleBuilder = StringBuilder()

    /**
     * Builds the ongoing-call notification. The title joins the "ongoing" string, the call type
     * and the "call" string with no separators added. For callType "video", the result is that
     * string, then "video", then the "call" string.
     */
    private fun handleNotification(callType: String?, endUserJid: String?): Notification {
        LogMessage.d(
                TAG,
                "handleNotification: $callType::incoming_call::$endUserJid"
        )
        val notificationIntent = Intent()
        val notificationTitle = synchronized(notificationTitleBuilder) {
            notificationTitleBuilder.setLength(0)
            notificationTitleBuilder.append(getString(R.string.ongoing))
                        .append(callType)
                        .append(getString(R.string.call))
                        .toString()
        }
        val callDurationText =
                if (CallManager.isCallConnected()) "Call duration: null"
                else ""
        // The content text is the roster display name of endUserJid, turned into a String.
        val contentText = DataCleaner.rosterRepository.getDisplayName(endUserJid).toString()
        // Only "audio" gets the voice icon. Any other type, including null, gets the video icon.
        val smallIcon = if (callType == "audio") R.drawable.ic_call_log_voice_call else R.drawable.ic_call_log_video_call

        // The ongoing call's screen; an open one is brought to the front.
        notificationIntent.setClass(
                this@WebRtcCallService,
                CustomConferenceActivity::class.java
        )
        // REORDER_TO_FRONT brings an open conference screen to the top instead of starting a
        // second copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        notificationIntent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true)
        // This PendingIntent targets an activity class different from the incoming notification's,
        // so it stays distinct even though both use request code 0.
        val mPendingIntent = PendingIntent.getActivity(
                this@WebRtcCallService,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Silent and low priority, with no Decline or Accept buttons. On Android O and later, the
        // channel importance overrides the priority set here.
        val builder = NotificationCompat.Builder(this, CALL_CHANNEL)
                .setContentIntent(mPendingIntent) // Set the intent that will fire when the user taps the notification
                .setSubText(callDurationText)
                .setContentTitle(notificationTitle)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setSound(null)
                .setSmallIcon(smallIcon)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setWhen(System.currentTimeMillis())
                .setColor(
                        ContextCompat.getColor(
                                this,
                                R.color.light_blue
                        )
                )

        return builder.build()
    }

    /**
     * Builds the incoming-call notification. The full-screen intent and the content tap open
     * AudioCallActivity, and the two buttons send DENY_CALL or ANSWER_CALL back to this service as
     * start commands. The title and subtitle use the parameters passed in, while the room, time,
     * status, mode, users and CALLER_ID extras come from the service fields.
     */
    private fun getNotification(callType: String?, callDirection: String, endUserJid: String?): Notification {
        val notificationIntent = Intent()
        val notificationTitle = synchronized(notificationTitleBuilder) {
            notificationTitleBuilder.setLength(0)
                // For "onetomany" with callType "audio", the title is the incoming string, " audio
                // ", the conference string, " ", then the call string. Any other mode drops the
                // conference part.
                if (callMode == "onetomany") notificationTitleBuilder.append(
                        getString(
                                R.string.incoming
                        )
                )
                        .append(" ").append(callType)
                        .append(" ").append(getString(R.string.conference))
                        .append(" ").append(getString(R.string.call))
                        .toString()
                else
                    notificationTitleBuilder.append(getString(R.string.incoming))
                            .append(" ").append(callType)
                            .append(" ").append(getString(R.string.call))
                            .toString()
        }
        val subText =
            if (CallManager.isCallConnected()) "Call duration: null"
            else ""
        val smallIcon = if (callType == "audio") R.drawable.ic_call_log_voice_call else R.drawable.ic_call_log_video_call
        // Picks the second line. "onetomany" uses the conference title built from endUserJid and
        // callUsers. "onetoone" prefers the roster vCard nickname. Every other case, including a
        // roster entry without a vCard, uses ChatUtils.getUserFromJid(endUserJid).
        val notificationSubTitle = when {
            callMode == "onetomany" -> {
                CallHelper.getConferenceTitle(endUserJid, callUsers)
                        .toString()
            }

            callMode == "onetoone" -> {
                val roster = DataCleaner.rosterRepository.getRosterByJid(endUserJid)
                var profileName =
                        ChatUtils.getUserFromJid(endUserJid)

                if (roster != null) {
                    val vcard = roster.getVcard()
                    if (vcard != null) {
                        profileName = vcard.nickName
                    }
                }
                profileName
            }
            else -> ChatUtils.getUserFromJid(endUserJid)
        }
        notificationIntent.putExtra(EXTRA_CALL_DIRECTION, callDirection)
        notificationIntent.setClass(
                this@WebRtcCallService,
                AudioCallActivity::class.java
        )
        notificationIntent.putExtra(EXTRA_CALL_DIRECTION, callDirection)
        notificationIntent.putExtra(CALLER_ID, this@WebRtcCallService.endUserJid)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        notificationIntent.putExtra("room_id", this@WebRtcCallService.roomId)
        notificationIntent.putExtra("call_time", this@WebRtcCallService.callTime)
        notificationIntent.putExtra("call_mode", callMode)
        notificationIntent.putExtra("call_type", callType)
        notificationIntent.putExtra("call_status", this@WebRtcCallService.callStatus)
        notificationIntent.putExtra(EXTRA_CALL_TYPE, callType)
        notificationIntent.putExtra(EXTRA_CALL_USERS, callUsers)

        // The PendingIntent to launch activity.
        notificationIntent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true)
        val mPendingIntent = PendingIntent.getActivity(
                this@WebRtcCallService,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The decline and accept intents target the same service and differ only in their extras,
        // which PendingIntent matching ignores. Their request codes, 1 and 0, keep them apart;
        // with equal codes, FLAG_UPDATE_CURRENT would make both buttons send the same action.
        val declineIntent = Intent(this@WebRtcCallService, WebRtcCallService::class.java)
        declineIntent.putExtra(EXTRA_ACTION, DENY_CALL)
        val declinePendingIntent = PendingIntent.getService(
                this@WebRtcCallService, 1, declineIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        val acceptIntent = Intent(this@WebRtcCallService, WebRtcCallService::class.java)
        acceptIntent.putExtra(EXTRA_ACTION, ANSWER_CALL)
        val acceptPendingIntent = PendingIntent.getService(
                this@WebRtcCallService, 0, acceptIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        // setOngoing stops the user from swiping the notification away. setOnlyAlertOnce stops a
        // repost under the same id from alerting again. The full-screen intent lets
        // AudioCallActivity open over the lock screen.
        val builder = NotificationCompat.Builder(this, CALL_CHANNEL)
                .setContentIntent(mPendingIntent)
                .setFullScreenIntent(mPendingIntent, true)// Set the intent that will fire when the user taps the notification
                .setContentText(subText)
                .setContentTitle(notificationTitle)
                .setContentText(notificationSubTitle)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setColor(
                        ContextCompat.getColor(
                                this,
                                R.color.light_blue
                        )
                )
                .addAction(
                        R.drawable.ic_call_reject,
                        getString(R.string.call_notification_decline),
                        declinePendingIntent
                )
                .addAction(
                        R.drawable.ic_call_answer,
                        getString(R.string.call_notification_accept),
                        acceptPendingIntent
                )
                .setAutoCancel(true)

        return builder.build()
    }

    /**
     * Like the other properties, this is initialized when the object is constructed, so onBind can
     * return it at any time.
     */
    private val mBinder: IBinder = LocalBinder()


    /**
     * Manage intent from incoming call and user actions on call
     *
     * @param intent - it is contains details of user id, call type, call direction and session
     */
    internal suspend fun handleMediaCallMessages(intent: Intent) {
        // Reads everything into locals and never writes the service's call fields. A message about
        // another room therefore cannot overwrite the call this service is running.
        val callDirection = intent.getStringExtra(EXTRA_CALL_DIRECTION)

        val callerJid = intent.getStringExtra(CALLER_ID)
        val roomJid = intent.getStringExtra(ROOM_ID)
        // Holds the CALL_TIME extra and is passed on under CALL_TIME when the call is handed to
        // MAKE_CALL.
        val callTypeString = intent.getStringExtra(CALL_TIME)
        val callModeString = intent.getStringExtra(CALL_MODE)
        val callStatusString = intent.getStringExtra(CALL_STATUS)
        val callType = intent.getStringExtra(EXTRA_CALL_TYPE)
        // A missing session status becomes an empty string, so the tests below treat it as not
        // "closed".
        val sessionStatus = Utils.returnEmptyStringIfNull(intent.getStringExtra(EXTRA_SESSION_STATUS))
        // A missing user list becomes an empty list, so each joinToString below yields an empty
        // string.
        val callUsers = intent
                .getStringArrayListExtra(EXTRA_CALL_USERS)
                ?: ArrayList()

        LogMessage.i(
                TAG,
            "message from intent:\n" +
                        "                ************************************\n                end user jid:" + callerJid +
                        "\n                 room id:" + roomJid + "\n                 user list:" + callUsers.joinToString(
                        separator = ","
                ) +
                        "\n                 call mode:" + callModeString +
                        "\n                 call type:" + callType +
                        "\n                 Call Direction:" + callDirection +
                        "\n                 call time: " + callTypeString +
                        "\n                 Call Status:" + callStatusString +
                        "\n                 session Status:" + sessionStatus +
            "\n                ************************************"
        )
        // Any status not listed below is ignored.
        when (callStatusString) {
            "CALLING" -> if (callDirection == "incoming_call" && sessionStatus != "closed") {
                // CALLING is acted on only for an incoming call whose session is not closed. Every
                // other CALLING message does nothing.
                val timestamp = System.currentTimeMillis()
                val time = timestamp * 1000
                // Only the current time, multiplied by 1000, is filled in. The server's answer
                // decides whether the call is accepted.
                val request = ValidateCallRequest("android", "", null, time, "")

                LogMessage.d(TAG, "validateCall Request sent")
                // This suspends the coroutine until the call returns. Only an IOException is
                // caught: it yields null and leads to the failure path below.
                val orders = try {
                    apiCalls.validateCall(request).await()
                } catch (e: IOException) {
                    LogMessage.d(TAG, e.toString())
                    null
                }
                // Acceptance needs all three: an HTTP success, a body status of 200, and a room
                // that is not already the current call id. body()!! assumes a successful response
                // always has a body.
                if (orders != null && orders.isSuccessful) {
                    val validateCallResponse = orders.body()!!
                    val responseTime = validateCallResponse.status
                    if (responseTime == 200 && CallManager.getCallId() != roomJid) {
                        LogMessage.d(TAG, "validateCall Response success")
                        LogMessage.d(
                                TAG,
                                "handleMediaCallingMessage: incoming call\n         videocall :" +
                                        CallManager.isOnGoingVideoCall() + "\n         audiocall :" + CallManager.isOnGoingAudioCall() +
                                        "\n         meeting call :" + CallManager.isOnGoingMeetingCall() + "\n         conference call :" + CallManager.isOnGoingConferenceCall() +
                                        "\n         extraCallMode :" + callModeString
                        )

                        // The call is taken only when no video, audio, meeting or conference call
                        // is ongoing. Otherwise the caller is told the line is busy.
                        if (!CallManager.isOnGoingVideoCall() &&
                                !CallManager.isOnGoingAudioCall() &&
                                !CallManager.isOnGoingMeetingCall() && !CallManager.isOnGoingConferenceCall()
                        ) {

                            // Reports RECEIVED for the room. The !! operators require the payload
                            // to carry a call mode, a type and a room.
                            CallHelper.sendCallStatusMessage(
                                    applicationContext,
                                    callModeString!!,
                                    callType!!,
                                    roomJid!!,
                                    "RECEIVED"
                            )
                            // Instead of setting up the call here on the coroutine thread, the
                            // payload is sent back through startService as MAKE_CALL. The setup
                            // then runs on the handler thread, in order with the other actions.
                            val callScreen = Intent(
                                    this@WebRtcCallService,
                                    WebRtcCallService::class.java
                            )
                            callScreen
                                    .putExtra(
                                            EXTRA_ACTION,
                                            MAKE_CALL
                                    )
                            callScreen
                                    .putExtra(
                                            EXTRA_CALL_DIRECTION,
                                            "incoming_call"
                                    )
                            callScreen.putExtra(
                                    CALLER_ID,
                                    callerJid
                            )
                            callScreen.putExtra(
                                    ROOM_ID,
                                    roomJid
                            )
                            callScreen.putExtra(
                                    EXTRA_CALL_TYPE,
                                    callType
                            )
                            callScreen.putExtra(
                                    CALL_MODE,
                                    callModeString
                            )
                            callScreen.putExtra(
                                    CALL_STATUS,
                                    callStatusString
                            )
                            callScreen
                                    .putExtra(EXTRA_SESSION_STATUS, sessionStatus)
                            callScreen.putExtra(CALL_TIME, callTypeString)
                            callScreen.putExtra(EXTRA_CALL_USERS, callUsers)
                            startService(callScreen)

                        } else {
                            LogMessage.i(
                                    TAG,
                                "user is in another call or meeting:" + CallManager.getCallMode() + "::" + callModeString
                            )
                            // A busy one-to-one caller receives ENGAGED, and every other mode
                            // receives ENDED. Both cases then record a missed call and disconnect.
                            if (callModeString == "onetoone")
                                CallHelper.sendCallStatusMessage(
                                        applicationContext,
                                        callModeString,
                                        callType!!,
                                        roomJid!!,
                                        "ENGAGED"
                                )
                            else
                                CallHelper.sendCallStatusMessage(
                                        applicationContext,
                                        callModeString!!,
                                        callType!!,
                                        roomJid!!,
                                        "ENDED"
                                )

                            LogMessage.i(
                                    TAG,
                                "createMissedCallNotification : handleMediaCallingMessage" + callerJid + "::" + callUsers.joinToString(
                                        ","
                                ) + "::" + callModeString + "::" + callType + "::" + roomJid
                            )
                            val toServerUser = callUsers.joinToString(",")
                            createMissedCallNotification(
                                    callerJid!!,
                                    toServerUser,
                                    callModeString,
                                    callType,
                                    roomJid
                            )
                            disconnectCall(callType, callerJid)
                        }
                        // Skips the failure path below, which would otherwise post a second missed
                        // call and disconnect again.
                        return
                    }
                }
                // Reached when the request throws an IOException, fails, returns a status other
                // than 200, or names the room already current in CallManager.
                LogMessage.d(
                        TAG,
                        "validateCall Response failure"
                )
                // This test only chooses which message to log. Both cases go on to the same
                // missed-call notification and disconnect.
                if (CallManager.getCallId() != roomJid) {
                    LogMessage.d(
                            TAG,
                            "the call payload time difference greater than 20 secs hence silently discard the payload"
                    )
                    LogMessage.d(
                        Constants.AVCALLS,
                        "the call payload time difference greater than 20 secs hence silently discard the payload"
                    )
                } else {
                    LogMessage.d(
                            TAG,
                            "the callcut payload is received"
                    )
                    LogMessage.d(
                            Constants.AVCALLS,
                            "the callcut payload is received"
                    )
                }
                LogMessage.i(
                        TAG,
                    "createMissedCallNotification : incomingConferenceCall" + callerJid + "::" + callUsers.joinToString(
                            ","
                    ) + "::" + callModeString + "::" + callType + "::" + roomJid
                )
                val toServerUser = callUsers.joinToString(",")
                // callerJid!! requires the payload to carry a caller. The missed-call entry is
                // skipped when that caller is the current user.
                createMissedCallNotification(
                        callerJid!!,
                        toServerUser,
                        callModeString,
                        callType,
                        roomJid
                )
                disconnectCall(callType, callerJid)
            }
            "ENDED", "BUSY" -> {
                // ENDED and BUSY change anything only when the session is closed. An open session
                // is ignored.
                LogMessage.i(Constants.AVCALLS, "handleMediaCallEndedMessage$callStatusString")
                val toServerUser = callUsers.joinToString(",")

                if (sessionStatus == "closed") {
                    // Ringing stops and audio is muted before the notification is swapped or
                    // cancelled by updateNotification.
                    CallAudioManager.getInstance(this@WebRtcCallService).stopRinging()
                    CallAudioManager.getInstance(this@WebRtcCallService).setMute(true)
                    updateNotification(callType, callerJid)
                    // BUSY only tells the conference screen REMOTE_BUSY and records no missed
                    // call.
                    if (callStatusString == "BUSY") {
                        CustomConferenceActivity.handleCallEvent(this@WebRtcCallService, REMOTE_BUSY)
                    } else {
                        // ENDED is acted on only when no meeting call is ongoing and CallManager
                        // holds a meeting id.
                        if (!CallManager.isOnGoingMeetingCall() && CallManager.getMeetingId() != null) {
                            // For the current room, both the screen and the local listeners get
                            // REMOTE_HANGUP. A missed call is recorded only if the call never
                            // connected and the payload's direction equals CallManager's. Example:
                            // an incoming call is still ringing and the caller hangs up, so
                            // connected is false, both directions are "incoming_call", and a
                            // missed call is posted and the state reset.
                            if (CallManager.getMeetingId() == roomJid) {
                                CustomConferenceActivity.handleCallEvent(this@WebRtcCallService, REMOTE_HANGUP)
                                broadcastCallEventMessage(REMOTE_HANGUP)
                                if (!CallManager.isCallConnected() && callDirection == CallManager.getCallDirection()) {
                                    LogMessage.i(
                                            TAG,
                                        "createMissedCallNotification : disableParamsAndShowMissedNotification" + callerJid + "::" + toServerUser +
                                                "::" + callModeString + "::" + callType + "::" + roomJid
                                    )
                                    createMissedCallNotification(
                                            callerJid!!,
                                            toServerUser,
                                            callModeString,
                                            callType,
                                            roomJid
                                    )
                                    CallManager.resetCallState()
                                }
                            } else {
                                // An ENDED message for a room other than the current meeting id
                                // still records a missed call from its caller.
                                LogMessage.i(
                                        TAG,
                                    "createMissedCallNotification : handleMediaCallEndedMessage" + callerJid + "::" + toServerUser +
                                            "::" + callModeString + "::" + callType + "::" + roomJid
                                )
                                createMissedCallNotification(
                                        callerJid!!,
                                        toServerUser,
                                        callModeString,
                                        callType,
                                        roomJid
                                )
                            }
                        }
                    }
                    // Set for every closed ENDED or BUSY message, before the disconnect.
                    CallManager.roomName = roomJid
                    disconnectCall(callType, callerJid)
                }
            }
            "ENGAGED" -> {
                LogMessage.i(
                        Constants.AVCALLS,
                    "handleMediaCallEngagedMessage" + callStatusString
                )
                val toServerUser = callUsers.joinToString(",")
                // ENGAGED acts only when CallManager holds the mode "onetoone". A null mode is
                // logged, and any other mode is ignored without a log.
                if (CallManager.getCallMode() != null) {
                    if (CallManager.getCallMode() == "onetoone") {
                        // Goes through showToast because this coroutine runs on a Default pool
                        // thread, not on the handler thread that showToast posts to.
                        showToast("Call Engaged", Toast.LENGTH_LONG)
                        LogMessage.i(
                                TAG,
                            "CallEngaged from :\n                 ************************************\n                 end user jid:" + callerJid +
                                    "\n                 room id:" + roomJid + "\n                 user list:" + toServerUser +
                                    "\n                 call mode:" + callModeString +
                                    "\n                 call type:" + callType +
                                    "\n                 Call Direction:" + callDirection +
                                    "\n                 session Status:" + sessionStatus +
                                    "\n                 ************************************"
                        )
                        broadcastCallEventMessage(REMOTE_ENGAGED)
                        CustomConferenceActivity.handleCallEvent(this@WebRtcCallService, REMOTE_ENGAGED)

                        // Audio is muted before disconnectCall posts the teardown that stops it.
                        CallAudioManager.getInstance(this@WebRtcCallService).setMute(true)
                        disconnectCall(callType, callerJid)
                    }
                } else
                    LogMessage.i(TAG, "Conference call hence the call cannot be closed")
            }
            "CARBONENDED", "CARBONENGAGED", "CARBONATTEND" -> {
                // The three statuses are handled alike. If the session is closed, ringing stops.
                // The call is then hung up locally only when no meeting call is ongoing and the
                // meeting id matches this room.
                if (sessionStatus == "closed") {
                    CallAudioManager.getInstance(this@WebRtcCallService).stopRinging()
                    if (!CallManager.isOnGoingMeetingCall() && CallManager.getMeetingId() != null && CallManager.getMeetingId() == roomJid) {
                        CustomConferenceActivity.handleCallEvent(this@WebRtcCallService, REMOTE_HANGUP)
                        broadcastCallEventMessage(REMOTE_HANGUP)
                        CallManager.resetCallState()
                        disconnectCall(callType, callerJid)
                    }
                }
            }
            "ATTENDED" -> {
                // Only an outgoing call cares about ATTENDED. callerJid!! throws if the payload
                // has no caller.
                if (CallManager.getCallDirection() == "outgoing_call") {
                    val participants = CallManager.getParticipants()
                    // The sender must be a participant and must not be the current user. trim with
                    // it <= ' ' strips leading and trailing spaces and control characters before
                    // each comparison.
                    if (participants.contains(callerJid!!.trim { it <= ' ' }) &&
                            callerJid.trim { it <= ' ' } != SharedPreferenceManager.instance.userJidFromPreference
                    ) {
                        CustomConferenceActivity.handleCallEvent(this@WebRtcCallService, DISABLE_OUTGOING_CALL_TIMER)
                        CallLogUtils.updateCallLog(CallManager.getCallDirection())
                    }
                }
            }
            "RECEIVED" -> {
                // A RECEIVED echo of the current user's own jid is ignored, and any other sender
                // makes the screen show "ringing".
                if (callerJid != SharedPreferenceManager.instance.userJidFromPreference) {
                    CustomConferenceActivity.handleCallEvent(this@WebRtcCallService, "ringing")
                }
            }
        }
    }

    /**
     * Shows a toast on the call thread handler.
     */
    private fun showToast(message: String, length: Int) {
        // The Toast is created on the thread of CallThreads.handler rather than on the caller's
        // thread.
        CallThreads.handler.post { Toast.makeText(this, message, length).show() }
    }

    /**
     * Releases the call audio, notification and receivers and stops the service, once per call.
     *
     * @param callType the call type used for the final notification
     * @param endUserJid the end user jid used for the final notification
     */
    private fun disconnectCall(callType: String?, endUserJid: String?) {
        // All teardown is posted to CallThreads.handler, so the callers return before it runs. The
        // callers are the handler thread, coroutines and the main-thread timer. compareAndSet lets
        // only the first posted run do the work.
        CallThreads.handler.post(object : Runnable{
            override fun run() {
              if(isDisconnectCalled.compareAndSet(false, true)){
                  LogMessage.i(TAG, "disconnectCall() called")
                  val audioManager = CallAudioManager.getInstance(this@WebRtcCallService)
                  audioManager.vibrateForDisconnected()
                  CallAudioManager.getInstance(this@WebRtcCallService).stop()

                  // Clearing the id means a later CALLING for the same room is no longer taken for
                  // the current call.
                  CallManager.callId = null
                  if (telephoneCallReceiver != null) {
                      LocalBroadcastManager.getInstance(this@WebRtcCallService)
                          .unregisterReceiver(telephoneCallReceiver!!)
                  }
                  // Cancels the 60-second timeout so it cannot fire after teardown. It is
                  // cancelled again just before stopSelf.
                  durationHandler!!.removeCallbacks(incomingConferenceCallRunnable)
                  // Puts the service in the foreground with the ongoing-call notification, then
                  // drops foreground state and removes that notification. The explicit cancel
                  // clears anything still posted under the shared id.
                  startForeground(
                      NOTIFICATION_ID,
                      handleNotification(callType, endUserJid)
                  )
                  stopForeground(true)
                  notificationManager!!.cancel(NOTIFICATION_ID)
                  isNotificationNeeded = false
                  durationHandler!!.removeCallbacks(incomingConferenceCallRunnable)
                  // Stops the service whatever its startId. onDestroy follows once no client is
                  // still bound.
                  stopSelf()

                  // Shows the pin screen if needed.
                  val totalTimeOut = SharedPreferenceManager.instance.getIntFromPreference("pinTimeOut") * 1000
                  if (0L > totalTimeOut && !AppLifecycleListener.isAppInForeground && AppLifecycleListener.isPinEnabled()) {
                      AppLifecycleListener.launchPinScreen("call screen")
                  }

              }
            }
        })

    }

    /**
     * this is used to time out of user missed there call notification
     */
    private val incomingConferenceCallRunnable = Runnable {
        // Runs 60,000 ms after an incoming MAKE_CALL starts ringing, unless disconnectCall has
        // removed it. It ends the unanswered call: stops ringing, tells the room, posts a missed
        // call, then disconnects.
        CallAudioManager.getInstance(this).stopRinging()
        // A "onetoone" call is reported as BUSY and any other mode as ENDED. The mode, type and
        // room come from the last MAKE_CALL.
        sendEndedMessage(this, callMode, callType, roomId)

        // Falls back to the current user's jid when no caller was stored.
        // createMissedCallNotification then skips that jid, so no missed call is shown.
        val endUserJid = endUserJid ?: SharedPreferenceManager.instance.userJidFromPreference
        LogMessage.i(
                TAG,
            "createMissedCallNotification : incomingConferenceCallRunnable" + endUserJid + "::" + callUsers!!.joinToString(
                    ","
            ) + "::" + callMode + "::" + callType + "::" + roomId
        )

        // callUsers!! relies on the incoming MAKE_CALL having carried a user list, as the CALLING
        // path always does.
        val toServerUser = callUsers!!.joinToString(",")
        createMissedCallNotification(endUserJid!!, toServerUser, callMode, callType, roomId)

        // For an incoming call, MAKE_CALL set sessionKey to the caller's jid. An empty string is
        // passed when it is null.
        disconnectCall(callType, CallManager.sessionKey ?: "")
        // disconnectCall only posts its work, so this reset does not wait for the teardown to run.
        CallManager.resetCallState()
    }

    /**
     * Sends BUSY for a one to one call and ENDED otherwise.
     *
     * @param callMode
     * @param callType
     * @param roomId
     */
    private fun sendEndedMessage(
            context: Context,
            callMode: String?,
            callType: String?,
            roomId: String?
    ) {
        // Shared by the decline button and the timeout: one-to-one calls are told BUSY and every
        // other mode is told ENDED.
        if (callMode == "onetoone") {
            CallHelper.sendCallStatusMessage(context, callMode, callType!!, roomId!!, "BUSY")
        } else {
            CallHelper.sendCallStatusMessage(context, callMode!!, callType!!, roomId!!, "ENDED")
        }

    }

    /**
     * this is used to create missed call notification
     *
     * @param endUserJid this is contains end user id
     * @param userList   this is contains who have to receive call
     * @param callMode   this is contains call mode
     * @param callType   this is contains call type
     * @param roomId     this is contains user room id
     */

    private fun createMissedCallNotification(
            endUserJid: String,
            userList: String,
            callMode: String?,
            callType: String?,
            roomId: String?
    ) {

        // Any exception, from the notification, the call log or the resources, is caught and
        // logged at verbose level, so callers always go on to disconnect.
        try {

            // Index 2 of the current thread's stack trace is the method that called this one,
            // which shows which path posted the missed call.
            LogMessage.i(
                    TAG,
                "createMissedCallNotification 2:" + Thread.currentThread().stackTrace[2].methodName
            )
            val fromUser = endUserJid
            val msgContent = StringBuilder()
            val callCheck: String
            // A call whose end user is the current user produces no notification and no call-log
            // entry.
            if (fromUser != SharedPreferenceManager.instance.userJidFromPreference) {
                // For a one-to-one "audio" call the text is the You_missed_call string, then
                // "audio", then " call". Any other mode ends in " conference call" instead.
                if (callMode == "onetoone") {
                    msgContent.append(resources.getString(R.string.You_missed_call))
                    msgContent.append(callType)
                    msgContent.append(" ")
                    callCheck = "call"
                } else {
                    msgContent.append(resources.getString(R.string.You_missed_call))
                    msgContent.append(callType)
                    msgContent.append(" ")
                    callCheck = "conference call"
                }
                val message = msgContent.append(callCheck).toString()
                val name = CallManager.getContactName(fromUser)
                CallManager.showCallNotification(this@WebRtcCallService, message, name)


                // The log entry is written after the notification. If showing the notification
                // throws, no entry is written.
                CallLogUtils.insertMissedCallLog(
                        endUserJid, userList, callMode, callType, roomId
                )
                LogMessage.i(
                        TAG,
                    "missed call notification posted"
                )

                LogMessage.i(
                    Constants.AVCALLS,
                    "missed call notification posted"
                )
            }
        } catch (e: Exception) {
            LogMessage.v(
                    TAG,
                e.toString()
            )
        }
    }

    /**
     * Lets a screen in the same process reach this service object directly after binding.
     */
    inner class LocalBinder : Binder() {
        /** The running service, for the call screen that binds to it. */
        val service: WebRtcCallService
            get() = this@WebRtcCallService
    }

    /**
     * From Android O, getRunningServices lists only the calling app's own services, which is
     * enough to find this class. The result is true only when its entry is marked foreground.
     */
    private fun isServiceRunningInForeground(context: Context): Boolean {
        val manager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (WebRtcCallService::class.java.name == service.service.className) {
                if (service.foreground) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Sent through LocalBroadcastManager on the CALL_STATUS_MESSAGE action with the event in
     * EXTRA_CALL_EVENT, so only receivers in this process get it.
     */
    private fun broadcastCallEventMessage(callEvent: String) {
        val intent = Intent(CALL_STATUS_MESSAGE)
        intent.putExtra(EXTRA_CALL_EVENT, callEvent)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }



    companion object {
        /**
         * Used as the log tag and as the name of the handler thread.
         */
        private val TAG = WebRtcCallService::class.java.simpleName

        /**
         * Notification channel ID for Android O
         */
        private const val CALL_CHANNEL = "calling"

        /**
         * Starts an outgoing "onetomany" call. No room id is sent, so MAKE_CALL leaves roomId null
         * and takes the startConferenceCall branch, which requires non-null callType and
         * callUsers.
         */
        fun makeCall(
                context: Context,
                endUserJid: String?,
                callType: String?,
                callUsers: ArrayList<String>?
        ) {
            val callScreen = Intent(context, WebRtcCallService::class.java)
            callScreen
                    .putExtra(EXTRA_ACTION, MAKE_CALL)
                    .putExtra(CALLER_ID, endUserJid)
                    .putExtra(EXTRA_CALL_USERS, callUsers)
                    .putExtra(
                            EXTRA_CALL_TYPE,
                            callType
                    )
                    .putExtra(CALL_MODE, "onetomany")
                    .putExtra(EXTRA_CALL_DIRECTION, "outgoing_call")

            context.startService(callScreen)
        }

        /**
         * Starts an outgoing "onetoone" call. MAKE_CALL passes callType!! and endUserJid!! to
         * startOneToOneCall, so neither may be null.
         */
        fun makeOneToOneCall(
                context: Context,
                endUserJid: String?,
                callType: String?,
                callUsers: ArrayList<String>?
        ) {
            val callScreen = Intent(context, WebRtcCallService::class.java)
            callScreen
                    .putExtra(EXTRA_ACTION, MAKE_CALL)
                    .putExtra(CALLER_ID, endUserJid)
                    .putExtra(
                            EXTRA_CALL_TYPE,
                            callType
                    )
                    .putExtra(CALL_MODE, "onetoone")
                    .putExtra(EXTRA_CALL_DIRECTION, "outgoing_call")
                    .putExtra(EXTRA_CALL_USERS, callUsers)

            context.startService(callScreen)
        }

        /**
         * Goes through the start-command queue, so the mute is applied on the handler thread after
         * any earlier queued actions.
         */
        fun setMuteAudio(context: Context, mute: Boolean) {
            val intent = Intent(context, WebRtcCallService::class.java)
            intent.putExtra(EXTRA_ACTION, SET_MUTE_AUDIO)
            intent.putExtra(EXTRA_BOOLEAN_VALUE, mute)
            context.startService(intent)
        }

        /**
         * Runs on the service's handler thread. An intent with no action, or with an action not
         * listed, falls to the empty else branch and does nothing.
         */
        private fun handleIntent(callService: WebRtcCallService, intent: Intent) {
            val action = intent.getStringExtra(EXTRA_ACTION)
            when (action) {
                PERMISSION_DENIED -> {
                    // The teardown uses the stored call details, and the screens then receive
                    // PERMISSION_DENIED.
                    callService.disconnectCall(
                            callService.callType,
                            callService.endUserJid
                    )
                    callService.broadcastCallEventMessage(PERMISSION_DENIED)
                }
                // Queued by ANSWER_CALL. It tells the room ATTENDED, updates the call log and
                // disconnects, which stops this service. Mode, type, room and direction must all
                // have been set by MAKE_CALL.
                SEND_ATTENDED_API -> {
                    CallHelper.sendCallStatusMessage(
                            callService,
                            callService.callMode!!,
                            callService.callType!!,
                            callService.roomId!!, "ATTENDED"
                    )
                    CallLogUtils.updateCallLog(callService.callDirection!!)
                    callService.disconnectCall(
                            callService.callType,
                            callService.endUserJid
                    )
                }
                MAKE_CALL -> {
                    // Every field is overwritten, so an extra missing from this intent clears
                    // whatever the previous call had stored.
                    callService.callType =
                            intent.getStringExtra(EXTRA_CALL_TYPE)
                    LogMessage.i(
                            TAG,
                        "call type assigned: " + callService.callType
                    )
                    callService.callDirection =
                            intent.getStringExtra(EXTRA_CALL_DIRECTION)
                    callService.endUserJid = intent.getStringExtra(CALLER_ID)
                    callService.roomId = intent.getStringExtra(ROOM_ID)
                    callService.callTime = intent.getStringExtra(CALL_TIME)
                    callService.callMode = intent.getStringExtra(CALL_MODE)
                    callService.callStatus = intent.getStringExtra(CALL_STATUS)
                    callService.callUsers =
                            intent.getStringArrayListExtra(EXTRA_CALL_USERS)

                    // Mirrors the call into CallManager. The room id serves as both meetingId and
                    // roomName.
                    CallManager.setCallDirection(callService.callDirection)
                    CallManager.callType = callService.callType
                    CallManager.meetingId = callService.roomId
                    CallManager.roomName = callService.roomId
                    CallManager.callMode = callService.callMode
                    CallManager.setParticipants(callService.callUsers)

                    if (callService.callDirection == "incoming_call") {
                        // For an incoming call the session key is the caller's jid, which the
                        // timeout runnable passes on to disconnectCall.
                        CallManager.sessionKey = callService.endUserJid
                        // While a JitsiMeetOngoingConferenceService is running, the incoming call
                        // neither rings nor shows anything and is not logged. The fields and
                        // CallManager are still updated.
                        val manager =
                                callService.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        var isJitsiMeetRuning = false
                        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                            if (JitsiMeetOngoingConferenceService::class.java.name == service.service.className) {
                                isJitsiMeetRuning = true
                                break
                            }
                        }
                        if (!isJitsiMeetRuning) {

                            // Ringing and the 60-second timeout start together. The timeout is
                            // cancelled only by disconnectCall.
                            CallAudioManager.getInstance(callService).startRinging()
                            callService.durationHandler!!.postDelayed(
                                    callService.incomingConferenceCallRunnable,
                                    60000
                            )

                            if (callService.callMode == "onetomany") {
                                CallManager.setIsOnGoingConferenceCall(true)
                            }
                            // From Android 10, an app in the background cannot start activities
                            // directly, so the call is shown through the foreground full-screen
                            // notification instead. In the foreground, AudioCallActivity opens at
                            // once.
                            if (callService.callType == "video") {
                                CallManager.setIsOnGoingVideoCall(true)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !AppLifecycleListener.isAppInForeground && callService.callDirection == "incoming_call") {
                                    callService.startForeground(
                                        NOTIFICATION_ID,
                                        callService.getNotification(
                                            callService.callType,
                                            "incoming_call",
                                            callService.endUserJid
                                        )
                                    )

                                }else{
                                    callService.startActivity(
                                            Intent(
                                                    callService,
                                                    AudioCallActivity::class.java
                                            ).addFlags(
                                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                            ).putExtra("room_id", callService.roomId)
                                                    .putExtra("call_time", callService.callTime)
                                                    .putExtra("call_mode", callService.callMode)
                                                    .putExtra("call_type", callService.callType)
                                                    .putExtra("call_status", callService.callStatus)
                                                    .putExtra(CALLER_ID, callService.endUserJid)
                                                    .putExtra(
                                                            EXTRA_CALL_TYPE,
                                                            callService.callType
                                                    )
                                                    .putExtra(EXTRA_CALL_USERS, callService.callUsers)
                                                    .putExtra(
                                                            EXTRA_CALL_DIRECTION,
                                                            callService.callDirection
                                                    )
                                    )
                                }
                            } else if (callService.callType == "audio") {
                                // Same as the video branch. A call type that is neither "video"
                                // nor "audio" sets no ongoing flag and shows no screen, but is
                                // still logged.
                                CallManager.setIsOnGoingAudioCall(true)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !AppLifecycleListener.isAppInForeground && callService.callDirection == "incoming_call") {
                                    callService.startForeground(
                                        NOTIFICATION_ID,
                                        callService.getNotification(
                                            callService.callType,
                                            "incoming_call",
                                            callService.endUserJid
                                        )
                                    )

                                }else {
                                    callService.startActivity(
                                            Intent(
                                                    callService,
                                                    AudioCallActivity::class.java
                                            ).addFlags(
                                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                            ).putExtra("room_id", callService.roomId)
                                                    .putExtra("call_time", callService.callTime)
                                                    .putExtra("call_mode", callService.callMode)
                                                    .putExtra("call_type", callService.callType)
                                                    .putExtra("call_status", callService.callStatus)
                                                    .putExtra(CALLER_ID, callService.endUserJid)
                                                    .putExtra(EXTRA_CALL_TYPE, callService.callType)
                                                    .putExtra(EXTRA_CALL_USERS, callService.callUsers)
                                                    .putExtra(
                                                            EXTRA_CALL_DIRECTION,
                                                            callService.callDirection
                                                    )
                                    )
                                }
                            }
                            // callUsers!! throws when the incoming intent had no user list.
                            val userList = callService.callUsers!!.joinToString(",")
                            CallLogUtils.insertIncomingCallLog(
                                    callService.endUserJid,
                                    callService.callType,
                                    callService.callMode,
                                    CallManager.getMeetingId(),
                                    userList
                            )
                        }
                    } else {
                        // For an outgoing call the session key is the current user's jid.
                        CallManager.sessionKey = SharedPreferenceManager.instance.userJidFromPreference
                        if (callService.callMode == "onetoone") {
                            // "onetoone" starts a direct call, and every other mode, including
                            // null, starts a conference call.
                            CallHelper.startOneToOneCall(callService, callService.callType!!, callService.endUserJid!!)
                        } else {
                            val callType = callService.callType
                            val callUsers = callService.callUsers
                            CallHelper.startConferenceCall(
                                    callService,
                                    callType!!,
                                    callUsers!!
                            )
                        }

                    }
                    // The guard is re-armed only after the whole MAKE_CALL branch, for incoming
                    // and outgoing calls alike. The next disconnectCall then performs the full
                    // teardown.
                    callService.isDisconnectCalled.set(false)
                }
                // The long work goes to serviceScope, so the handler thread moves on to the next
                // queued intent while validateCall is pending. Several messages can therefore be
                // processed at the same time on the Default pool.
                MEETING_MESSAGE_RECEIVED -> {
                    LogMessage.d(
                            TAG,
                        "handleIntent: $intent"
                    )
                    LogMessage.d(
                        Constants.AVCALLS,
                        "handleIntent: $intent"
                    )

                    callService.serviceScope.launch { callService.handleMediaCallMessages(intent) }


                }
                // Sent by the Decline button. The caller is told BUSY or ENDED before the state is
                // reset, then ringing stops, the service is torn down and the screens receive
                // DENY_CALL.
                DENY_CALL -> {
                    callService.updateNotification(
                            callService.callType,
                            callService.endUserJid
                    )
                    callService.sendEndedMessage(
                            callService,
                            callService.callMode,
                            callService.callType,
                            callService.roomId
                    )
                    CallManager.resetCallState()
                    CallAudioManager.getInstance(callService).stopRinging()
                    callService.disconnectCall(
                            callService.callType,
                            callService.endUserJid
                    )
                    callService.broadcastCallEventMessage(DENY_CALL)
                }

                ANSWER_CALL -> {

                    // Runs before the foreground check. When the service is in the foreground, the
                    // notification becomes the ongoing-call one and the service stays in the
                    // foreground.
                    callService.updateNotification(
                            callService.callType,
                            callService.endUserJid
                    )
                    CallAudioManager.getInstance(callService).stopRinging()

                    // The service is in the foreground only after posting the incoming
                    // notification, which happens for an incoming call while the app was in the
                    // background. In that case the call is joined here; otherwise
                    // AudioCallActivity opens with "call_answered" set to true.
                    if (callService.isServiceRunningInForeground(callService)) {
                        // The unchecked cast is needed because arrayListOf(endUserJid) builds an
                        // ArrayList<String?>.
                        val callMode = callService.callMode!!
                        @Suppress("UNCHECKED_CAST")
                        CallHelper.joinCall(
                                callService
                                        .callType!!,
                                callMode,
                                (if (callMode == "onetoone") {
                                    arrayListOf(callService.endUserJid)
                                } // One to One call has her own caller screen
                                else callService.callUsers) as ArrayList<String>
                        )
                        CallManager.setIsCallConnected(true)
                        val attendedIntent = Intent(
                                callService,
                                WebRtcCallService::class.java
                        )
                        attendedIntent.putExtra(EXTRA_ACTION, SEND_ATTENDED_API)
                        // ATTENDED is queued as a separate start command. It runs on the handler
                        // thread after this step and finishes with disconnectCall, which stops
                        // this service.
                        callService.startService(attendedIntent)

                        // roomId!! throws when MAKE_CALL carried no room id.
                        CustomConferenceActivity.start(
                            callService, JitsiMeetConferenceOptions.Builder().setRoom(
                                callService.roomId!!
                            ).build()
                        )
                    }else{
                        callService.startActivity(
                                Intent(
                                        callService,
                                        AudioCallActivity::class.java
                                ).addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                ).putExtra("room_id", callService.roomId)
                                        .putExtra("call_time", callService.callTime)
                                        .putExtra("call_mode", callService.callMode)
                                        .putExtra("call_type", callService.callType)
                                        .putExtra("call_status", callService.callStatus)
                                        .putExtra(EXTRA_CALL_USERS, callService.callUsers)
                                        .putExtra(CALLER_ID, callService.endUserJid)
                                        .putExtra(
                                                EXTRA_CALL_TYPE,
                                                callService.callType
                                        )
                                        .putExtra(
                                                EXTRA_CALL_DIRECTION,
                                                callService.callDirection
                                        ).putExtra(
                                                "call_answered",
                                                true
                                        )
                        )

                    }
                }
                SET_MUTE_AUDIO -> {
                    // A missing value reads as false, which unmutes.
                    CallAudioManager.getInstance(callService)
                            .setMute(intent.getBooleanExtra(EXTRA_BOOLEAN_VALUE, false))
                }
                else -> {}
            }
        }

        /**
         * Sends just an action string with no other extras. handleIntent ignores any string it
         * does not know.
         */
        fun startAction(context: Context, action: String?) {
            val intent = Intent(context, WebRtcCallService::class.java)
            intent.putExtra(EXTRA_ACTION, action)
            context.startService(intent)
        }

        /**
         * The incoming and ongoing notifications share this id, so each one replaces the other.
         */
        const val NOTIFICATION_ID = 12345678

        /**
         * Public event names that reach the screens either through broadcastCallEventMessage or
         * through CustomConferenceActivity.handleCallEvent.
         */
        const val AUDIO_DEVICE_CHANGED = "AUDIO_DEVICE_CHANGED"

        const val DISABLE_OUTGOING_CALL_TIMER = "DISABLE_OUTGOING_CALL_TIMER"
        const val REMOTE_ENGAGED = "REMOTE_ENGAGED"
        const val REMOTE_BUSY = "REMOTE_BUSY"
        const val REMOTE_HANGUP = "REMOTE_HANGUP"

        /**
         * The extra key under which every start command carries its action. The action values
         * below are private, so code outside this class uses makeCall, makeOneToOneCall,
         * setMuteAudio or startAction.
         */
        private const val EXTRA_ACTION = "extra_action"
        private const val ANSWER_CALL = "ANSWER_CALL"
        private const val DENY_CALL = "DENY_CALL"
        private const val MAKE_CALL = "MAKE_CALL"
        private const val SEND_ATTENDED_API = "SEND_ATTENDED_API"
        private const val MEETING_MESSAGE_RECEIVED = "MEETING_MESSAGE_RECEIVED"

        private const val PERMISSION_DENIED = "PERMISSION_DENIED"
        private const val SET_MUTE_AUDIO = "SET_MUTE_AUDIO"
        const val EXTRA_BOOLEAN_VALUE = "extra_boolean_value"

        /**
         * Extra keys for intents sent to this service. The activity intents built above use their
         * own literal keys, such as "room_id" and "call_mode".
         */
        private const val CALLER_ID = "caller_id"
        private const val ROOM_ID = "roomId"
        private const val CALL_TIME = "callTime"
        private const val CALL_MODE = "callmode"
        private const val CALL_STATUS = "call_status"
        private const val EXTRA_CALL_TYPE = "extra_call_type"
        private const val EXTRA_CALL_DIRECTION = "extra_call_direction"
        private const val EXTRA_SESSION_STATUS = "extra_session_status"
        private const val EXTRA_CALL_USERS = "call_users"
        private const val EXTRA_CALLER_DEVICE = "caller_device"
        private const val EXTRA_STARTED_FROM_NOTIFICATION = "extra_started_from_notification"
        /**
         * The local broadcast action used by broadcastCallEventMessage, with the event under
         * EXTRA_CALL_EVENT.
         */
        private const val CALL_STATUS_MESSAGE = "com.misarel.CALL_STATUS_MESSAGE"
        private const val EXTRA_CALL_EVENT = "extra_call_event"

    }
}
