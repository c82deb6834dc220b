package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ResourceIds;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.google.android.material.tabs.TabLayout;
import com.misarel.call.WebRtcCallService;
import com.misarel.dashboard.DashboardActivity;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.contacts.ui.ContactsFragment;

/**
 * Outgoing 1:1 call: the call buttons of a contact's popup (the chat dashboard's Contacts tab, a
 * tap on the contact's picture) start the call service with the call (callee, audio/video,
 * one-to-one) once the checks pass; calling oneself or during a phone call starts nothing.
 */
@RunWith(AppTestRunner.class)
public class OutgoingCallJobsTest {
    private static final String ME = "254711000971";
    private static final String FRIEND = "254711000972";

    @Rule
    public final ChatStub chat = ChatStub.forEachTest();
    private Application app;
    private String friend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        chat.signInWithFriend(ME, FRIEND);
        friend = chat.server.jid(FRIEND);
    }

    /** Home's chat button, then the chat dashboard's Contacts tab. */
    public static DashboardActivity openContacts() {
        DashboardActivity dashboard = ChatStub.openChats().get();
        ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /** A tap on the named contact's picture on the Contacts tab: the contact's popup, with its call buttons. */
    public static View popup(DashboardActivity dashboard, String name) {
        // A popup closed before goes first (its dismissal is posted).
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContactsFragment).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.view_list_contacts);
        View[] row = new View[1];
        StubSession.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.text_chat_name);
                if (text != null && name.contentEquals(text.getText())) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        }, "the contact " + name);
        row[0].findViewById(R.id.image_chat_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("dialog")).getView();
    }

    @Test
    public void audioAndVideoCallsStartTheCallServiceWithTheCall() {
        DashboardActivity dashboard = openContacts();
        View popup = popup(dashboard, "Ben");
        chat.runChatService();
        popup.findViewById(R.id.img_audio_call).performClick();
        Intent audio = shadowOf(app).getNextStartedService();
        assertEquals(WebRtcCallService.class.getName(), audio.getComponent().getClassName());
        assertEquals("MAKE_CALL", audio.getStringExtra("extra_action"));
        assertEquals(friend, audio.getStringExtra("caller_id"));
        assertEquals("audio", audio.getStringExtra("extra_call_type"));

        popup(dashboard, "Ben").findViewById(R.id.img_video_call).performClick();
        Intent video = shadowOf(app).getNextStartedService();
        // The video path first asks the chat service to reconnect when it is not signed in.
        while (video != null && !WebRtcCallService.class.getName().equals(video.getComponent().getClassName())) {
            video = shadowOf(app).getNextStartedService();
        }
        assertEquals("video", video.getStringExtra("extra_call_type"));
    }

    /** No screen offers a call to oneself: the call buttons' handler is driven on a plain screen. */
    @Test
    public void callingOneselfOnlyWarns() {
        String me = SharedPreferenceManager.instance.getUserJidFromPreference();
        chat.runChatService();
        new CallActionHandler(Robolectric.buildActivity(Activity.class).setup().get(), false, me).startAudioCall();
        assertEquals(app.getString(ResourceIds.msg_no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void phoneCallInProgressStartsNoCall() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        View popup = popup(openContacts(), "Ben");
        chat.runChatService();
        popup.findViewById(R.id.img_audio_call).performClick();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
