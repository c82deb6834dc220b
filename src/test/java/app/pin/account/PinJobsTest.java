package app.pin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import app.base.MisaRelApplication;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.misarel.pinmodule.PinEntryChange;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A11 app-lock PIN: setting a first PIN turns the lock on; changing it needs the old PIN, a
 * matching confirmation and a new value.
 */
@RunWith(AppTestRunner.class)
@Config(application = MisaRelApplication.class)
public class PinJobsTest {

    @Before
    public void setUp() {
        SharedPreferenceManager.instance.storeStringInPreference("my_pin", "");
        SharedPreferenceManager.instance.storeBooleanInPreference("show_pin", false);
    }

    private PinEntryChange open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinEntryChange.class).putExtra("TYPE", type);
        return Robolectric.buildActivity(PinEntryChange.class, intent).setup().get();
    }

    private static void submit(PinEntryChange screen, String oldPin, String newPin, String confirmPin) {
        ((EditText) screen.findViewById(R.id.old_pin_edit)).setText(oldPin);
        ((EditText) screen.findViewById(R.id.new_pin_edit)).setText(newPin);
        ((EditText) screen.findViewById(R.id.confirm_pin_edit)).setText(confirmPin);
        screen.findViewById(R.id.submit_pin).performClick();
    }

    @Test
    public void aConfirmationThatDiffersIsRefused() {
        PinEntryChange screen = open("SET");
        submit(screen, "", "1234", "1243");

        assertEquals("", SharedPreferenceManager.instance.getStringFromPreference("my_pin"));
        assertEquals("PIN and confirm PIN do not match", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void changingNeedsTheOldPinAndANewValue() {
        SharedPreferenceManager.instance.storeStringInPreference("my_pin", "1234");
        PinEntryChange screen = open("CHANGE");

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
