package com.misarel.pinmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.google.firebase.auth.PhoneAuthProvider;
import com.talvotra.utils.SharedPreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A11 app lock, from the launcher: with the lock on, leaving the app and coming back opens the PIN
 * screen (the process lifecycle reaches AppLifecycleListener); Forgot PIN asks for the code the phone
 * got by SMS (the phone-auth stand-in's), refuses a wrong one and opens the PIN reset with the right one.
 */
@RunWith(AppTestRunner.class)
public class LockOnReturnTest {

    @Test
    public void comingBackToTheAppAsksForThePinAndForgotPinResetsItWithTheCodeSent() throws Exception {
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
        // A wrong code is refused: the lock stays and says so.
        AlertDialog prompt = forgotPin(pin);
        assertEquals("Enter the verification code sent to +254712345678",
                ((TextView) prompt.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        String sms = PhoneAuthProvider.smsFor("+254712345678");
        assertNotNull(sms);
        enter(prompt, sms.equals("000000") ? "111111" : "000000");
        assertEquals("Verification code not accepted. Enter it again.", ShadowToast.getTextOfLatestToast());
        assertFalse(pin.isFinishing());
        assertNull(shadowOf(pin).getNextStartedActivity());

        // Asked again, the code of the new SMS opens the PIN reset.
        prompt = forgotPin(pin);
        enter(prompt, PhoneAuthProvider.smsFor("+254712345678"));
        Intent reset = shadowOf(pin).getNextStartedActivity();
        assertNotNull(reset);
        assertEquals(PinEntryChange.class.getName(), reset.getComponent().getClassName());
        assertEquals("forgot", reset.getStringExtra("TYPE"));
        assertTrue(pin.isFinishing());
    }

    /** Taps Forgot PIN and returns the prompt for the code that the phone-auth service sent. */
    private static AlertDialog forgotPin(PinActivity pin) {
        pin.findViewById(R.id.forgot_pin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OTP sent Successfully", ShadowToast.getTextOfLatestToast());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    /** Types the code into the prompt's field and taps its positive button. */
    private static void enter(AlertDialog prompt, String code) {
        ((EditText) ((ViewGroup) prompt.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(code);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
