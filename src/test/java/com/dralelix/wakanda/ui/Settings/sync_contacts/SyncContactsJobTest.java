package com.dralelix.wakanda.ui.Settings.sync_contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.PhoneBook;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.SettingsScreensTest;
import com.dralelix.wakanda.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.call.LoadingDialog;
import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Profile settings' "sync contacts" screen: with phone sync switched on, continue sends the phone
 * book to the REST stand-in's contact sync behind a loading dialog.
 */
@RunWith(AppTestRunner.class)
public class SyncContactsJobTest {

    private StubServer server;
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        server.store().addUser("254700111222", "KEN", "baraka@mail.example", "secret1", "Baraka", "Otieno");
        me = server.store().addUser("254700000032", "KEN", "ama@mail.example", "secret1", "Ama", "Mensah");
        session.signIn(session.login("ama@mail.example", "secret1"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The device address book: a member's number written the local way and a stranger.
        PhoneBook.install(new String[]{"Baraka", "+254 700-111 222"}, new String[]{"Someone", "0711 000 999"});
    }

    @After
    public void tearDown() {
        server.stop();
        LoadingDialog.instance = null;
    }

    @Test
    public void continueWithPhoneSyncOnUploadsThePhoneBook() {
        SettingsActivity activity = SettingsScreensTest.openSettingsFromHome(Robolectric.buildActivity(HomeActivity.class).setup().get());
        activity.findViewById(R.id.settings_syncContact_rel).performClick();
        ShadowLooper.idleMainLooper();
        SyncContactsFragment sync = (SyncContactsFragment) shown(activity);

        ((Switch) sync.getView().findViewById(R.id.switch_phone_sync)).setChecked(true);
        sync.getView().findViewById(R.id.btn_continue).performClick();
        ShadowLooper.idleMainLooper();

        // Both numbers are sent (cleaned); the loading dialog closes when the answer comes.
        StubSession.waitFor(() -> me.contacts.size() == 2);
        assertTrue(me.contacts.containsAll(Arrays.asList("254700111222", "711000999")));
        StubSession.waitFor(() -> !LoadingDialog.getInstance().dialog.isShowing());
        assertFalse(LoadingDialog.getInstance().dialog.isShowing());
        assertEquals(sync, shown(activity));
    }

    private static Fragment shown(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
