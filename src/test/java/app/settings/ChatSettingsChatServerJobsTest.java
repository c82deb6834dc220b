package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.activities.SettingsActivity;
import com.misarel.dashboard.DashboardJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.chat.IdRes;
import stub.rest.StubServer;

/**
 * Chat settings whose changes go to the chat server as IQs (unblocking a contact blocked before
 * this sign-in, who leaves the blocked list), from the messenger's SettingsActivity with the user
 * signed in to the XMPP stand-in.
 */
@RunWith(AppTestRunner.class)
public class ChatSettingsChatServerJobsTest {

    private static final String ME = "254711000001";
    private static final String FRIEND = "254711000002";

    private StubServer rest;
    private ChatStub chat;
    private SettingsActivity activity;
    private String friendJid;

    @Before
    public void setUp() throws Exception {
        rest = StubServer.startForApp();
        chat = new ChatStub();
        chat.account(ME, "pw-me", "Me Myself");
        friendJid = chat.account(FRIEND, "pw-friend", "Blocked Friend");
        // A contact the user blocked before this sign-in.
        chat.befriend(ME, FRIEND);
        chat.server.account(ME).blocked.add(friendJid);
        StubSession.online();
        chat.signIn(ME, "pw-me");
    }

    @After
    public void tearDown() {
        chat.stop();
        rest.stop();
    }

    private void open() {
        // The chat dashboard's Settings menu item opens the chat settings.
        activity = Robolectric.buildActivity(SettingsActivity.class,
                DashboardJobsTest.openFromMenu(com.misarel.R.id.action_settings, SettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(IdRes.view_container);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void blockedChatContactIsUnblockedOnTheServerAndLeavesTheList() {
        open();
        tap(IdRes.layout_blocked_contacts);
        BlockedContactsFragment blocked = (BlockedContactsFragment) shown();
        assertEquals(1, blocked.adapter.getItemCount());
        blocked.recyclerView.measure(0, 0);
        blocked.recyclerView.layout(0, 0, 1000, 2000);
        blocked.recyclerView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent unblock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.contus.unblockuser", unblock.getAction());
        assertEquals(friendJid, unblock.getStringExtra("user_jid"));
        chat.deliver(unblock);
        StubSession.waitFor(() -> !chat.server.account(ME).blocked.contains(friendJid), "server block list");
        StubSession.waitFor(() -> blocked.adapter.getItemCount() == 0, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(com.dralelix.wakanda.R.id.status_view).getVisibility());
    }
}
