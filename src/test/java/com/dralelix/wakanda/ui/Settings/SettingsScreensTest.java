package com.dralelix.wakanda.ui.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.ui.Settings.block_account.BlockedAccountsFragment;
import com.dralelix.wakanda.ui.Settings.delete_account.DeleteAccountFragment;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileSettingsFragment;

import org.robolectric.shadows.ShadowToast;

import app.login.data.LoginResponseBody;
import app.login.signin.SigninPresenterImpl;
import app.settings.SettingsFragment;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import stub.rest.Store;
import stub.rest.StubServer;

/**
 * P1 (own profile on the profile tab's SettingsActivity) and P9 (chat settings list on the
 * messenger's SettingsActivity), opened the way the app routes them, against the REST stand-in.
 */
@RunWith(AppTestRunner.class)
public class SettingsScreensTest {

    private StubServer server;
    private StubSession session;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        token = session.account("profile@mail.example", "secret1");
        session.post(token, "Morning run", "Sports");
        // Signs in the way the sign-in screen does: the login reply goes to the stored user
        // (SigninPresenterImpl.saveLoginDetails), then the profile's email (onLanguageLoaded).
        JsonObject login = new JsonObject();
        login.addProperty("email", "profile@mail.example");
        login.addProperty("password", "secret1");
        LoginResponseBody body = new Gson().fromJson(session.call("login", null, login).get("responseBody"), LoginResponseBody.class);
        new SigninPresenterImpl(RuntimeEnvironment.getApplication()).saveLoginDetails(RuntimeEnvironment.getApplication(), body, "secret1");
        UserRepository users = new UserRepository(RuntimeEnvironment.getApplication());
        LocationInfo user = users.getUser();
        user.email = "profile@mail.example";
        users.updateUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void p1ProfileTabShowsTheOwnProfileWithItsCounts() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof ProfileMainFragment);
        ProfileMainFragment profile = (ProfileMainFragment) shown;
        StubSession.waitFor(() -> profile.profileData != null);
        assertEquals("0", profile.followerCount.getText().toString());
        assertTrue(profile.isOwnProfile);
    }

    @Test
    public void p9ChatSettingsOpenOnTheSettingsList() {
        com.misarel.activities.SettingsActivity activity =
                Robolectric.buildActivity(com.misarel.activities.SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        boolean found = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            found |= fragment instanceof SettingsFragment;
        }
        assertTrue(found);
    }

    /** Opens the profile tab, then its settings list (the gear on the own profile). */
    private SettingsActivity openProfileSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ProfileMainFragment profile = (ProfileMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        StubSession.waitFor(() -> profile.profileData != null);
        activity.findViewById(R.id.profile_settings).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof ProfileSettingsFragment);
        return activity;
    }

    private static Fragment shown(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void p5BlockedAccountIsListedAndUnblockedFromTheScreen() throws Exception {
        Store.User other = server.store().addUser("254733333333", "KEN", "blocked@mail.example", "secret2", "Noisy", "Neighbour");
        JsonObject block = new JsonObject();
        block.addProperty("slug", other.slug);
        session.call("blockUsers/block", token, block);

        SettingsActivity activity = openProfileSettings();
        activity.findViewById(R.id.settings_blockedAccount_rel).performClick();
        ShadowLooper.idleMainLooper();
        BlockedAccountsFragment blocked = (BlockedAccountsFragment) shown(activity);
        StubSession.waitFor(() -> blocked.adapter != null && blocked.adapter.getItemCount() == 1);
        assertEquals(other.slug, blocked.blockedAccounts.get(0).slug);
        assertEquals(View.GONE, blocked.noBlocked.getVisibility());

        RecyclerView list = blocked.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.blocked_unblock).performClick();
        StubSession.waitFor(() -> blocked.noBlocked.getVisibility() == View.VISIBLE);
        assertEquals("User is not blocked", session.call("blockUsers/unblock", token, block).get("responseMessage").getAsString());
    }

    @Test
    public void p6DeactivateFromTheScreenEndsTheAccountAndSignsOut() throws Exception {
        SettingsActivity activity = openProfileSettings();
        activity.findViewById(R.id.settings_delete_rel).performClick();
        ShadowLooper.idleMainLooper();
        DeleteAccountFragment delete = (DeleteAccountFragment) shown(activity);

        // Without a password nothing is sent.
        delete.getView().findViewById(R.id.btn_continue).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.enter_password), ShadowToast.getTextOfLatestToast());

        delete.etPassword.setText("secret1");
        delete.getView().findViewById(R.id.btn_continue).performClick();
        StubSession.waitFor(activity::isFinishing, ShadowToast.getTextOfLatestToast());
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dralelix.wakanda.ui.login.LoginActivity", next.getComponent().getClassName());
        JsonObject login = new JsonObject();
        login.addProperty("email", "profile@mail.example");
        login.addProperty("password", "secret1");
        assertEquals("Invalid credentials", session.call("login", null, login).get("responseMessage").getAsString());
    }
}
