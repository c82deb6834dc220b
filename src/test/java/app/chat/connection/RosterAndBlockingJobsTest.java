package app.chat.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.store.DataCleaner;
import app.contacts.ui.ContactsFragment;
import app.settings.UserProfilePopup;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.userprofile.UserProfileActivity;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.talvotra.model.Roster;
import com.talvotra.service.ChatService;

import java.util.Collections;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.chat.request.BlockUserIQ;
import stub.xmpp.ChatServer;

/**
 * The roster the server keeps comes into the app's contacts, the dashboard's contacts page lists them,
 * and a contact is blocked and unblocked from its profile, reached from the contacts page (also being
 * blocked by a contact, and a block made before this sign-in), through ChatService's requests as the
 * screens send them.
 */
@RunWith(AppTestRunner.class)
public class RosterAndBlockingJobsTest {

    private static final String ME = "254722000001";
    private static final String FRIEND = "254722000002";
    private static final String FRIEND_JID = FRIEND + "@" + ChatServer.DOMAIN;

    private ChatStub chat;

    @Before
    public void setUp() throws Exception {
        chat = new ChatStub();
        chat.account(ME, "me-secret", "Me");
        chat.account(FRIEND, "friend-secret", "Baraka");
        chat.server.addContact(ME, FRIEND);
    }

    @After
    public void tearDown() {
        chat.stop();
    }

