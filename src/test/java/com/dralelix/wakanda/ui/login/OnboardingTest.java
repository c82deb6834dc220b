package com.dralelix.wakanda.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.scottyab.rootbeer.RootBeer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Onboarding, from the app's start: the launcher opens sign-in on the language step
 * (ExploreFragment); Start goes to the permission slider while permissions are missing, straight
 * to the sign-in form once they are granted, and nowhere on a rooted device.
 */
@RunWith(AppTestRunner.class)
public class OnboardingTest {

    /** The device check the screen makes, answered as the test's device would. */
    static class Device extends RootBeer {
        final boolean rooted;

        Device(Context context, boolean rooted) {
            super(context);
            this.rooted = rooted;
        }

        @Override
        public boolean isRooted() {
            return rooted;
        }
    }

    private static LoginActivity signInScreen() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static Fragment shown(LoginActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void start(LoginActivity screen, boolean rooted) {
        ExploreFragment explore = (ExploreFragment) shown(screen);
        explore.rootDetector = new Device(screen, rooted);
        screen.findViewById(R.id.startBtn).performClick();
    }

    @Test
    public void startWithoutPermissionsOpensThePermissionSlider() throws Exception {
        LoginActivity screen = signInScreen();
        assertTrue(shown(screen) instanceof ExploreFragment);

        start(screen, false);
        assertTrue(shown(screen) instanceof PermissionRequestFragment);
    }

    @Test
    public void startWithPermissionsGrantedOpensTheSignInForm() throws Exception {
        LoginActivity screen = signInScreen();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(((ExploreFragment) shown(screen)).permissions);

        start(screen, false);
        assertTrue(shown(screen) instanceof SigninFragment);
    }

    @Test
    public void aRootedDeviceStaysOnTheLanguageStep() throws Exception {
        LoginActivity screen = signInScreen();

        start(screen, true);
        assertTrue(shown(screen) instanceof ExploreFragment);
        TextView message = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(screen.getString(R.string.rooted_msg), message.getText().toString());
    }
}
