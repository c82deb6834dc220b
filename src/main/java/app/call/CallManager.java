package app.call;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.misarel.activities.StartActivity;
import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.NotifyRefererUtils;
import com.talvotra.utils.SharedPreferenceManager;

import app.R;
import app.chat.store.DataCleaner;

import java.util.ArrayList;

/**
 * Holds the state of the current call.
 */
public class CallManager {
    //Global Variables - Declarations
    public static boolean callConnected = false;
    public static String sessionKey;
    public static boolean videoCall = false;
    public static boolean audioCall = false;
    public static boolean conferenceCall = false;
    public static boolean meetingCall = false;
    public static boolean videoEnabled = false;
    public static boolean pendingFlag = false;
    public static String callDirection;
    /**
     * Starts as "", but resetCallState() sets it to null. Read it through getMeetingId().
     */
    public static String meetingId = "";
    public static ArrayList<String> participants;
    public static String callerJid;
    public static String roomName;
    public static String sessionName;
    public static String callId;
    /**
     * Starts as "" so getCallStatus() has a defined value before the first setCallStatus() call.
     */
    public static String callStatus = "";
    public static String callType;
    public static String callMode;

    /**
     * Return the Caller User Name by getting the of the user roster.
     *
     * @param callingTo - CallingUser - User name and Mobile Number.
     * @return - Return the Caller User Name.
     */
    public static String getContactName(String callingTo) {
        // Falls back to the user part of the jid when there is no roster entry or no vcard. A
        // present vcard always supplies the name, whatever nickname it holds.
        Roster rosterItem = DataCleaner.rosterRepository.getRosterByJid(callingTo);
        String holderTitle = ChatUtils.getUserFromJid(callingTo);
        if (null != rosterItem) {
            Vcard vcard = rosterItem.getVcard();
            if (null != vcard) {
                holderTitle = vcard.getNickName();
            }
        }
        return holderTitle;
    }

    public static String getCallMode() {
        return callMode;
    }

    public static void setMeetingId(String meetingId) {
        CallManager.meetingId = meetingId;
    }

    public static void setRoomName(String roomName) {
        CallManager.roomName = roomName;
    }

    public static void setSessionKey(String sessionKey) {
        CallManager.sessionKey = sessionKey;
    }

    public static void setCallerJid(String callerJid) {
        CallManager.callerJid = callerJid;
    }

    /**
     * @return the call direction.
     */
    public static String getCallDirection() {
        LogMessage.i("n", "call direction :" + callDirection);
        // Returns "" before any direction is set and after resetCallState().
        return callDirection != null ? callDirection : "";
    }

    /**
     * Set the status of the call.
     *
     * @param callStatus the status of the call.
     */
    public static void setCallStatus(final String callStatus) {
        LogMessage.i("n", "setCallStatus() :" + callStatus);
        CallManager.callStatus = callStatus;
    }

    /**
     * @return the status of the call.
     */
    public static String getCallStatus() {
        LogMessage.i("n", "getCallStatus() :" + callStatus);
        // Null is returned as "", so callers can compare the status without a null check.
        return callStatus == null ? "" : callStatus;
    }

    /**
     * To set call direction as Outgoing / Incoming.
     *
     * @param direction call direction to be updated.
     */
    public static void setCallDirection(String direction) {
        LogMessage.i("n", "set call direction :" + direction);
        callDirection = direction;
    }

    /**
     * Flag to enable ongoing video call.
     *
     * @param isVideoCall true for making video call.
     */
    public static void setIsOnGoingVideoCall(boolean isVideoCall) {
        LogMessage.d("n", "isOnGoingVideoCall: " + isVideoCall);
        videoCall = isVideoCall;
    }

    /**
     * Set flag to enable or disable Ongoing conference call.
     *
     * @param isConferenceCall true - ongoing conference call.
     */
    public static void setIsOnGoingConferenceCall(boolean isConferenceCall) {
        LogMessage.d("n", "setIsOnGoingConferenceCall: "
                + isConferenceCall);
        conferenceCall = isConferenceCall;
    }