    private void request(String action, String userJid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatService.class).setAction(action);
        if (userJid != null) {
            intent.putExtra("user_jid", userJid);
        }
        chat.deliver(intent);
    }

    private static Roster friend() {
        return DataCleaner.rosterRepository.getRosterByJid(FRIEND_JID);
    }

    private void loadRoster() {
        request("com.contus.getroster", null);
        // The contact's roster row comes first, then its vCard.
        StubSession.waitFor(() -> friend() != null && DataCleaner.vcardRepository.getVcardByJid(FRIEND_JID) != null, "roster not loaded");
    }

    @Test
    public void theServersRosterBecomesTheAppsContacts() {
        chat.signIn(ME, "me-secret");

        loadRoster();

        assertEquals("Baraka", friend().getVcard().getNickName());
        assertEquals("live_contact", friend().getIsActiveType());
        assertEquals(Collections.singletonList(FRIEND_JID), chat.server.roster(ME));
    }

    @Test
    public void theDashboardsContactsPageListsTheSyncedContacts() {
        chat.signIn(ME, "me-secret");
        loadRoster();

        DashboardActivity dashboard = ChatStub.openChats().get();
        dashboard.getViewPager().setCurrentItem(2);
        StubSession.waitFor(() -> shows(dashboard, "Baraka"), new Object() {
            @Override
            public String toString() {
                RecyclerView list = contactsList(dashboard);
                return "contacts page: list=" + list + (list == null ? "" : " adapter=" + list.getAdapter()
                        + " items=" + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount())
                        + " children=" + list.getChildCount() + " shown=" + list.isShown())
                        + " chat rosters=" + DataCleaner.rosterRepository.getContactsByType("chat").size();
            }
        });
    }

    /** The list of the contacts page (the chats page's list has the same id). */
    private static RecyclerView contactsList(DashboardActivity dashboard) {
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof ContactsFragment && page.getView() != null) {
                return page.getView().findViewById(R.id.view_list_contacts);
            }
        }
        return null;
    }

    /** Whether the contacts list shows a row with that name. */
    private static boolean shows(DashboardActivity dashboard, String name) {
        RecyclerView list = contactsList(dashboard);
        if (list == null) return false;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.text_chat_name);
            if (row != null && name.contentEquals(row.getText())) return true;
        }
        return false;
    }

    @Test
    public void blockingAndUnblockingAContactFromItsProfileIsKeptByTheServerAndShownOnTheContact() {
        chat.server.account(ME).friends.add(FRIEND_JID);
        chat.signIn(ME, "me-secret");
        loadRoster();

        // The dashboard's contacts page: the contact's picture shows its popup, whose info button
        // opens the contact's profile. The service runs meanwhile, as on a phone: the block list the
        // roster sync asked for is answered before the user taps, not alongside the block.
        DashboardActivity dashboard = ChatStub.openChats().get();
        dashboard.getViewPager().setCurrentItem(2);
        chat.waitFor(() -> shows(dashboard, "Baraka"), "the contacts page");
        contactsList(dashboard).getChildAt(0).findViewById(R.id.image_chat_picture).performClick();
        ShadowLooper.idleMainLooper();
        UserProfilePopup popup = null;
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof ContactsFragment) {
                popup = (UserProfilePopup) page.getChildFragmentManager().findFragmentByTag("dialog");
            }
        }
        popup.getView().findViewById(R.id.open_user_profile).performClick();
        Intent toProfile = shadowOf(dashboard).getNextStartedActivity();
        ActivityController<UserProfileActivity> profileScreen = Robolectric.buildActivity(UserProfileActivity.class, toProfile).setup().visible();
        UserProfileActivity profile = profileScreen.get();
        Toolbar toolbar = profile.findViewById(R.id.toolbar);
        ShadowLooper.idleMainLooper();

        assertEquals("Block", String.valueOf(toolbar.getMenu().findItem(R.id.action_block).getTitle()));
        toolbar.getMenu().performIdentifierAction(R.id.action_block, 0);
        chat.waitFor(() -> Boolean.TRUE.equals(friend().getIsBlock()), "contact not shown blocked");
        assertEquals(Collections.singletonList(FRIEND_JID), chat.server.blocks(ME));

        chat.waitFor(() -> "Unblock".equals(String.valueOf(toolbar.getMenu().findItem(R.id.action_block).getTitle())), "the unblock item");
        toolbar.getMenu().performIdentifierAction(R.id.action_block, 0);
        chat.waitFor(() -> !Boolean.TRUE.equals(friend().getIsBlock()), "contact still shown blocked");
        assertTrue(chat.server.blocks(ME).isEmpty());
        // The user leaves the profile (a later test's block list would reach a screen left open).
        profileScreen.pause().stop().destroy();
    }

    @Test
    public void aBlockMadeBeforeThisSignInShowsOnTheContactOnceTheContactsAreSynced() throws Exception {
        // The user blocked the contact from another device before signing in here.
        XMPPTCPConnection otherDevice = chat.phone(ME, "me-secret");
        otherDevice.createStanzaCollectorAndSend(new BlockUserIQ(FRIEND_JID)).nextResultOrThrow();
        otherDevice.disconnect();
        assertEquals(Collections.singletonList(FRIEND_JID), chat.server.blocks(ME));

        chat.signIn(ME, "me-secret");
        loadRoster();

        chat.waitFor(() -> Boolean.TRUE.equals(friend().getIsBlock()), "contact not shown blocked");
    }

    @Test
    public void aContactWhoBlocksTheUserIsMarkedAsHavingBlockedThem() throws Exception {
        chat.signIn(ME, "me-secret");
        loadRoster();
        assertFalse(Boolean.TRUE.equals(friend().getBlockedMe()));

        // The contact blocks the user from their own device.
        XMPPTCPConnection other = chat.phone(FRIEND, "friend-secret");
        try {
            IQ block = new BlockUserIQ(ME + "@" + ChatServer.DOMAIN);
            other.createStanzaCollectorAndSend(block).nextResultOrThrow();

            StubSession.waitFor(() -> Boolean.TRUE.equals(friend().getBlockedMe()), "block not received");
            assertEquals(Collections.singletonList(ME + "@" + ChatServer.DOMAIN), chat.server.blocks(FRIEND));
        } finally {
            other.disconnect();
        }
    }

    @Test
    public void aBlockBySomeoneNotInTheContactsIsStillPassedOnToTheScreens() throws Exception {
        chat.account("254722000003", "stranger-secret", "Stranger");
        chat.signIn(ME, "me-secret");
        boolean[] told = {false};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = true;
            }
        }, new IntentFilter("com.contus.user.blocked.or.unblocked"));

        // Someone the user has no contact row for blocks the user.
        XMPPTCPConnection stranger = chat.phone("254722000003", "stranger-secret");
        try {
            stranger.createStanzaCollectorAndSend(new BlockUserIQ(ME + "@" + ChatServer.DOMAIN)).nextResultOrThrow();
            chat.waitFor(() -> told[0], "the block notice not passed on");
        } finally {
            stranger.disconnect();
        }
    }
}
