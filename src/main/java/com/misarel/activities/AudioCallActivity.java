/*
 * Shows an incoming-call screen for one-to-one audio or video calls and one-to-many calls, able to
 * appear over the lock screen, and hands an answered call to a Jitsi conference screen. onCreate
 * reads the call details from the intent, joins the call through CallHelper, arms a 20-second
 * timeout that closes the screen, and builds the views. onStart binds WebRtcCallService and asks
 * for audio permissions. The user answers or rejects by tapping or by dragging the ripple area
 * toward a button, and each choice goes to the service as a named action. Local broadcasts then
 * drive the title text, mute text, audio-route icon and closing, and finishCall makes sure finish
 * runs once.
 */
package com.misarel.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.MediaMessageHelper;
import app.chat.store.DataCleaner;
import com.misarel.R;
import app.ui.voice.AvatarFactory;
import app.chat.groups.ProximityScreenActivity;
import com.misarel.call.WebRtcCallService;
import com.misarel.call.conference.CustomConferenceActivity;
import app.call.CallManager;
import app.contact.media.ImageBinder;
import com.misarel.views.CircularImageView;
import com.misarel.views.RippleBackgroundView;
import com.misarel.call.CallAudioManager;
import app.api.callbacks.CallHelper;
import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;
import com.talvotra.utils.Constants;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jitsi.meet.sdk.JitsiMeetActivityInterface;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.webrtc.ThreadUtils;

import app.util2.AppUtilsKt;

public class AudioCallActivity extends ProximityScreenActivity implements View.OnClickListener, JitsiMeetActivityInterface {
    public ImageView swipeButton;
    public ImageView muteButton;
    public ImageView backButton;
    public ImageView answerButton;
    public ImageView rejectButton;
    public ImageView hangupButton;

    public TextView nameText;
    public TextView callDetailsView;
    public TextView titleText;
    public TextView cancelText;
    public TextView callAgainText;

    public ImageView speakerButton;

//    Swipe Arrow Buttons
    public ImageView upArrow1;
    public ImageView upArrow2;
    public ImageView downArrow1;
    public ImageView downArrow2;

    public CircularImageView profileImage;

    public RippleBackgroundView rippleView;
    public RelativeLayout incomingCallLayout;
    public RelativeLayout ongoingCallLayout;
    public RelativeLayout retryLayout;
    public Drawable defaultAvatar;
    public CallStatusReceiver callStatusReceiver;
    /**
     * True from touch-down until the drag has moved more than 100 pixels in either direction.
     * While it is true, reaching the answer or reject button does not trigger a click.
     */
    public boolean swiping;
    /**
     * Y position of the previous touch event. Each move event turns the difference from this value
     * into a scroll step.
     */
    public float lastTouchY;
    /**
     * Running vertical drag distance since touch-down, negative when dragging upward. Only its
     * size is compared against the 100-pixel threshold.
     */
    public float swipeOffset;
    public static final String TAG2 = AudioCallActivity.class.getSimpleName();

    public View rootLayout;

    public String roomId;
    public String callMode;
    public String callType;
    public String callerId;
    public ArrayList<String> callUsers;
    /**
     * Boxed, but readIntentData always fills it from getBooleanExtra with a false default. It is
     * unboxed in onNewIntent and setUpViews, so an intent with extras must have been read first.
     */
    public Boolean callAnswered;
    public String callDirection;

    /**
     * Set from the result of bindService in onStart and cleared in onStop. It decides whether
     * unbindService is called.
     */
    public boolean bound = false;
    public Handler handler;

    /**
     * Guards finishCall, since several broadcasts and clicks can each ask to close the screen.
     */
    public final AtomicBoolean finishCalled = new AtomicBoolean(false);

    /**
     * Posted by onCreate with a 20000 ms delay. attendCall, the reject click and onDestroy remove
     * it, so it runs only if the call is neither answered nor rejected in time. It disables the
     * reject button first so the swipe gesture cannot click it while the screen closes.
     */
    public Runnable timeoutRunnable = () -> {
        LogMessage.d("TAG1", " inComingMeetingRunnable ");
        rejectButton.setEnabled(false);
        finish();
    };

