package com.misarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.PhoneBook;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.misarel.dashboard.DashboardActivity;
import com.talvotra.model.Roster;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.chat.store.DataCleaner;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util2.AppUtilsKt;
import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Sync phone contacts into the roster: on a first login the home screen's chat button opens
 * SynchronizeContactActivity, which sends the address book to the contact sync (REST stand-in);
 * each number the server names as a live user has its chat profile fetched and is kept in the
 * roster as a live contact (every one of them, not only the last), a number nobody uses is kept as a local contact (to invite), and the chat dashboard opens.
 */
@RunWith(AppTestRunner.class)
public class SyncContactsJobTest {

    private static final String ME = "254711000951";
    private static final String BOB = "254711000952";
    private static final String STRANGER = "254711000953";
    private static final String CAROL = "254711000954";
    private static final String PASSWORD = "secret";

    private StubServer rest;
    private ChatStub chat;
    private Store.User me;

    @Before
    public void signIn() throws Exception {
        rest = StubServer.startForApp();
        me = rest.store().addUser(ME, "KEN", "mary@example.test", PASSWORD, "Mary", "Me");
        rest.store().addUser(BOB, "KEN", "bob@example.test", PASSWORD, "Bob", "Builder");
        rest.store().addUser(CAROL, "KEN", "carol@example.test", PASSWORD, "Carol", "Cook");
        chat = new ChatStub();
        chat.account(ME, PASSWORD, "Mary");
        chat.account(BOB, PASSWORD, "Bob");
        chat.account(CAROL, PASSWORD, "Carol");
        chat.signIn(ME, PASSWORD);
        StubSession.online();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The device address book: Bob's and Carol's numbers written the local way and a number
        // nobody uses.
        PhoneBook.install(new String[]{"Bob", "+254 711-000 952"}, new String[]{"Nobody", "+254 711 000 953"},
                new String[]{"Carol", "+254 711 000 954"});
    }

    @After
    public void stop() {
        chat.stop();
        rest.stop();
    }

    /** Home's chat button on a first login: the sync screen it opened. */
    private static Intent syncScreenOpened() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setOnChatClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        while (opened != null && !SynchronizeContactActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull("SynchronizeContactActivity opened", opened);
        return opened;
    }

    @Test
    public void firstChatOpenSyncsTheAddressBookAndKeepsEachUserAsALiveContact() {
        SynchronizeContactActivity sync = Robolectric.buildActivity(SynchronizeContactActivity.class, syncScreenOpened()).setup().get();
        // Each user's profile request is its own: both land in the roster.
        for (String user : new String[]{BOB, CAROL}) {
            String jid = Utils.getJidFromUser(user, sync);
            chat.waitFor(() -> {
                Roster roster = DataCleaner.rosterRepository.getRosterByJid(jid);
                return roster != null && "live_contact".equals(roster.getIsActiveType());
            }, user + " as a live contact");
        }
        chat.waitFor(sync::isFinishing, "the sync screen closing");

        assertTrue(me.contacts.contains(STRANGER));
        assertEquals("local_contact", DataCleaner.rosterRepository.getRosterByJid(Utils.getJidFromUser(STRANGER, sync)).getIsActiveType());
        assertEquals(DashboardActivity.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPreferenceManager.instance.getBooleanFromPreference("is_first_login"));
    }

    @Test
    public void aDeniedAddressBookIsAskedForOnceAndTheChatsStillOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        ActivityController<SynchronizeContactActivity> screen = Robolectric.buildActivity(SynchronizeContactActivity.class, syncScreenOpened()).setup();
        SynchronizeContactActivity sync = screen.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(sync).getLastRequestedPermission();
        assertEquals(2000, asked.requestCode);

        // The system's permission dialog covers the screen; the user denies and the screen returns.
        screen.pause();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        sync.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        screen.resume();

        assertSame("the address book is asked for once", asked, shadowOf(sync).getLastRequestedPermission());
        chat.waitFor(sync::isFinishing, "the sync screen closing");
        assertEquals(DashboardActivity.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
    }
}
