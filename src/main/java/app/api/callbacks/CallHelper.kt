/*
 * Starts and joins audio and video calls on the Jitsi Meet SDK and signals them to other users.
 * The outgoing paths refuse to start while JitsiMeetOngoingConferenceService is running. They fill
 * a JitsiMeetUserInfo whose CallInfo lists each participant's name and image, install it as the
 * SDK's default conference options, and then call startMeeting. startMeeting picks a random room,
 * records the call state in CallManager, opens the conference screen and writes a call log.
 * joinCall only installs defaults for an incoming call. The two send methods use ChatService when
 * it is connected and authenticated, and otherwise fall back to a PUT on the mediacall endpoint.
 */
package app.api.callbacks

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.util.NetworkUtils
import app.call.CallLogUtils
import app.call.CallManager
import app.chat.store.DataCleaner
import app.util2.*
import com.misarel.call.conference.CustomConferenceActivity
import com.talvotra.chat.models.MeetingDetails
import com.talvotra.service.ChatService
import com.talvotra.utils.ApiService
import com.talvotra.utils.ApiUtils
import com.talvotra.utils.ChatOperationRequestHandler
import com.talvotra.utils.ChatUtils
import com.talvotra.utils.Constants
import com.talvotra.utils.LogMessage
import com.talvotra.utils.SharedPreferenceManager
import com.talvotra.utils.Utils
import org.jitsi.meet.sdk.CallInfo
import org.jitsi.meet.sdk.JitsiMeet
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions
import org.jitsi.meet.sdk.JitsiMeetOngoingConferenceService
import org.jitsi.meet.sdk.JitsiMeetUserInfo
import org.jitsi.meet.sdk.Users
import java.net.MalformedURLException
import java.net.URL
import java.security.SecureRandom
import java.util.ArrayList
import java.util.HashMap
import kotlin.random.asKotlinRandom

object CallHelper {

