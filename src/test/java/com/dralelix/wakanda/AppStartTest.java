package com.dralelix.wakanda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.login.ExploreFragment;
import com.dralelix.wakanda.ui.login.LoginActivity;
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
        // The chat server is down while the user signs in: the sign-in stops before the chat's
        // profile step, and the user starts the app again.
        StubServer server = StubServer.startForApp();
        try {
            StubSession session = new StubSession(server);
            session.user(session.account("ada@mail.example", "s3cret!")).mobileVerified = true;
            StubSession.online();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(launch()).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = login.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (shown instanceof ExploreFragment) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(((ExploreFragment) shown).permissions);
                login.findViewById(R.id.startBtn).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            View form = login.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
            ((EditText) form.findViewById(R.id.emailEdtTxt)).setText("ada@mail.example");
            ((EditText) form.findViewById(R.id.passwordEdtTxt)).setText("s3cret!");
            form.findViewById(R.id.btn_continue).performClick();
            StubSession.waitFor(() -> SharedPreferenceManager.instance.getBooleanFromPreference("is_logged_in"));

            Intent next = shadowOf(launch()).getNextStartedActivity();
            assertEquals("com.dralelix.wakanda.ui.login.LoginActivity", next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
