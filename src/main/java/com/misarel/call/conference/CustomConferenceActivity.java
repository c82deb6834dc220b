package com.misarel.call.conference;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.misarel.R;
import com.misarel.activities.SelectionActivity;
import com.misarel.call.WebRtcCallService;
import com.talvotra.utils.LogMessage;

import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;

import java.util.Map;

import app.api.callbacks.CallHelper;
import app.call.CallLogUtils;
import app.call.CallManager;

/**
 * The call screen of a one-to-one or conference call. The call service's events reach it through
 * {@link #handleCallEvent}: the other side's hangup, busy or engaged ends the room; ATTENDED stops
 * the outgoing-call timer. An outgoing call calls its participants (CALLING) once the room is
 * joined, and ends after 60 s if nobody attends. When the local user ends the room, the other side
 * is told ENDED. A conference (its invites on) offers to add people: the contact selection screen
 * in its add mode invites them into the room.
 */
public class CustomConferenceActivity extends JitsiMeetActivity {
    private static final String TAG = CustomConferenceActivity.class.getSimpleName();
    public static final String ACTION_CALL_EVENT = "com.misarel.call.conference.CALL_EVENT";
    public static final String EXTRA_CALL_EVENT = "extra_call_event";
    private static final long OUTGOING_CALL_TIMEOUT_MS = 60000;

    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private boolean endedByRemote;
    /** Shown in a conference: opens the contact selection to add people to the call. */
    public Button addPeopleButton;

    private final Runnable outgoingCallTimeout = () -> {
        CallManager.setCallStatus("Outgoing call timeout");
        leave();
    };

    private final BroadcastReceiver callEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onCallEvent(intent.getStringExtra(EXTRA_CALL_EVENT));
        }
    };

    public static void launch(Context context, JitsiMeetConferenceOptions options) {
        Intent intent = new Intent(context, CustomConferenceActivity.class);
        intent.setAction(ACTION_JITSI_MEET_CONFERENCE);
        intent.putExtra(JITSI_MEET_CONFERENCE_OPTIONS, options);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the call screen for a call answered from the service. */
    public static void start(Context context, JitsiMeetConferenceOptions options) {
        launch(context, options);
    }

    /** Hands a call event of the call service to the open call screen. */
    public static void handleCallEvent(Context context, String event) {
        Intent intent = new Intent(ACTION_CALL_EVENT);
        intent.putExtra(EXTRA_CALL_EVENT, event);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocalBroadcastManager.getInstance(this).registerReceiver(callEventReceiver, new IntentFilter(ACTION_CALL_EVENT));
        super.onCreate(savedInstanceState);
        if (getConferenceOptions() != null && getConferenceOptions().getFeatureFlags().getBoolean("invite.enabled")) {
            addPeopleButton = new Button(this);
            addPeopleButton.setText(R.string.add_participants);
            addPeopleButton.setOnClickListener(v -> startActivity(new Intent(this, SelectionActivity.class)
                    .putExtra("add_users_to_conference", true).putExtra("call_type", CallManager.callType)));
            addContentView(addPeopleButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
    }

    @Override
    protected void onDestroy() {
        timeoutHandler.removeCallbacks(outgoingCallTimeout);
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callEventReceiver);
    }

    void onCallEvent(String event) {
        LogMessage.i(TAG, "call event: " + event);
        if (WebRtcCallService.REMOTE_HANGUP.equals(event) || WebRtcCallService.REMOTE_BUSY.equals(event)
                || WebRtcCallService.REMOTE_ENGAGED.equals(event)) {
            endedByRemote = true;
            leave();
        } else if (WebRtcCallService.DISABLE_OUTGOING_CALL_TIMER.equals(event)) {
            timeoutHandler.removeCallbacks(outgoingCallTimeout);
            CallManager.setIsCallConnected(true);
        }
    }

    @Override
    protected void onConferenceJoined(Map<String, Object> data) {
        LogMessage.i(TAG, "conference joined: " + data.get("url"));
        if ("outgoing_call".equals(CallManager.getCallDirection())) {
            // The callees are called to the room once it is joined.
            CallHelper.INSTANCE.sendMeetingCallingMessage(this, getConferenceOptions().getRoom(), CallManager.getCallMode(),
                    CallManager.callType, "CALLING", CallManager.getParticipants(), null);
            timeoutHandler.postDelayed(outgoingCallTimeout, OUTGOING_CALL_TIMEOUT_MS);
        }
    }

    @Override
    protected void onConferenceTerminated(Map<String, Object> data) {
        LogMessage.i(TAG, "conference terminated: " + data.get("url"));
        timeoutHandler.removeCallbacks(outgoingCallTimeout);
        String roomId = getConferenceOptions().getRoom();
        String callMode = CallManager.getCallMode();
        String callType = CallManager.callType;
        if (!endedByRemote && callMode != null && callType != null) {
            CallHelper.INSTANCE.sendCallStatusMessage(this, callMode, callType, roomId, "ENDED");
        }
        CallLogUtils.Companion.updateCallEndTime(roomId);
        CallManager.resetCallState();
        super.onConferenceTerminated(data);
    }
}
