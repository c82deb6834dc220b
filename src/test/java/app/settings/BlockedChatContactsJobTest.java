package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.activities.SettingsActivity;
import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.base.MisaRelApplication;
import app.chat.IdRes;
import stub.rest.StubServer;

/**
 * P9 blocked chat contacts: the list on the messenger's SettingsActivity and an unblock that goes to
 * the chat server as an IQ, with the user signed in to the XMPP stand-in.
 */
@RunWith(AppTestRunner.class)
public class BlockedChatContactsJobTest {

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
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        chat.signIn(ME, "pw-me");
    }

    @After
    public void tearDown() {
        chat.stop();
        rest.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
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
        chat.server.account(ME).blocked.add(friendJid);
        // The app's roster row for the contact, as its block list keeps it.
        Roster roster = new Roster();
        roster.setJid(friendJid);
        roster.setRosterType("chat");
        roster.setIsActiveType("active");
        roster.setIsBlock(true);
        MisaRelApplication.getDaoSession().rosterDao.insertOrReplace(roster);
        Vcard vcard = new Vcard();
        vcard.setJid(friendJid);
        vcard.setNickName("Blocked Friend");
        MisaRelApplication.getDaoSession().vcardDao.insertOrReplace(vcard);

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
