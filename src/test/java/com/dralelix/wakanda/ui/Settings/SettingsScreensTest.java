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

import app.login.data.LoginResponseBody;
import app.login.signin.SigninPresenterImpl;
import app.settings.SettingsFragment;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import stub.rest.StubServer;

/**
 * P1 (own profile on the profile tab's SettingsActivity) and P9 (chat settings list on the
 * messenger's SettingsActivity), opened the way the app routes them, against the REST stand-in.
 */
@RunWith(AppTestRunner.class)
public class SettingsScreensTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        String token = session.account("profile@mail.example", "secret1");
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
}
