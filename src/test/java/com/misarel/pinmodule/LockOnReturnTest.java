package com.misarel.pinmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.talvotra.utils.SharedPreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A11 app lock, from the launcher: with the lock on, leaving the app and coming back opens the PIN
 * screen (the process lifecycle reaches AppLifecycleListener); Forgot PIN shows why no code can be
 * sent here (the phone-auth stand-in's refusal).
 */
@RunWith(AppTestRunner.class)
public class LockOnReturnTest {

    @Test
    public void comingBackToTheAppAsksForThePinAndForgotPinShowsTheRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(type, launcher).setup();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        // The launcher finished itself once it opened sign-in.
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        SharedPreferenceManager.instance.storeStringInPreference("my_pin", "2580");
        SharedPreferenceManager.instance.storeBooleanInPreference("show_pin", true);
        SharedPreferenceManager.instance.storeStringInPreference("mobile_number", "254712345678");
        shadowOf(app).clearNextStartedActivities();

        // The app goes to the background (the process lifecycle waits 700 ms) and comes back.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().start().resume();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertNotNull(lock);
        assertEquals(PinActivity.class.getName(), lock.getComponent().getClassName());

        PinActivity pin = Robolectric.buildActivity(PinActivity.class, lock).setup().get();
        pin.findViewById(R.id.forgot_pin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Too many Request,Please Try again later", ShadowToast.getTextOfLatestToast());
    }
}
