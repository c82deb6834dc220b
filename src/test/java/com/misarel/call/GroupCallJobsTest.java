package com.misarel.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.call.CallManager;
import app.call.OutgoingCallJobsTest;
import app.calllog.CallTabJobsTest;
import com.misarel.R;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.activities.SelectionActivity;
import com.misarel.call.conference.CustomConferenceActivity;
import com.misarel.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.rest.StubServer;
import stub.xmpp.CallModule;

/**
 * Rules of the contact selection screen's call modes (the group call and adding people over the
 * chat stand-in is GroupCallOverChatJobTest): a group call from the Call tab while another call is
 * on only warns; adding people from a group call's screen with no conference running sends no
 * invite; a one-to-one call's screen (a contact's popup on the Contacts tab) offers no adding of people.
 */
@RunWith(AppTestRunner.class)
public class GroupCallJobsTest {
    private static final String ME = "254700000031";
    private static final String PASSWORD = "secret";

    private ChatStub chat;
    private StubServer server;
    private Application app;
    private String ann;
    private String carol;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        chat = new ChatStub();
        chat.account(ME, PASSWORD, "Me");
        ann = chat.account("254700000032", PASSWORD, "Ann");
        String bob = chat.account("254700000033", PASSWORD, "Bob");
        carol = chat.account("254700000034", PASSWORD, "Carol");
        chat.befriend(ME, ann, bob, carol);
        chat.signIn(ME, PASSWORD);
        chat.fetchRoster(ann, bob, carol);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        StubSession.online();
    }

    @After
    public void tearDown() {
        CallManager.resetCallState();
        chat.stop();
        server.stop();
    }

    /** Opens the selection screen the app started, ticks the contacts and taps Done. */
    static SelectionActivity select(Intent opened, String... jids) {
        SelectionActivity screen = Robolectric.buildActivity(SelectionActivity.class, opened).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.view_contact_list);
        for (String jid : jids) {
            int position = -1;
            for (int i = 0; i < screen.rosters.size(); i++) {
                if (screen.rosters.get(i).getJid().equals(jid)) position = i;
            }
            list.scrollToPosition(position);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check_selection).performClick();
        }
        shadowOf(screen).clickMenuItem(R.id.action_done);
        return screen;
    }

    /** The Call tab's Group call (audio or video): the selection screen it opened. */
    private static Intent groupCall(int item) {
        DashboardActivity dashboard = CallTabJobsTest.openCallTab();
        CallTabJobsTest.menu(dashboard).performIdentifierAction(item, 0);
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** The screen the call service opened once it has run the start requests. */
    private CustomConferenceActivity conferenceOpened() {
        Intent[] opened = new Intent[1];
        chat.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && CustomConferenceActivity.class.getName().equals(opened[0].getComponent().getClassName()), "conference screen");
        return Robolectric.buildActivity(CustomConferenceActivity.class, opened[0]).setup().get();
    }

    @Test
    public void aGroupCallDuringAnotherCallOnlyWarns() {
        chat.run(Robolectric.buildService(WebRtcCallService.class).create().get());
        OutgoingCallJobsTest.popup(OutgoingCallJobsTest.openContacts(), "Bob").findViewById(R.id.img_audio_call).performClick();
        conferenceOpened();
        SelectionActivity members = select(groupCall(R.id.action_video_conference), ann);
        assertEquals(app.getString(R.string.msg_ongoing_call_alert), ShadowToast.getTextOfLatestToast());
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            assertNotEquals(WebRtcCallService.class.getName(), next.getComponent().getClassName());
        }
        assertFalse(members.isFinishing());
    }

    @Test
    public void aOneToOneCallOffersNoAddingOfPeople() {
        chat.run(Robolectric.buildService(WebRtcCallService.class).create().get());
        OutgoingCallJobsTest.popup(OutgoingCallJobsTest.openContacts(), "Ann").findViewById(R.id.img_audio_call).performClick();
        CustomConferenceActivity screen = conferenceOpened();
        assertEquals("onetoone", CallManager.getCallMode());
        assertNull(screen.addPeopleButton);
    }

    @Test
    public void addingPeopleOutsideAConferenceSendsNoInvite() {
        chat.run(Robolectric.buildService(WebRtcCallService.class).create().get());
        assertTrue(select(groupCall(R.id.action_audio_conference), ann).isFinishing());
        CustomConferenceActivity conference = conferenceOpened();
        CallModule calls = chat.server.module(CallModule.class);
        chat.waitFor(() -> calls.room(CallManager.roomName) != null, "the call IQ");

        // The conference service is not running (Robolectric lists none): no conference is on.
        conference.addPeopleButton.performClick();
        SelectionActivity add = select(shadowOf(conference).getNextStartedActivity(), carol);
        assertEquals("You are not in a conference Call", ShadowToast.getTextOfLatestToast());
        chat.runChatService();
        assertFalse(calls.room(CallManager.roomName).users.contains(carol));
        assertTrue(server.store().callRooms.isEmpty());
        assertTrue(add.isFinishing());
    }
}
