package com.misarel.pinmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.ChatStub;
import com.dralelix.wakanda.testing.PhoneBook;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.google.firebase.auth.PhoneAuthProvider;
import com.misarel.activities.SettingsActivity;
import com.misarel.activities.SynchronizeContactActivity;
import com.misarel.dashboard.DashboardActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.rest.StubServer;

/**
 * App lock, for a user signed in from the launcher: the app-lock row of the chat settings
 * (home's chat button, the chat dashboard's Settings menu item) turns the lock on, which first asks
 * for a PIN; with the lock on, leaving the app and coming back opens the PIN screen (the process
 * lifecycle reaches AppLifecycleListener), which takes the PIN set and refuses another; Forgot PIN asks for the code that the phone-auth stand-in
 * sent by SMS to the number the sign-in stored, refuses a wrong one and opens the PIN reset with the
 * right one.
 */
@RunWith(AppTestRunner.class)
public class LockOnReturnTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void comingBackToTheAppAsksForThePinAndForgotPinResetsItWithTheCodeSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<PinSetting> lockSettings = signInToLockSettings("254712345678", "lock@mail.example", "Lia", "Mwangi");

        // With the lock off, leaving and coming back asks for nothing.
        awayAndBack(lockSettings);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Turning the lock on asks for a PIN first; the PIN and its confirmation are typed and saved.
        SwitchCompat lockSwitch = lockSettings.get().findViewById(R.id.switch_app_lock);
        assertFalse(lockSwitch.isChecked());
        lockSwitch.performClick();
        ActivityController<PinEntryChange> entry = open(lockSettings, PinEntryChange.class);
        assertEquals("SET", entry.get().getIntent().getStringExtra("TYPE"));
        ((EditText) entry.get().findViewById(R.id.new_pin_edit)).setText("2580");
        ((EditText) entry.get().findViewById(R.id.confirm_pin_edit)).setText("2580");
        entry.get().findViewById(R.id.submit_pin).performClick();
        assertEquals("PIN saved", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.get().isFinishing());
        entry.pause();
        lockSettings.restart().resume();
        entry.stop().destroy();
        assertTrue(lockSwitch.isChecked());
        shadowOf(app).clearNextStartedActivities();

        // Away and back, the PIN screen refuses a wrong PIN and clears it; the PIN set opens the app.
        ActivityController<PinActivity> unlock = awayAndBackToThePin(lockSettings);
        PinActivity pin = unlock.get();
        pin.pinEdit.setText("1111");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid PIN", ShadowToast.getTextOfLatestToast());
        assertEquals("", pin.pinEdit.getText().toString());
        assertFalse(pin.isFinishing());
        pin.pinEdit.setText("2580");
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        unlock.pause().stop().destroy();

        pin = awayAndBackToThePin(lockSettings).get();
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

    @Test
    public void comingBackWithinThePinTimeoutAsksForNoPin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<PinSetting> lockSettings = signInToLockSettings("254712345679", "quick@mail.example", "Tom", "Otieno");

        // The lock is turned on with a PIN.
        lockSettings.get().findViewById(R.id.switch_app_lock).performClick();
        ActivityController<PinEntryChange> entry = open(lockSettings, PinEntryChange.class);
        ((EditText) entry.get().findViewById(R.id.new_pin_edit)).setText("2580");
        ((EditText) entry.get().findViewById(R.id.confirm_pin_edit)).setText("2580");
        entry.get().findViewById(R.id.submit_pin).performClick();
        entry.pause();
        lockSettings.restart().resume();
        entry.stop().destroy();
        shadowOf(app).clearNextStartedActivities();

        // Back within the PIN timeout (5 s), the app opens with no PIN; away longer, it asks for it.
        awayAndBack(lockSettings, Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
        awayAndBackToThePin(lockSettings);
    }

    /**
     * Signs a new user (this number and e-mail, password secret1) in from the launcher and opens App
     * lock as the user does: home's chat button, the chat dashboard's Settings menu item, the App lock row.
     */
    private ActivityController<PinSetting> signInToLockSettings(String phone, String email, String firstName, String lastName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.store().addUser(phone, "KEN", email, "secret1", firstName, lastName);
        StubSession session = new StubSession(server);
        session.signIn(session.login(email, "secret1"));
        ChatStub chat = StubSession.chat();

        // Home's chat button: the first opening syncs the address book, then the chat dashboard opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneBook.install();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().linearChat.performClick();
        ActivityController<SynchronizeContactActivity> sync = open(home, SynchronizeContactActivity.class);
        chat.waitFor(sync.get()::isFinishing, "the contact sync");
        ActivityController<DashboardActivity> dashboard = open(sync, DashboardActivity.class);
        sync.destroy();
        // The dashboard's Settings menu item, then the App lock row.
        dashboard.visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Toolbar) dashboard.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0));
        ActivityController<SettingsActivity> settings = open(dashboard, SettingsActivity.class);
        chat.waitFor(() -> settings.get().findViewById(R.id.layout_app_lock) != null, "the settings list");
        settings.get().findViewById(R.id.layout_app_lock).performClick();
        return open(settings, PinSetting.class);
    }

    /**
     * Waits for the screen of this class that the app opened from the shown one and opens it as the
     * system does: the shown screen pauses, the new one shows, the covered one stops.
     */
    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] opened = {null};
        StubSession.chat().waitFor(() -> {
            for (Intent next; opened[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                opened[0] = screen.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return opened[0] != null;
        }, screen.getSimpleName() + " not opened");
        from.pause();
        ActivityController<T> shown = Robolectric.buildActivity(screen, opened[0]).setup();
        from.stop();
        return shown;
    }

    /** The app goes to the background for longer than the PIN timeout the sign-in stored (5 s) and comes back. */
    private static void awayAndBack(ActivityController<?> shown) throws InterruptedException {
        awayAndBack(shown, Duration.ofSeconds(6));
    }

    /**
     * The app goes to the background for this long (the process lifecycle waits 700 ms) and comes
     * back: the screens' clock and the wall clock that the app reads both move on.
     */
    private static void awayAndBack(ActivityController<?> shown, Duration away) throws InterruptedException {
        shown.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(away);
        Thread.sleep(away.toMillis());
        shown.restart().resume();
    }

    /** Away and back with the lock on: the PIN screen that the app opens. */
    private static ActivityController<PinActivity> awayAndBackToThePin(ActivityController<?> shown) throws InterruptedException {
        awayAndBack(shown);
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(lock);
        assertEquals(PinActivity.class.getName(), lock.getComponent().getClassName());
        return Robolectric.buildActivity(PinActivity.class, lock).setup();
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
