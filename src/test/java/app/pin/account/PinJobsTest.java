package app.pin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.misarel.activities.SettingsActivity;
import com.misarel.dashboard.DashboardJobsTest;
import com.misarel.pinmodule.PinEntryChange;
import com.misarel.pinmodule.PinSetting;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.rest.StubServer;

/**
 * App-lock PIN, from the chat settings' App lock (home's chat button, the chat dashboard's
 * Settings item): Set PIN refuses a confirmation that differs; Change PIN needs the old PIN, a
 * matching confirmation and a new value.
 */
@RunWith(AppTestRunner.class)
public class PinJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        server.store().addUser("254712340001", "KEN", "pin@mail.example", "secret1", "Pia", "Njoroge");
        StubSession session = new StubSession(server);
        session.signIn(session.login("pin@mail.example", "secret1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The chat settings' App lock row: the app-lock settings. */
    private static PinSetting openLockSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                DashboardJobsTest.openFromMenu(R.id.action_settings, SettingsActivity.class)).setup().get();
        StubSession.waitFor(() -> settings.findViewById(R.id.layout_app_lock) != null);
        settings.findViewById(R.id.layout_app_lock).performClick();
        return Robolectric.buildActivity(PinSetting.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** Taps the app-lock settings' Set PIN or Change PIN row: the PIN screen it opens. */
    private static PinEntryChange open(PinSetting lock, int row) {
        lock.findViewById(row).performClick();
        return Robolectric.buildActivity(PinEntryChange.class, shadowOf(lock).getNextStartedActivity()).setup().get();
    }

    private static void submit(PinEntryChange screen, String oldPin, String newPin, String confirmPin) {
        ((EditText) screen.findViewById(R.id.old_pin_edit)).setText(oldPin);
        ((EditText) screen.findViewById(R.id.new_pin_edit)).setText(newPin);
        ((EditText) screen.findViewById(R.id.confirm_pin_edit)).setText(confirmPin);
        screen.findViewById(R.id.submit_pin).performClick();
    }

    @Test
    public void aConfirmationThatDiffersIsRefused() {
        PinEntryChange screen = open(openLockSettings(), R.id.set_pin);
        submit(screen, "", "1234", "1243");

        assertEquals("", SharedPreferenceManager.instance.getStringFromPreference("my_pin"));
        assertEquals("PIN and confirm PIN do not match", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void changingNeedsTheOldPinAndANewValue() {
        PinSetting lock = openLockSettings();
        PinEntryChange set = open(lock, R.id.set_pin);
        submit(set, "", "1234", "1234");
        assertTrue(set.isFinishing());
        PinEntryChange screen = open(lock, R.id.change_pin);

        submit(screen, "0000", "5678", "5678");
        assertEquals("Invalid old pin", ShadowToast.getTextOfLatestToast());
        submit(screen, "1234", "1234", "1234");
        assertEquals("New PIN must differ from the old PIN", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", SharedPreferenceManager.instance.getStringFromPreference("my_pin"));

        submit(screen, "1234", "5678", "5678");
        assertEquals("5678", SharedPreferenceManager.instance.getStringFromPreference("my_pin"));
        assertTrue(screen.isFinishing());
    }
}
