package com.dralelix.wakanda.ui.security.onetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.constants.AppConstants;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.ui.security.SecurityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A7 one-touch sign-up: after sign-up the security screen offers one-touch; with no fingerprint
 * the device credential confirms it, the stored user is marked one-touch and sign-in opens; a
 * device with no screen lock is told so.
 */
@RunWith(AppTestRunner.class)
public class OneTouchTest {

    private SecurityActivity screen;

    @Before
    public void setUp() {
        LocationInfo user = new LocationInfo();
        user.uid = 1;
        user.accessToken = "token-1";
        user.email = "ada@mail.example";
        UserRepository users = new UserRepository(RuntimeEnvironment.getApplication());
        users.deleteUsers();
        users.insertUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class)
                .putExtra(AppConstants.FINGER_BUNDLE, new Bundle());
        screen = Robolectric.buildActivity(SecurityActivity.class, intent).setup().get();
        // Sign-up reaches this step with FROM_SIGNUP set (VerifyOtpFragment).
        Bundle fromSignUp = new Bundle();
        fromSignUp.putBoolean(AppConstants.FROM_SIGNUP, true);
        screen.addFragment(new OneTouchSignUpFragment(), false, fromSignUp);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void lockScreen(boolean secure) {
        KeyguardManager keyguard = (KeyguardManager) screen.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(secure);
        shadowOf(keyguard).setIsDeviceSecure(secure);
    }

    @Test
    public void theDeviceCredentialTurnsOneTouchOn() {
        lockScreen(true);
        screen.findViewById(R.id.btn_continue).performClick();
        // ButterKnife's click debouncing re-enables clicks on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult prompt = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(prompt);
        shadowOf(screen).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new UserRepository(screen).getUser().oneTouch);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.dralelix.wakanda.ui.login.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void aDeviceWithoutAScreenLockIsToldSo() {
        lockScreen(false);
        screen.findViewById(R.id.btn_continue).performClick();
        // ButterKnife's click debouncing re-enables clicks on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.no_security_done), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());
    }
}