    /**
     * Starts a one-to-many call with invites enabled. A running conference service is the only
     * thing that blocks a second call. A MalformedURLException from the server or avatar URL is
     * logged, and then no call is started.
     */
    fun startOutgoingCall(context: Context, callType: String, jidList: ArrayList<String>) {
        if (!isServiceRunning(context, JitsiMeetOngoingConferenceService::class.java)) {
            try {
                var serverURL = URL("https://conference.meetings.example")
                var userInfo = JitsiMeetUserInfo()

                LogMessage.d(
                    getTagName(this), "userInfo"
                            + profileName + "::" + email + "::" + profileImageUploadUrl
                )
                userInfo.displayName = if (profileName.isNotEmpty()) profileName else "Unknown"
                userInfo.email = email
                userInfo.appJid = SharedPreferenceManager.instance.userJidFromPreference.toString()
                // The avatar is set only when hasProfileImage is true. A malformed upload URL
                // throws here and jumps to the catch below, so the call is not started at all.
                if (hasProfileImage()) {
                    userInfo.avatar = URL(profileImageUploadUrl)
                }
                // The status is "calling" and the direction is "outgoing". Each jid in jidList
                // becomes one Users entry in the same order, and an empty list gives a CallInfo
                // with no users.
                userInfo.callInfo = buildCallInfo("calling", callType, "outgoing", "onetomany", jidList)

                // These options become the SDK defaults. startMeeting later builds options that
                // set only the room, so the server URL, feature flags and user info come from
                // these defaults. They must therefore be installed before startMeeting runs.
                JitsiMeet.setDefaultConferenceOptions(
                    JitsiMeetConferenceOptions.Builder()
                        .setServerURL(serverURL)
                        .setWelcomePageEnabled(false)
                        .setAudioOnly(callType == "audio")
                        .setFeatureFlag("chat.enabled", false)
                        .setFeatureFlag("invite.enabled", true)
                        .setFeatureFlag("call-integration.enabled", false)
                        .setFeatureFlag("roomname.enabled", false)
                        .setFeatureFlag("invite.contactpeople.enabled", true)
                        .setFeatureFlag("callmode", "onetomany")
                        .setUserInfo(userInfo)
                        .build()
                )
                startMeeting(context, "onetomany", callType, jidList)
            } catch (e: MalformedURLException) {
                LogMessage.d(Constants.AVCALLS, "Catch $e")
            }
        } else {
            Toast.makeText(context, "You are already in a Call", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Starts a one-to-one call: the same defaults as a conference call, but with invites off and
     * the "onetoone" call mode.
     */
    fun startOneToOneCall(context: Context, callType: String, endUserJid: String) {
        // This uses the same running-service check as startOutgoingCall. A second call attempt
        // only shows a toast.
        if (!isServiceRunning(context, JitsiMeetOngoingConferenceService::class.java)) {
            try {
                val userInfo = JitsiMeetUserInfo()
                userInfo.displayName = if (profileName.isNotEmpty()) profileName else "Unknown"
                userInfo.email = email
                userInfo.appJid = SharedPreferenceManager.instance.userJidFromPreference.toString()
                if (hasProfileImage()) {
                    userInfo.avatar = URL(profileImageUploadUrl)
                }
                // The single peer is wrapped in a one-element list because buildCallInfo and
                // startMeeting take lists. startMeeting reads element 0 for the one-to-one call
                // log.
                val jidList = arrayListOf(endUserJid)
                userInfo.callInfo = buildCallInfo("calling", callType, "outgoing", "onetoone", jidList)
                JitsiMeet.setDefaultConferenceOptions(
                    JitsiMeetConferenceOptions.Builder()
                        .setServerURL(URL("https://conference.meetings.example"))
                        .setWelcomePageEnabled(false)
                        .setAudioOnly(callType == "audio")
                        .setFeatureFlag("chat.enabled", false)
                        .setFeatureFlag("invite.enabled", false)
                        .setFeatureFlag("call-integration.enabled", false)
                        .setFeatureFlag("roomname.enabled", false)
                        .setFeatureFlag("invite.contactpeople.enabled", false)
                        .setFeatureFlag("callmode", "onetoone")
                        .setUserInfo(userInfo)
                        .build()
                )
                startMeeting(context, "onetoone", callType, jidList)
            } catch (e: MalformedURLException) {
                LogMessage.d(Constants.AVCALLS, "Catch $e")
            }
        } else {
            Toast.makeText(context, "You are already in a Call", Toast.LENGTH_SHORT).show()
        }
    }

    /** Starts a conference call with the given users. */
    fun startConferenceCall(context: Context, callType: String, jidList: ArrayList<String>) =
        startOutgoingCall(context, callType, jidList)

    /** The caller and users of a conference call, as the call notification shows them. */
    fun getConferenceTitle(userJid: String?, users: List<String>?): StringBuilder =
        buildDisplayNames(userJid ?: "", users)

    // Builds the call info with the display name and image of each participant
    fun buildCallInfo(
        status: String,
        callType: String,
        direction: String,
        callMode: String,
        jidList: ArrayList<String>,
    ): CallInfo {
        val usersList = ArrayList<Users>()

        // For each jid with a roster entry and a vcard, the entry uses the roster display name and
        // the vcard image. Otherwise the name comes from ChatUtils.getUserFromJid and the image is
        // empty. Null values become "" either way.
        for (jid in jidList) {
            val roster = DataCleaner.rosterRepository.getRosterByJid(jid)
            if (roster != null && roster.getVcard() != null) {
                val name = Utils.returnEmptyStringIfNull(DataCleaner.rosterRepository.getDisplayName(jid))
                val image = Utils.returnEmptyStringIfNull(roster.getVcard().image)
                usersList.add(Users(name, image))
                LogMessage.d(
                    getTagName(this),
                    "callinfo: ${Utils.returnEmptyStringIfNull(DataCleaner.rosterRepository.getDisplayName(jid))}::${
                        Utils.returnEmptyStringIfNull(roster.getVcard().image)
                    }"
                )
            } else {
                val name = Utils.returnEmptyStringIfNull(ChatUtils.getUserFromJid(jid))
                val image = ""
                usersList.add(Users(name, image))
                LogMessage.d(
                    getTagName(this),
                    "callinfo: empty roster or vcard ${
                        Utils.returnEmptyStringIfNull(ChatUtils.getUserFromJid(jid))
                    }::$image"
                )
            }
        }

        // The argument order is status, type, direction, mode, users. For example, joinCall passes
        // "attended", callType, "incoming" and the given mode.
        return CallInfo(status, callType, direction, callMode, usersList)
    }

    // This function sends call message to the other party
    fun sendMeetingCallingMessage(
        context: Context,
        roomId: String,
        callMode: String?,
        callType: String,
        callStatus: String,
        toUsers: ArrayList<String>,
        inviteUsers: ArrayList<String>?,
    ) {
        // A live XMPP session sends the call through ChatService. Otherwise the same data goes to
        // the HTTP API.
        if (ChatService.isConnectedAndAuthenticated()) {
            LogMessage.d(Constants.AVCALLS, " sending calling via XMPP")
            LogMessage.d(Constants.AVCALLS, "sendMeetingCallingMessage: $toUsers")
            LogMessage.d(Constants.AVCALLS, "sendMeetingCallingMessage invite#: $inviteUsers")
            val currentTimeStamp = Utils.getCurrentTime()
            val meetingDetails = MeetingDetails()
            // The id is set to the message id the new MeetingDetails already carries.
            meetingDetails.setId(meetingDetails.messageId)
            meetingDetails.setRoomId(roomId)
            meetingDetails.setCallMode(callMode)
            meetingDetails.setCallType(callType)
            meetingDetails.setCallTime(currentTimeStamp)
            // A start and end time of "0" marks a call that is only ringing. sendCallStatusMessage
            // fills these in later.
            meetingDetails.setStartTime("0")
            meetingDetails.setEndTime("0")
            meetingDetails.setCallFrom(SharedPreferenceManager.instance.userJidWithResourceID)
            meetingDetails.setCallStatus(callStatus)

            // If isNetworkConnected is false in this branch, nothing is sent and no further
            // attempt is made here.
            if (NetworkUtils.isNetworkConnected(context)) {
                val intent = Intent(context, ChatService::class.java)
                intent.putExtra("message", Utils.getGSONInstance().toJson(meetingDetails))
                intent.putStringArrayListExtra("user_list", toUsers)
                intent.putStringArrayListExtra("invite_list", inviteUsers)
                // ChatService chooses the operation by this action string. The recipients travel
                // as the "user_list" extra and the optional invitees as "invite_list".
                intent.action = "com.contus.sendmeeting"

                ChatOperationRequestHandler.sendChatServiceRequest(context, intent)
                LogMessage.d(
                    Constants.AVCALLS,
                    ("sendTextMessage: intent sent from selection activity is  $intent")
                )
            }
        } else {
            LogMessage.d(Constants.AVCALLS, " sending calling via API")
            val apiService = ApiService(context, false)
            LogMessage.v(
                Constants.AVCALLS, " callApi sendCallApi"
            )

            // The API body hard-codes the CALLING status. toUser is left empty and the recipients
            // go in "users".
            val jObj: HashMap<String, Any?> = HashMap()
            jObj["callMode"] = callMode
            jObj["callStatus"] = "CALLING"
            jObj["callType"] = callType
            jObj["callingTime"] = Utils.getCurrentTime()
            jObj["endTime"] = "0"
            jObj["callFrom"] = SharedPreferenceManager.instance.userJidWithResourceID
            jObj["roomId"] = roomId
            jObj["startTime"] = "0"
            jObj["toUser"] = ""
            jObj["users"] = toUsers
            // The invitedUsers key is omitted entirely when inviteUsers is null or empty.
            if (inviteUsers != null && !inviteUsers.isEmpty()) {
                jObj["invitedUsers"] = inviteUsers
            }

            apiService.requestBody = ApiUtils.buildRequestBody(ApiUtils.buildRequest(jObj))
            apiService.httpMethod = ApiService.HTTP_METHOD.PUT
            // The server's reply is handled by the shared CallingMessageApiCallback instance.
            apiService.setOnTaskCompletionListener(CallingMessageApiCallback.instance)
            apiService.execute(Constants.getBaseUrl(context) + "users/calls/mediacall")
        }
    }

    // The below function sends Call status message to the other party
    fun sendCallStatusMessage(
        context: Context,
        callMode: String,
        callType: String,
        roomId: String,
        callStatus: String,
    ) {
        // This branches on the session state the same way as sendMeetingCallingMessage. The XMPP
        // path goes through the "com.contus.sendmeetingstatus" action.
        if (ChatService.isConnectedAndAuthenticated()) {
            LogMessage.d(Constants.AVCALLS, " sending $callStatus via XMPP")
            val currentTimeStamp = Utils.getCurrentTime()
            val meetingDetails = MeetingDetails()
            meetingDetails.setId(meetingDetails.messageId)
            meetingDetails.setRoomId(roomId)
            meetingDetails.setCallMode(callMode)
            meetingDetails.setCallType(callType)
            // If a call log exists for this room, its original call time is reused. Otherwise the
            // time is computed from the current clock.
            val callLogs = DataCleaner.callLogManager.getCallLogWithRoomId(roomId)
            meetingDetails.setCallTime(
                if (callLogs != null) callLogs.callTime.toString()
                else (System.currentTimeMillis() * 1000).toString()
            )
            meetingDetails.setCallFrom(SharedPreferenceManager.instance.userJidWithResourceID)
            meetingDetails.setCallStatus(callStatus)

            // "ATTENDED" sets the start to now, the end to "0" and the session to "open". Any
            // other status, such as an end or decline, sets the end to now and the start to "0".
            when (callStatus) {
                "ATTENDED" -> {
                    meetingDetails.setStartTime(currentTimeStamp)
                    meetingDetails.setEndTime("0")
                    meetingDetails.setSessionStatus("open")
                }

                else -> {
                    meetingDetails.setStartTime("0")
                    meetingDetails.setEndTime(currentTimeStamp)
                }
            }

            // This branch checks isNetworkAvailable, not the isNetworkConnected used when sending
            // the calling message. When it is false, nothing is sent.
            if (NetworkUtils.isNetworkAvailable(context)) {
                val intent = Intent(context, ChatService::class.java)
                intent.putExtra("message", Utils.getGSONInstance().toJson(meetingDetails))
                intent.action = "com.contus.sendmeetingstatus"
                ChatOperationRequestHandler.sendChatServiceRequest(context, intent)
                LogMessage.d(
                    Constants.AVCALLS, ("sendCallMessage: $callStatus   $intent")
                )
            }
        } else {
            LogMessage.d(Constants.AVCALLS, " sending engaged via API")
            val apiService = ApiService(context, false)
            LogMessage.v(Constants.AVCALLS, "sendCallApi :$callStatus")

            // The API body leaves callingTime empty and sends an empty users list. Only callStatus
            // and the time fields vary with the status.
            val jObj: HashMap<String, Any> = HashMap()
            jObj["callMode"] = callMode

            jObj["callStatus"] = callStatus
            jObj["callType"] = callType
            jObj["callingTime"] = ""
            jObj["callFrom"] = SharedPreferenceManager.instance.userJidWithResourceID
            jObj["roomId"] = roomId
            jObj["users"] = ArrayList<String>()

            // For "ATTENDED", the start is now, the end is empty and session_status is "open". For
            // any other status, both the start and the end are set to the current time.
            if (callStatus == "ATTENDED") {
                jObj["endTime"] = ""
                jObj["startTime"] = Utils.getCurrentTime()
                jObj["session_status"] = "open"
            } else {
                jObj["endTime"] = Utils.getCurrentTime()
                jObj["startTime"] = Utils.getCurrentTime()
            }

            apiService.requestBody = ApiUtils.buildRequestBody(ApiUtils.buildRequest(jObj))
            apiService.httpMethod = ApiService.HTTP_METHOD.PUT
            // A new MessageApiCallback is created for each request and carries the status that was
            // sent.
            apiService.setOnTaskCompletionListener(MessageApiCallback(callStatus))
            apiService.execute(Constants.getBaseUrl(context) + "users/calls/mediacall")
        }
    }

    /**
     * Installs default conference options for answering a call. It neither checks for a running
     * conference nor launches a screen, so opening the conference is left to the caller.
     */
    fun joinCall(callType: String, callMode: String, userJidList: ArrayList<String>) {
        val userInfo = JitsiMeetUserInfo()
        userInfo.displayName = if (profileName.isNotEmpty()) profileName else "Unknown"
        userInfo.email = email
        userInfo.appJid = SharedPreferenceManager.instance.userJidFromPreference.toString()
        // Unlike the outgoing paths, a malformed avatar URL is only logged here. The join
        // continues without an avatar.
        try {
            if (hasProfileImage()) {
                userInfo.avatar = URL(profileImageUploadUrl)
            }
        } catch (e: MalformedURLException) {
            LogMessage.e(e)
        }

        userInfo.callInfo = buildCallInfo("attended", callType, "incoming", callMode, userJidList)

        val builder = JitsiMeetConferenceOptions.Builder()
        // A bad server URL cannot be recovered from here, so it is rethrown as an unchecked
        // RuntimeException.
        try {
            builder.setServerURL(URL("https://conference.meetings.example"))
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            throw RuntimeException("Invalid server URL!")
        }
        builder.setWelcomePageEnabled(false)
        builder.setFeatureFlag("chat.enabled", false)
        builder.setFeatureFlag("call-integration.enabled", false)
        builder.setFeatureFlag("roomname.enabled", false)

        // Only "onetoone" disables invites. Any other mode string is treated as "onetomany".
        if (callMode == "onetoone") {
            builder.setFeatureFlag("callmode", "onetoone")
            builder.setFeatureFlag("invite.enabled", false)
            builder.setFeatureFlag("invite.contactpeople.enabled", false)
        } else {
            builder.setFeatureFlag("callmode", "onetomany")
            builder.setFeatureFlag("invite.enabled", true)
            builder.setFeatureFlag("invite.contactpeople.enabled", true)
        }

        // Audio-only is set just for "audio". Other call types keep the builder's default.
        if (callType == "audio") {
            builder.setAudioOnly(true)
        }

        builder.setUserInfo(userInfo)
        JitsiMeet.setDefaultConferenceOptions(builder.build())
    }

    // It returns as comma separated string
    fun joinJids(userJidList: ArrayList<String>): String {
        // Commas go only between entries. For example, ["a","b","c"] gives "a,b,c", and an empty
        // list gives "".
        val jids = StringBuilder()

        for (jid in userJidList) {
            if (jids.isNotEmpty()) jids.append(",")
            jids.append(jid)
        }

        return jids.toString()
    }

    /**
     * Builds the caller name followed by the connected users. Any jid equal to the user's own
     * stored jid shows as "You". For example, if the own jid is "a", userJid is "b" and the users
     * are ["a"], the result is "<name of b>, You".
     */
    fun buildDisplayNames(userJid: String, connectedUsers: List<String>?): StringBuilder {
        val displayNames = StringBuilder()

        if (userJid != SharedPreferenceManager.instance.userJidFromPreference) {
            displayNames.append(CallManager.getContactName(userJid))
        } else {
            displayNames.append("You")
        }

        if (connectedUsers != null) {
            for (jid in connectedUsers) {
                // A separator is added only when something has already been appended. If the first
                // name is empty, the next name therefore starts without a leading comma.
                if (displayNames.isNotEmpty()) {
                    displayNames.append(", ")
                }

                if (jid != SharedPreferenceManager.instance.userJidFromPreference) {
                    displayNames.append(CallManager.getContactName(jid))
                } else {
                    displayNames.append("You")
                }
            }
        }

        return displayNames
    }

    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE asks for every running service. A match on the fully qualified class
        // name counts as running.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    fun startMeeting(context: Context, callMode: String, callType: String, userJidList: ArrayList<String>) {
        // The room id has the form "ABC-DEFG-HIJ": 3, 4 and 3 uppercase letters. That gives 26^10,
        // about 1.4×10^14, possible rooms.
        val randomId = StringBuilder().append(randomLetters(3)).append("-").append(randomLetters(4)).append("-")
            .append(randomLetters(3)).toString()
        LogMessage.d(getTagName(CallHelper), "randomId $randomId")

        val options = JitsiMeetConferenceOptions.Builder()
            .setRoom(randomId)
            .build()

        // The own jid serves as both caller and session key. The random id is stored as both
        // meeting id and room name, and the call log below reads it back through getMeetingId.
        CallManager.setCallerJid(SharedPreferenceManager.instance.userJidFromPreference)
        CallManager.setMeetingId(randomId)
        CallManager.setRoomName(randomId)
        CallManager.setSessionKey(SharedPreferenceManager.instance.userJidFromPreference)
        CallManager.setParticipants(userJidList)
        CallManager.setCallDirection("outgoing_call")

        // Any call type other than "audio" is recorded as an ongoing video call.
        if (callType == "audio") {
            CallManager.setIsOnGoingAudioCall(true)
        } else {
            CallManager.setIsOnGoingVideoCall(true)
        }

        // The conference flag is set only for "onetomany". A one-to-one call leaves it unchanged.
        if (callMode == "onetomany") {
            CallManager.setIsOnGoingConferenceCall(true)
        }

        // CallManager is filled in before the conference screen is launched.
        CustomConferenceActivity.launch(context, options)

        // Marks that the conference screen was started for a result
        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", true)

        // Stores a call log for this room unless one already exists
        CallLogUtils.createCallLog(
            if (callMode == "onetoone") {
                // A one-to-one log names only the first jid, so the list must not be empty.
                // Otherwise all jids are joined with commas.
                userJidList[0]
            } else {
                joinJids(userJidList)
            },
            CallManager.getMeetingId(),
            callType,
            callMode
        )
    }

    /**
     * A single SecureRandom is shared by every randomLetters call through the Kotlin Random
     * wrapper.
     */
    private val roomIdRandom = SecureRandom().asKotlinRandom()

    /**
     * Each letter is drawn uniformly from A to Z. A length of 0 or less gives "".
     */
    fun randomLetters(length: Int): String {
        return (1..length)
            .map { ('A'..'Z').random(roomIdRandom) }
            .joinToString("")
    }

}
