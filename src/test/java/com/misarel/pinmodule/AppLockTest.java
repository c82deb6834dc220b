package com.misarel.pinmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.talvotra.AppLifecycleListener;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A11 app lock, from the app's start (MyApplication names the lock screen): with a PIN set and the
 * lock on, the lock prompt opens PinActivity; the stored PIN unlocks it, a wrong one is refused.
 */
@RunWith(AppTestRunner.class)
public class AppLockTest {

    private static PinActivity lockScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppLifecycleListener.launchPinScreen("test");
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(PinActivity.class.getName(), prompt.getComponent().getClassName());
        ActivityController<PinActivity> controller = Robolectric.buildActivity(PinActivity.class, prompt).setup();
        return controller.get();
    }

    @Test
    public void theStoredPinUnlocks() {
        SharedPreferenceManager.instance.storeStringInPreference("my_pin", "2580");
        SharedPreferenceManager.instance.storeBooleanInPreference("show_pin", true);
        PinActivity lock = lockScreen();

        lock.pinEdit.setText("2580");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void aWrongPinIsRefusedAndCleared() {
        SharedPreferenceManager.instance.storeStringInPreference("my_pin", "2580");
        SharedPreferenceManager.instance.storeBooleanInPreference("show_pin", true);
        PinActivity lock = lockScreen();

        lock.pinEdit.setText("1111");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lock.isFinishing());
        assertEquals("Invalid PIN", ShadowToast.getTextOfLatestToast());
        assertEquals("", lock.pinEdit.getText().toString());
    }

    @Test
    public void noPromptWhileTheLockIsOff() {
        SharedPreferenceManager.instance.storeBooleanInPreference("show_pin", false);
        AppLifecycleListener.launchPinScreen("test");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