    /**
     * Listens for "action.call.message.received" and closes the screen through finishCall only
     * when the message extra is "ENDED". Other messages are ignored.
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("extra.call.message");
            if (message.equals("ENDED")) {
                LogMessage.d(TAG2, "[Conference] closing the call UI");
                finishCall();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_call);

        // From API 27 the window methods replace the deprecated show-when-locked, turn-screen-on
        // and dismiss-keyguard flags. Both branches keep the screen on and full-screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            KeyguardManager keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        handler = new Handler();
        // close the call screen, if time of 20 seconds exceeds
        handler.postDelayed(timeoutRunnable, 20000);

        // Must run before the code below, because callMode, callerId and callUsers come from the
        // intent. callMode must be non-null here.
        readIntentData(getIntent());

        // A one-to-one call lists only the caller. Any other mode lists the call_users extra, or
        // nothing when it is absent.
        ArrayList<String> callees = new ArrayList<>();
        if (callMode.equals("onetoone")) {
            callees.add(callerId);
        } else if (callUsers != null) {
            callees.addAll(callUsers);
        }

        CallHelper.INSTANCE.joinCall(callType, callMode, callees);

        setUpViews();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {

    }

    @Override
    public void onDestroy() {
        LogMessage.d(TAG2, "onDestroy  called");
        // Stops a pending timeout from calling finish on a destroyed activity. Both receivers
        // registered in setUpViews are unregistered here.
        handler.removeCallbacks(timeoutRunnable);
        LocalBroadcastManager.getInstance(AudioCallActivity.this).unregisterReceiver(callStatusReceiver);
        LocalBroadcastManager.getInstance(AudioCallActivity.this).unregisterReceiver(messageReceiver);
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On an incoming call, either volume key silences the ringtone. Both volume keys return
        // false without calling super, whatever the call direction.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (callDirection.equals("incoming_call")) {
                CallAudioManager.getInstance(this).stop();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogMessage.i(TAG2, "onNewIntent()");

        // Overwrites the call fields only when the new intent has extras. If it arrives with
        // call_answered set, the call is answered at once.
        readIntentData(intent);

        if (callAnswered) {
            LogMessage.d(TAG2, "onNewIntent: isAccepttrue");
            attendCall();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 237 must match the code passed to requestAudioCallPermissions in onStart.
            case 237: {
                // permissions and grantResults are parallel arrays. Only a denied RECORD_AUDIO is
                // acted on; the service is told PERMISSION_DENIED, and CallStatusReceiver closes
                // the screen if that event comes back. A denied READ_PHONE_STATE is not handled
                // here.
                for (int index = 0; index < permissions.length; index++) {
                    final String permission = permissions[index];
                    final int grantResult = grantResults[index];

                    if (permission.equals(Manifest.permission.RECORD_AUDIO) && (grantResult != PackageManager.PERMISSION_GRANTED)) {
                        // User denied required permission
                        WebRtcCallService.Companion.startAction(this, "PERMISSION_DENIED");
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        // The service is bound on every start. onStop unbinds whenever the bind call succeeded,
        // whether or not the service has connected yet.
        Intent intent = new Intent(this, WebRtcCallService.class);
        bound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        super.onStart();

        if (!AppUtilsKt.hasPermission(this, Manifest.permission.RECORD_AUDIO)
                || !AppUtilsKt.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            // The request code 237 is what onRequestPermissionsResult switches on.
            AppUtilsKt.requestAudioCallPermissions(this, 237);
        }

    }

    @Override
    public void onStop() {

        // Runs only when bindService succeeded, so unbindService is never called for a failed
        // bind.
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
        super.onStop();
    }

    private void setUpViews() {
        rootLayout = findViewById(R.id.root_layout);
        swipeButton = findViewById(R.id.btn_call_swipe);
        upArrow1 = findViewById(R.id.image_call_up_arrow1);
        downArrow1 = findViewById(R.id.image_call_down_arrow1);
        upArrow2 = findViewById(R.id.image_call_up_arrow2);
        downArrow2 = findViewById(R.id.image_call_down_arrow2);
        rippleView = findViewById(R.id.ripple_bg);
        nameText = findViewById(R.id.text_name);
        callDetailsView = findViewById(R.id.text_call_details);
        titleText = findViewById(R.id.text_title);
        backButton = findViewById(R.id.img_back);
        profileImage = findViewById(R.id.img_profile_image);
        answerButton = findViewById(R.id.image_call_answer);
        rejectButton = findViewById(R.id.image_call_reject);
        muteButton = findViewById(R.id.img_mute_call);
        hangupButton = findViewById(R.id.img_hangup_voice_on_going_call);
        speakerButton = findViewById(R.id.img_speaker);
        retryLayout = findViewById(R.id.layout_call_retry);
        cancelText = findViewById(R.id.text_cancel);
        callAgainText = findViewById(R.id.text_call_again);
        incomingCallLayout = findViewById(R.id.incoming_call);
        ongoingCallLayout = findViewById(R.id.rl_ongoing_call);

        // Starts the ripple background animation behind the swipe button.
        AutoRejectCall(System.currentTimeMillis());

        createArrowsAnimation(upArrow1, upArrow2, downArrow1, downArrow2);

        // Animate swipe button
        rippleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        upArrow1.setVisibility(View.GONE);
                        upArrow2.setVisibility(View.GONE);
                        downArrow1.setVisibility(View.GONE);
                        downArrow2.setVisibility(View.GONE);
                        lastTouchY = event.getY();
                        swiping = true;
                        swipeOffset = 0;
                        break;
                    case MotionEvent.ACTION_UP:
                        swipeButton.getDrawable().clearColorFilter();
                        v.scrollTo(v.getScrollX(), 0);
                        upArrow1.setVisibility(View.VISIBLE);
                        upArrow2.setVisibility(View.VISIBLE);
                        downArrow1.setVisibility(View.VISIBLE);
                        downArrow2.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        // Scrolling by (lastTouchY - y) moves the content with the finger. For
                        // example, lastTouchY 500 and y 480 scroll by 20 and change swipeOffset by
                        // -20. After a further 100 pixels upward the offset is -120, and swiping
                        // becomes false.
                        v.scrollBy(v.getScrollX(), (int) (lastTouchY - y));
                        swipeOffset -= (lastTouchY - y);
                        lastTouchY = y;
                        if (swipeOffset < -100 || swipeOffset > 100) {
                            swiping = false;
                        }
                        // Change color of swipe button
                        if ((int) y - answerButton.getBottom() < 100) {
                            swipeButton.getDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
                        } else if (rejectButton.getTop() - (int) y < 100) {
                            swipeButton.getDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                        }

                        // Call button click
                        if (y <= answerButton.getBottom() && !swiping) {
                            if (answerButton.isEnabled()) {
                                answerButton.performClick();
                            }
                        } else if (y >= rejectButton.getTop() && !swiping) {
                            if (rejectButton.isEnabled()) {
                                rejectButton.performClick();
                            } else {
                                LogMessage.i(TAG2, "Hangup button disabled,so skipping performClick");
                            }
                        }
                        break;
                }
                // Always consumes the event so the view keeps receiving the rest of the gesture.
                return true;
            }
        });

        LogMessage.i(TAG2, "setUpViews call direction: " + callDirection);


        // The screen always opens in the incoming layout. The ongoing layout becomes visible only
        // after "Call again" is tapped.
        ongoingCallLayout.setVisibility(View.GONE);
        incomingCallLayout.setVisibility(View.VISIBLE);

        // An unknown call type or mode leaves the title text as it was in the layout.
        if (callMode.equals("onetoone")) {
            if (callType.equals("audio")) {
                titleText.setText(getString(R.string.incoming_audio_call));
            } else if (callType.equals("video")) {
                titleText.setText(getString(R.string.incoming_video_call));
            }
        } else if (callMode.equals("onetomany")) {
            titleText.setText(getString(R.string.incoming_conference_call));
        }

        String image = null;
        Roster roster = null;
        Vcard vCard = null;
        String senderJid = callerId;

        // get image url and default avatar
        if (callMode.equals("onetoone")) {

            // Image URL and generated avatar come from the caller's roster vCard. If either is
            // missing, both stay null and ImageBinder gets null for both.
            roster = DataCleaner.rosterRepository.getRosterByJid(senderJid);
            if (roster != null) {
                vCard = roster.getVcard();
                if (vCard != null) {
                    image = vCard.getImage();
                    AvatarFactory avatarFactory = new AvatarFactory(this, roster);
                    defaultAvatar = avatarFactory.createAvatar(vCard.getNickName());
                }
            }

            // set caller name, if external caller name is present show it other contact name
            if (CallManager.getContactName(senderJid).length() != 0) {
                nameText.setText(CallManager.getContactName(senderJid));
            } else if (vCard != null && vCard.getNickName() != null) {
                nameText.setText(vCard.getNickName());
            }

            ImageBinder.loadImage(this, image, profileImage, defaultAvatar);

        } else if (callMode.equals("onetomany")) {

            // set group call users name

            if (callUsers != null) {
                // Builds a comma-separated list that starts with the caller's name. The current
                // user's own JID is shown as "You". For example, caller name "A" and users [own
                // JID, "B"] give "A, You, B". If the caller name is empty, no separator comes
                // before the first user.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(CallManager.getContactName(senderJid));
                for (String callUser : callUsers) {
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append(", ");
                    }

                    if (!callUser.equals(SharedPreferenceManager.instance.getUserJidFromPreference())) {
                        String name = CallManager.getContactName(callUser);
                        stringBuilder.append(name);
                    } else {
                        stringBuilder.append("You");
                    }
                }
                nameText.setText(stringBuilder.toString());
            } else {
                nameText.setText(CallManager.getContactName(senderJid));
            }

            profileImage.setImageResource(R.drawable.ic_group_error);
        }

        LogMessage.d(TAG2, "setUpClickListeners()");

        muteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        callAgainText.setOnClickListener(this);

        // Created before attendCall and registration. An answered call still reaches the
        // registration lines, and onDestroy unregisters both receivers in every case.
        callStatusReceiver = new CallStatusReceiver();

        // An intent that arrives already answered skips the incoming UI and goes straight to the
        // conference screen.
        if (callAnswered) {
            LogMessage.d(TAG2, "onCreate: isAccepttrue");
            attendCall();
        }


        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.misarel.CALL_STATUS");

        intentFilter.addAction("com.misarel.CALL_STATUS_MESSAGE");

        LocalBroadcastManager.getInstance(AudioCallActivity.this).registerReceiver(callStatusReceiver, intentFilter);
        LocalBroadcastManager.getInstance(AudioCallActivity.this).registerReceiver(messageReceiver, new IntentFilter("action.call.message.received"));

        // When CallManager's stored session name equals this room id, the screen closes at once.
        // Before closing, the name is cleared, the ringtone stopped and the call state reset.
        if (CallManager.getSessionName().equals(roomId)) {
            CallManager.sessionName = "";
            CallAudioManager.getInstance(AudioCallActivity.this).stop();
            CallManager.resetCallState();
            finish();
        }
    }


    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogMessage.i(TAG2, "service connected");

            WebRtcCallService.LocalBinder binder = (WebRtcCallService.LocalBinder) iBinder;
            // bound is already true from onStart. callService stays null until this callback runs.
            callService = binder.getService();
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogMessage.i(TAG2, "service disconnected");
            // bound is left true here, so onStop still unbinds the connection.
            callService = null;
        }
    };

    public WebRtcCallService callService;

    /**
     * This method is called to attend call
     */
    public final void attendCall() {
        // Disabling both buttons first makes repeated swipe clicks or broadcasts harmless. Without
        // RECORD_AUDIO permission, only this disabling takes effect.
        answerButton.setEnabled(false);
        rejectButton.setEnabled(false);
        LogMessage.d(Constants.AVCALLS, "onClick:attend " + roomId);
        if (AppUtilsKt.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            // With an empty room id no conference is launched. The attended notice is still sent
            // to the service and the screen still closes.
            if (roomId.length() > 0) {
                CallManager.setIsCallConnected(true);

                CustomConferenceActivity.launch(this, new JitsiMeetConferenceOptions.Builder().setRoom(roomId).build());

                SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", false);
            }
            // Cancels the 20-second timeout before finishing. finish only schedules the close, so
            // the ringtone stop on the next lines still runs.
            handler.removeCallbacks(timeoutRunnable);
            WebRtcCallService.Companion.startAction(this, "SEND_ATTENDED_API");
            finish();
            CallAudioManager.getInstance(this).stop();
        }
    }

