package com.misarel.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.call.CallActionHandler;
import app.call.CallManager;
import com.misarel.R;
import app.chat.store.DataCleaner;
import app.util2.AppUtilsKt;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.activities.SelectionActivity;
import com.misarel.call.conference.CustomConferenceActivity;
import com.talvotra.chat.models.Contact;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.rest.StubServer;

/**
 * K3 rules of the contact selection screen's call modes (the group call and adding people over the
 * chat stand-in is GroupCallOverChatJobTest): a group call while another call is on only warns;
 * adding people with no conference running sends no invite; a one-to-one call's screen offers no
 * adding of people.
 */
@RunWith(AppTestRunner.class)
public class GroupCallJobsTest {
    private StubServer server;
    private Application app;
    private String ann;
    private String bob;
    private String carol;
    private String group;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        session.signIn(session.account("k3@example.test", "secret1"));
        app = RuntimeEnvironment.getApplication();
        String me = SharedPreferenceManager.instance.getUserJidFromPreference();
        String domain = me.substring(me.indexOf('@') + 1);
        ann = "ann@" + domain;
        bob = "bob@" + domain;
        carol = "carol@" + domain;
        group = "team@mix." + domain;
        contact(ann, "Ann");
        contact(bob, "Bob");
        contact(carol, "Carol");
        DataCleaner.groupUserManager.saveGroupUser(group, ann, "m", "1");
        DataCleaner.groupUserManager.saveGroupUser(group, bob, "m", "2");
        DataCleaner.groupUserManager.saveGroupUser(group, me, "o", "3");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
        StubSession.online();
    }

    @After
    public void tearDown() {
        CallManager.resetCallState();
        server.stop();
    }

    /** A friend in the app's roster, as the chat roster stores one. */
    static void contact(String jid, String name) {
        Contact contact = new Contact();
        contact.setJid(jid);
        contact.setNickName(name);
        contact.setIsActiveType("live_contact");
        contact.setIs_friend(1);
        DataCleaner.rosterRepository.insertOrUpdateRoster(contact, "chat");
    }

    /** Opens the selection screen, ticks the contacts and taps Done. */
    static SelectionActivity select(Intent extras, String... jids) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectionActivity.class).putExtras(extras);
        SelectionActivity screen = Robolectric.buildActivity(SelectionActivity.class, intent).setup().visible().get();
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

    @Test
    public void aGroupCallDuringAnotherCallOnlyWarns() {
        CallManager.setIsOnGoingAudioCall(true);
        SelectionActivity members = select(new Intent().putExtra("group_call", true).putExtra("group_id", group)
                .putExtra("call_type", "video"), ann);
        assertEquals(app.getString(R.string.msg_ongoing_call_alert), ShadowToast.getTextOfLatestToast());
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            assertNotEquals(WebRtcCallService.class.getName(), next.getComponent().getClassName());
        }
        assertFalse(members.isFinishing());
    }

    @Test
    public void aOneToOneCallOffersNoAddingOfPeople() {
        WebRtcCallService service = Robolectric.buildService(WebRtcCallService.class).create().get();
        new CallActionHandler(Robolectric.buildActivity(Activity.class).setup().get(), false, ann).startAudioCall();
        Intent[] opened = new Intent[1];
        StubSession.waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (WebRtcCallService.class.getName().equals(next.getComponent().getClassName())) service.onStartCommand(next, 0, 1);
            }
            return (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                    && CustomConferenceActivity.class.getName().equals(opened[0].getComponent().getClassName());
        });
        CustomConferenceActivity screen = Robolectric.buildActivity(CustomConferenceActivity.class, opened[0]).setup().get();
        assertEquals("onetoone", CallManager.getCallMode());
        assertNull(screen.addPeopleButton);
    }

    @Test
    public void addingPeopleOutsideAConferenceSendsNoInvite() {
        SelectionActivity add = select(new Intent().putExtra("add_users_to_conference", true).putExtra("call_type", "audio"), carol);
        assertEquals("You are not in a conference Call", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().callRooms.isEmpty());
        assertTrue(add.isFinishing());
    }
}
