package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.base.MisaRelApplication;
import app.chat.ResourceIds;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.call.WebRtcCallService;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * K1 outgoing 1:1 call: the call button's handler starts the call service with the call (callee,
 * audio/video, one-to-one) once the checks pass; calling oneself or during a phone call starts
 * nothing.
 */
@RunWith(AppTestRunner.class)
@Config(application = MisaRelApplication.class)
public class OutgoingCallJobsTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        SharedPreferenceManager.instance.storeStringInPreference("username", "caller");
        // Calls start only on a validated network.
        StubSession.online();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void audioAndVideoCallsStartTheCallServiceWithTheCall() {
        new CallActionHandler(activity, false, "friend@chat.example").startAudioCall();
        Intent audio = shadowOf(app).getNextStartedService();
        assertEquals(WebRtcCallService.class.getName(), audio.getComponent().getClassName());
        assertEquals("MAKE_CALL", audio.getStringExtra("extra_action"));
        assertEquals("friend@chat.example", audio.getStringExtra("caller_id"));
        assertEquals("audio", audio.getStringExtra("extra_call_type"));

        new CallActionHandler(activity, false, "friend@chat.example").startVideoCall();
        Intent video = shadowOf(app).getNextStartedService();
        // The video path first asks the chat service to reconnect when it is not signed in.
        while (video != null && !WebRtcCallService.class.getName().equals(video.getComponent().getClassName())) {
            video = shadowOf(app).getNextStartedService();
        }
        assertEquals("video", video.getStringExtra("extra_call_type"));
    }

    @Test
    public void callingOneselfOnlyWarns() {
        String me = SharedPreferenceManager.instance.getUserJidFromPreference();
        new CallActionHandler(activity, false, me).startAudioCall();
        assertEquals(app.getString(ResourceIds.msg_no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void phoneCallInProgressStartsNoCall() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        new CallActionHandler(activity, false, "friend@chat.example").startAudioCall();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