    /**
     * This method is called to finish call
     */
    public final void finishCall() {
        // compareAndSet succeeds only while the flag is false. The first caller finishes the
        // activity and any later call does nothing.
        boolean val = false;
        // Finishes the activity only on the first call
        if (finishCalled.compareAndSet(val, true)) {
            finish();
        }
    }


    /**
     * Handles two broadcast actions. CALL_STATUS carries a status string that updates
     * CallManager's shared status and this screen's title. CALL_STATUS_MESSAGE carries an event
     * name for audio routing, remote mute, hangups and answering. Unknown values of either are
     * ignored.
     */
    public class CallStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null &&
                    intent.getAction().equals("com.misarel.CALL_STATUS")) {

                String callStatus = intent.getStringExtra("call_status");

                if (callStatus != null) {
                    LogMessage.i(TAG2, "received call status: " + callStatus);

                    switch (callStatus) {
                        case "disconnected":
                            // The screen is closing, but the shared status and the title still
                            // record the disconnect.
                            finishCall();
                            CallManager.setCallStatus(callStatus);

                            setCallStatus(callStatus);
                            break;

                        case "Reconnecting":
                        case "ringing":
                            setCallStatus(callStatus);
                            CallManager.setCallStatus(callStatus);
                            break;

                        // The title is refreshed through updateMuteState, so a pending remote-mute
                        // notice is shown instead of the plain status.
                        case "Connected":
                            CallManager.setCallStatus(callStatus);
                            updateMuteState();
                            break;

                        case "User Seems to be Offline, Trying to Connect":
                        case "Call on hold":
                            CallManager.setCallStatus(callStatus);
                            setCallStatus(callStatus);
                            break;
                        // A resume event is shown and stored as "Connected".
                        case "ON_RESUME":
                            CallManager.setCallStatus("Connected");
                            setCallStatus("Connected");
                            break;
                        case "CALL TIME OUT":
                            finishCall();
                            break;

                        // Clears the status and swaps the ongoing layout for the retry layout,
                        // where Cancel and Call again are handled in onClick.
                        case "Outgoing call timeout":
                            setCallStatus("");
                            CallManager.setCallStatus("");
                            retryLayout.setVisibility(View.VISIBLE);
                            ongoingCallLayout.setVisibility(View.GONE);
                            break;

                    }
                }

            } else if (intent.getAction() != null &&
                    intent.getAction().equals("com.misarel.CALL_STATUS_MESSAGE")) {
                String callAction = intent.getStringExtra("extra_call_event");
                LogMessage.i(TAG2, "received callAction: " + callAction);
                if (callAction != null) {
                    switch (callAction) {
                        case "AUDIO_DEVICE_CHANGED":
                            CallAudioManager audioRouter = CallAudioManager.getInstance(context);
                            // ThreadUtils throws unless this runs on the main thread. The icon
                            // update touches speakerButton.
                            ThreadUtils.checkIsOnMainThread();
                            LogMessage.i("c", "getSelectedAudioDevice(): " + audioRouter.selectedAudioDevice);
                            CallManager.setAudioRouteIcon(speakerButton, audioRouter.selectedAudioDevice, "audio");
                            break;
                        case "REMOTE_AUDIO_MUTE":
                            // pendingFlag stores whether the remote side is muted. updateMuteState
                            // turns it into the title text.
                            CallManager.pendingFlag = true;
                            updateMuteState();
                            break;
                        case "REMOTE_AUDIO_UN_MUTE":
                            CallManager.pendingFlag = false;
                            updateMuteState();
                            break;
                        // Every hangup-type event shows "disconnected" before closing. The busy
                        // and engaged events show their own text instead.
                        case "LOCAL_HANGUP":
                        case "REMOTE_HANGUP":
                        case "DENY_CALL":
                        case "PERMISSION_DENIED":
                            setCallStatus("disconnected");
                            finishCall();
                            break;
                        case "REMOTE_BUSY":
                            setCallStatus("User Busy");
                            finishCall();
                            break;
                        case "REMOTE_ENGAGED":
                            setCallStatus("Call Engaged");
                            finishCall();
                            break;
                        case "ANSWER_CALL":
                            attendCall();
                            break;


                    }
                }
            }
        }

    }

    /**
     * Changes the title only while CallManager reports the call as connected. A remote mute shows
     * the formatted mute string with the caller's contact name. Otherwise it shows CallManager's
     * stored status.
     */
    public void updateMuteState() {
        if (CallManager.isCallConnected()) {

            if (CallManager.pendingFlag) {
                String status = getString(R.string.action_remote_audio_mute);
                status = String.format(status, CallManager.getContactName(callerId));
                setCallStatus(status);
            } else {
                setCallStatus(CallManager.getCallStatus());
            }

        } else {
            LogMessage.i(TAG2, "Skipping mute UI update, since call is not connected");
        }
    }


    /**
     * With no extras, every field keeps its previous value. With extras, each field is replaced; a
     * missing string key becomes null and a missing call_answered becomes false.
     */
    public final void readIntentData(Intent intent) {
        if (intent.getExtras() != null) {
            roomId = intent.getStringExtra("room_id");
            callMode = intent.getStringExtra("call_mode");
            String callTime = intent.getStringExtra("call_time");
            callType = intent.getStringExtra("call_type");
            String callStatus = intent.getStringExtra("call_status");
            callAnswered = intent.getBooleanExtra("call_answered", false);
            callerId = intent.getStringExtra("caller_id");
            callUsers = intent.getStringArrayListExtra("call_users");
            callDirection = intent.getStringExtra("extra_call_direction");

            LogMessage.d(Constants.AVCALLS, "getIntentData: " + roomId);

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The swipe gesture reaches the answer and reject
        // branches through performClick.
        if (v.getId() == R.id.image_call_answer) {
            attendCall();
        } else if (v.getId() == R.id.img_hangup_voice_on_going_call) {
            // finish the call activity
            finish();
        } else if (v.getId() == R.id.img_speaker) {
            CallAudioManager router = CallAudioManager.getInstance(this);

            ThreadUtils.checkIsOnMainThread();
            // The device list is copied into a HashSet, so duplicates are dropped and the dialog
            // order is not fixed. The click index is mapped back through the same items array.
            Set<String> audioDevices = Collections.unmodifiableSet(new HashSet<>(router.availableAudioDevices));

            LogMessage.i(TAG2, "handleSpeaker#audioDevices:" + audioDevices.toString());

            final String[] items = audioDevices.toArray(new String[0]);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AudioDevicesDialogStyle);

            builder.setItems(items, (dialog, item) -> {
                String choosendevice = items[item];
                CallManager.setAudioRouteIcon(speakerButton, choosendevice, "audio");
                LogMessage.i(TAG2, "handleSpeaker#choosendevice:" + choosendevice);
                CallAudioManager audioRouter = CallAudioManager.getInstance(AudioCallActivity.this);

                ThreadUtils.checkIsOnMainThread();
                // A device that is no longer available is logged but still stored as the user's
                // choice before the audio state is updated.
                if (!audioRouter.availableAudioDevices.contains(choosendevice)) {
                    LogMessage.e("c", "Can not select " + choosendevice + " from available " + audioRouter.availableAudioDevices);
                }
                audioRouter.userSelectedAudioDevice = choosendevice;
                audioRouter.updateAudioDeviceState();
            });

            // Show the device list without dimming the screen behind it
            final Dialog d = builder.create();
            if (d.getWindow() != null) {
                d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            d.show();
        } else if (v.getId() == R.id.img_mute_call) {
            // The button's activated state holds the mute state. It is flipped and the new value
            // is sent to the service.
            boolean isMute = muteButton.isActivated();
            muteButton.setActivated(!isMute);
            WebRtcCallService.Companion.setMuteAudio(this, muteButton.isActivated());
        } else if (v.getId() == R.id.image_call_reject) {
            // Cancels the timeout and disables the button so a second click or swipe cannot send
            // DENY_CALL again. The screen closes when the DENY_CALL event reaches
            // CallStatusReceiver.
            rejectButton.setEnabled(false);
            handler.removeCallbacks(timeoutRunnable);
            LogMessage.i(Constants.AVCALLS, "AudioCallActivity: CallAction.ACTION_DENY_CALL");
            WebRtcCallService.Companion.startAction(this, "DENY_CALL");
        } else if (v.getId() == R.id.text_cancel) {
            setCallStatus("disconnected");
            finishCall();
        } else if (v.getId() == R.id.text_call_again) {

            callAgainText.setEnabled(true);

            boolean isNetwork = MediaMessageHelper.isNetworkConnected(AudioCallActivity.this);

            // With a network, the retry layout is replaced by the ongoing layout showing the
            // calling text, and the service is asked to call again. Without one, a toast is shown
            // and the screen closes.
            if (isNetwork) {

                setCallStatus(getString(R.string.calling_10s));
                CallManager.setCallStatus(getString(R.string.calling_10s));
                LogMessage.v(TAG2, "setOutgoingImgView --- " + CallManager.getCallStatus());
                retryLayout.setVisibility(View.GONE);
                ongoingCallLayout.setVisibility(View.VISIBLE);

                WebRtcCallService.Companion.startAction(this, "CALL_AGAIN");

            } else {
                AppUtilsKt.showToast(getApplicationContext(), getString(R.string.msg_no_internet));
                finishCall();
            }
        }
    }

    // shows the given call status in the title
    public void setCallStatus(String text) {

        LogMessage.i(TAG2, "Call status: " + text);
        titleText.setText(text);
    }

    // starts the ripple animation once
    private void AutoRejectCall(long start) {
        // Makes every ripple visible before starting its animator set. The running flag stops a
        // later call from restarting it.
        if (!rippleView.isRippleAnimationRunning) {
            for (RippleBackgroundView.RippleView ripple : rippleView.rippleViewList) {
                ripple.setVisibility(View.VISIBLE);
            }
            rippleView.animatorSet.start();
            rippleView.isRippleAnimationRunning = true;
        }
    }

    private void createArrowsAnimation(ImageView upArrow1, ImageView upArrow2, ImageView downArrow1, ImageView downArrow2) {

        int duration = 1000;

        List<Animator> animatorList = new ArrayList<>();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // Each arrow fades from full to no opacity over 1000 ms, repeating from the start forever.
        // The "Alpha" property name resolves to the view's setAlpha.
        ObjectAnimator scaleXY1 = ObjectAnimator.ofFloat(upArrow1, "Alpha", 1f, 0f);
        scaleXY1.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXY1.setRepeatMode(ObjectAnimator.RESTART);
        scaleXY1.setStartDelay(0);
        scaleXY1.setDuration(duration);
        animatorList.add(scaleXY1);

        ObjectAnimator scaleXY2 = ObjectAnimator.ofFloat(upArrow2, "Alpha", 1f, 0f);
        scaleXY2.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXY2.setRepeatMode(ObjectAnimator.RESTART);
        // The start delay applies only before the first run. Because every animation lasts 1000
        // ms, the second arrow of each pair stays 100 ms, a tenth of a cycle, behind the first.
        scaleXY2.setStartDelay(100);
        scaleXY2.setDuration(duration);
        animatorList.add(scaleXY2);

        ObjectAnimator scaleXY3 = ObjectAnimator.ofFloat(downArrow1, "Alpha", 1f, 0f);
        scaleXY3.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXY3.setRepeatMode(ObjectAnimator.RESTART);
        scaleXY3.setStartDelay(0);
        scaleXY3.setDuration(duration);
        animatorList.add(scaleXY3);

        ObjectAnimator scaleXY4 = ObjectAnimator.ofFloat(downArrow2, "Alpha", 1f, 0f);
        scaleXY4.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXY4.setRepeatMode(ObjectAnimator.RESTART);
        scaleXY4.setStartDelay(100);
        scaleXY4.setDuration(duration);
        animatorList.add(scaleXY4);

        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }
}
