/*
 * Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), which no registry here serves. The real SDK renders the
 * conference in a React Native view; this one only keeps the room state (open, join, end) so the app's call code runs.
 */
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.modules.core.PermissionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The conference screen. It joins the room its intent names (options merged with the defaults), runs
 * {@link JitsiMeetOngoingConferenceService} while joined, and ends the room on {@link #leave()} or when it
 * is destroyed. Subclasses hear the room's events through the onConference* methods.
 */
public class JitsiMeetActivity extends FragmentActivity implements JitsiMeetActivityInterface {
    public static final String ACTION_JITSI_MEET_CONFERENCE = "org.jitsi.meet.CONFERENCE";
    public static final String JITSI_MEET_CONFERENCE_OPTIONS = "JitsiMeetConferenceOptions";

    private JitsiMeetConferenceOptions conferenceOptions;
    private boolean joined;
    private PermissionListener permissionListener;

    public static void launch(Context context, JitsiMeetConferenceOptions options) {
        Intent intent = new Intent(context, JitsiMeetActivity.class);
        intent.setAction(ACTION_JITSI_MEET_CONFERENCE);
        intent.putExtra(JITSI_MEET_CONFERENCE_OPTIONS, options);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        JitsiMeetConferenceOptions options = getIntent().getParcelableExtra(JITSI_MEET_CONFERENCE_OPTIONS);
        if (ACTION_JITSI_MEET_CONFERENCE.equals(getIntent().getAction()) && options != null) {
            join(options);
        }
    }

    @Override
    protected void onDestroy() {
        leave();
        super.onDestroy();
    }

    /** The options of the room joined last (null before a join). */
    public JitsiMeetConferenceOptions getConferenceOptions() {
        return conferenceOptions;
    }

    public void join(JitsiMeetConferenceOptions options) {
        JitsiMeetConferenceOptions merged = options.withDefaults(JitsiMeet.getDefaultConferenceOptions());
        if (merged.getRoom() == null || merged.getRoom().isEmpty()) {
            return;
        }
        leave();
        conferenceOptions = merged;
        Map<String, Object> data = eventData();
        onConferenceWillJoin(data);
        joined = true;
        JitsiMeetOngoingConferenceService.start(this);
        onConferenceJoined(data);
    }

    public void leave() {
        if (!joined) {
            return;
        }
        joined = false;
        JitsiMeetOngoingConferenceService.stop(this);
        onConferenceTerminated(eventData());
    }

    private Map<String, Object> eventData() {
        Map<String, Object> data = new HashMap<>();
        String server = conferenceOptions.getServerURL() != null ? conferenceOptions.getServerURL().toString() : "";
        data.put("url", server + "/" + conferenceOptions.getRoom());
        return data;
    }

    protected void onConferenceWillJoin(Map<String, Object> data) {
    }

    protected void onConferenceJoined(Map<String, Object> data) {
    }

    /** The room ended: the screen closes. */
    protected void onConferenceTerminated(Map<String, Object> data) {
        finish();
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionListener != null
                && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }
}