    /**
     * Set flag to enable or disable Ongoing meeting call.
     *
     * @param isMeetingCall true - ongoing meeting call.
     */
    public static void setIsOnGoingMeetingCall(boolean isMeetingCall) {
        LogMessage.d("n", "setIsOnGoingMeetingCall: "
                + isMeetingCall);
        meetingCall = isMeetingCall;
    }

    /**
     * Execute when call gets connected.
     *
     * @param isConnected - true if the call is connected.
     */
    public static void setIsCallConnected(boolean isConnected) {
        LogMessage.d("n", "setIsCallConnected: " + isConnected);
        CallManager.callConnected = isConnected;
    }

    /**
     * Flag to enable ongoing audio call.
     *
     * @param isAudioCall true for making audio call.
     */
    public static void setIsOnGoingAudioCall(boolean isAudioCall) {
        LogMessage.d("n", "setIsOnGoingAudioCall: " + isAudioCall);
        CallManager.audioCall = isAudioCall;
    }

    /**
     * @return the conference room name.
     */
    public static String getRoomName() {
        // Like the other String getters, this turns null into "" so a reset state reads as empty.
        return roomName == null ? "" : roomName;
    }

    /**
     * @return - callerId - setting the id for the Call made from caller.
     */
    public static String getCallerJid() {
        return callerJid == null ? "" : callerJid;
    }

    /**
     * Return the session name from Call manager.
     *
     * @return - session name.
     */
    public static String getSessionName() {
        return sessionName != null ? sessionName : "";
    }

    /**
     * Return the call id.
     *
     * @return - return the call id.
     */
    public static String getCallId() {
        return callId == null ? "" : callId;
    }

    /**
     * get the meeting id.
     *
     * @return the meeting id.
     */
    public static String getMeetingId() {
        return meetingId == null ? "" : meetingId;
    }

    /**
     * Set the participants of the call.
     *
     * @param participants the participants of the call.
     */
    public static void setParticipants(final ArrayList<String> participants) {
        if (null != participants) {
            for (int i = 0; i < participants.size(); i++) {
                participants.get(i);
            }
        }
        // The caller's list is stored as given, so later changes to it show through
        // getParticipants(). Null is allowed and is used by resetCallState().
        CallManager.participants = participants;
    }

    /**
     * get the participants of the call.
     *
     * @return the participants of the call.
     */
    public static ArrayList<String> getParticipants() {
        if (null != participants) {
            for (int i = 0; i < participants.size(); i++) {
                participants.get(i);
            }
        }
        // May return null, unlike the String getters, which map null to "".
        return participants;
    }

    /**
     * Returns the static variable isCallConnected.
     *
     * @return - true -> call is connected, false -> call is not connected.
     */
    public static boolean isCallConnected() {
        LogMessage.d("n", "isCallConnected: "
                + callConnected);
        return callConnected;
    }

    /**
     * Returns the static variable isOnGoingVideoCall.
     *
     * @return if video call is ongoing currently.
     */
    public static boolean isOnGoingVideoCall() {
        LogMessage.d("n", "isOnGoingVideoCall: "
                + videoCall);
        return videoCall;
    }

    /**
     * @return returns true if an audio call is ongoing.
     */
    public static boolean isOnGoingAudioCall() {
        LogMessage.d("n", "isOnGoingAudioCall: "
                + audioCall);
        return audioCall;
    }

    /**
     * @return returns true if an conference call is ongoing.
     */
    public static boolean isOnGoingConferenceCall() {
        LogMessage.d("n", "isOnGoingConferenceCall: "
                + videoCall);
        return conferenceCall;
    }


    /**
     * @return returns true if an Meeting call is ongoing.
     */
    public static boolean isOnGoingMeetingCall() {
        LogMessage.d("n", "isOnGoingMeetingCall: "
                + videoCall);
        return meetingCall;
    }


