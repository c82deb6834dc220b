package com.misarel.pinmodule;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.misarel.R;
import com.talvotra.utils.SharedPreferenceManager;

import app.pin.account.ChangePinSubmitListener;
import app.pin.account.CloseChangePinListener;
import app.util2.AppUtilsKt;

/**
 * Sets a new four-digit app-lock PIN. The extra TYPE picks the mode: "SET" (first PIN), "CHANGE"
 * (mode "pin_change": the old PIN must match the stored one) or "forgot" (after phone OTP).
 */
public class PinEntryChange extends AppCompatActivity {

    public static final String TAG = "PinEntryChange";

    public AppCompatEditText oldPinEdit;
    public AppCompatEditText newPinEdit;
    public AppCompatEditText confirmPinEdit;

    public String oldPin = "";
    public String newPin = "";
    public String confirmPin = "";
    public String storedPin = "";
    public String mode = "";
    public String errorMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_entry_change);
        String type = getIntent().getStringExtra("TYPE");
        mode = "CHANGE".equals(type) ? "pin_change" : (type == null ? "SET" : type);
        storedPin = SharedPreferenceManager.instance.getStringFromPreference("my_pin");
        oldPinEdit = findViewById(R.id.old_pin_edit);
        newPinEdit = findViewById(R.id.new_pin_edit);
        confirmPinEdit = findViewById(R.id.confirm_pin_edit);
        // The old PIN is asked for only when changing a PIN.
        findViewById(R.id.old_pin_layout).setVisibility("pin_change".equals(mode) ? View.VISIBLE : View.GONE);
        findViewById(R.id.submit_pin).setOnClickListener(new ChangePinSubmitListener(this));
        findViewById(R.id.close_change_pin).setOnClickListener(new CloseChangePinListener(this));
    }

    /** The new PIN must be four digits, equal to its confirmation and (when changing) differ from the old one. */
    public boolean validateNewPin() {
        if (!newPin.matches("\\d{4}")) {
            errorMessage = "PIN must be 4 digits";
            return false;
        }
        if (!newPin.equals(confirmPin)) {
            errorMessage = "PIN and confirm PIN do not match";
            return false;
        }
        if ("pin_change".equals(mode) && newPin.equals(storedPin)) {
            errorMessage = "New PIN must differ from the old PIN";
            return false;
        }
        return true;
    }

    /** Stores the new PIN, turns the app lock on and closes the screen. */
    public static void savePinChange(PinEntryChange change) {
        SharedPreferenceManager.instance.storeStringInPreference("my_pin", change.newPin);
        SharedPreferenceManager.instance.storeBooleanInPreference("show_pin", true);
        AppUtilsKt.showToast(change, "PIN saved");
        change.setResult(RESULT_OK);
        change.finish();
    }
}
