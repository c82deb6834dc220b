package com.dralelix.wakanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.rest.StubServer;

/**
 * The app starts as the manifest names it: its Application, then its launcher, which routes a new
 * user to sign-in and a stored, logged-in user to home.
 */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    @Test
    public void newUserIsSentToSignIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity splash = launch();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.dralelix.wakanda.ui.login.LoginActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserIsSentHome() throws Exception {
        StubServer server = StubServer.startForApp();
        try {
            StubSession session = new StubSession(server);
            session.signIn(session.account("ada@mail.example", "s3cret!"));

            Intent next = shadowOf(launch()).getNextStartedActivity();
            assertEquals("com.dralelix.wakanda.ui.home.HomeActivity", next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void userWithoutProfileStepGoesBackToSignIn() throws Exception {
        LocationInfo user = new LocationInfo();
        user.uid = 1;
        user.accessToken = "token-1";
        new UserRepository(RuntimeEnvironment.getApplication()).insertUser(user);
        SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", true);

        Intent next = shadowOf(launch()).getNextStartedActivity();
        assertEquals("com.dralelix.wakanda.ui.login.LoginActivity", next.getComponent().getClassName());
    }
}