    /**
     * Returns true if phone call is active.
     *
     * @param context Context
     * @return true if phone call is active,false otherwise.
     */
    public static boolean isPhoneCallActive(final Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the off-hook state counts as active, so a phone call that is still ringing returns
        // false.
        return telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    /**
     * Show call related Notification
     *
     * @param context     Context
     * @param contentTitle Notification title
     * @param contentText Notification body
     */

    public static void showCallNotification(final Context context,
                                            final String contentTitle, final String contentText) {
        boolean flag = SharedPreferenceManager.instance
                .getBooleanFromPreference("com.talvotra.notification_sound");
        final NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = "call";
        // From Android O on, a notification needs an existing channel. On older versions
        // NotificationCompat ignores the channel id, so "call" is only used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final boolean flagg = SharedPreferenceManager.instance
                    .getBooleanFromPreference("com.talvotra.change.flag");
            // When the change flag is set, a channel is built again from the current sound
            // preference. Otherwise the id stored earlier is reused.
            if (flagg) {
                channel = NotifyRefererUtils.buildNotificationChannel(context, notificationManager, flag);
            } else {
                channel = SharedPreferenceManager.instance
                        .getStringFromPreference("com.talvotra.channel.id");
            }

        }

        /*
         * NotificationCompat and sound and other related settings
         */
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channel);
        LogMessage.i("n", "getNotificationIcon()");
        builder.setSmallIcon(R.drawable.notification);
        builder.setColor(ContextCompat.getColor(context, app.chat.R.color.colorPrimary));
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        // The notification is dismissed once it is tapped.
        builder.setAutoCancel(true);
        NotifyRefererUtils.setNotificationSound(builder);

        /*
         * Intent to redirect upon touching the notification.
         */
        Intent intent = new Intent(context, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Marks this launch of StartActivity as coming from the call notification.
        intent.putExtra("is_call_notification", true);
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras, so every call notification opens StartActivity the same way.
        final int requestID = 123;
        final int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, requestID,
                intent, flags);
        builder.setContentIntent(pendingIntent);

        // The fixed id 123 makes each new call notification replace the previous one instead of
        // stacking.
        notificationManager.notify(123, builder.build());
    }

    /**
     * Setting the call icons.
     *
     * @param audioButton the button showing the audio route
     * @param audioType   the current audio route
     * @param icon        the call type
     */
    public static void setAudioRouteIcon(ImageView audioButton, String audioType, String icon) {
        // Switching on a null audioType throws a NullPointerException. A route not listed here
        // leaves the button as it was.
        switch (audioType) {
            case "Bluetooth":
                // Both branches set the same image, so the icon argument does not change the
                // result.
                switch (icon) {
                    case "audio":
                        audioButton.setImageResource(R.drawable.ic_bluetooth);
                        break;
                    default:
                        audioButton.setImageResource(R.drawable.ic_bluetooth);
                        break;
                }
                break;
            case "Earpiece":
                switch (icon) {
                    case "audio":
                        audioButton.setImageResource(R.drawable.speaker_icon);
                        // Only the earpiece and speakerphone routes set the activated state.
                        // Bluetooth and wired headset keep whatever state the button had before.
                        audioButton.setActivated(false);
                        break;
                    default:
                        audioButton.setImageResource(R.drawable.speaker_icon);
                        audioButton.setActivated(false);
                        break;
                }
                break;
            case "SpeakerPhone":
                switch (icon) {
                    case "audio":
                        audioButton.setImageResource(R.drawable.ic_active_speaker_icon);
                        audioButton.setActivated(true);
                        break;
                    default:
                        audioButton.setImageResource(R.drawable.ic_active_speaker_icon);
                        audioButton.setActivated(true);
                        break;
                }
                break;
            case "WiredHeadset":
                switch (icon) {
                    case "audio":
                        audioButton.setImageResource(R.drawable.ic_headset_icon);
                        break;
                    default:
                        audioButton.setImageResource(R.drawable.ic_headset_icon);
                        break;
                }
                break;
        }

    }

    /*
    Reset all the call states
    */
    public static void resetCallState() {
        // Clears only the flags and fields below. meetingCall, callStatus, sessionName, callId,
        // videoEnabled and pendingFlag keep their values until they are set elsewhere.
        setIsOnGoingVideoCall(false);
        setIsOnGoingAudioCall(false);
        setIsOnGoingConferenceCall(false);
        setIsCallConnected(false);
        // A null direction makes getCallDirection() return "" instead of the old value.
        setCallDirection(null);
        roomName = null;
        sessionKey = null;
        callerJid = null;
        // Goes to null, not back to its initial "". getMeetingId() still returns "" either way.
        meetingId = null;
        setParticipants(null);
    }
}
