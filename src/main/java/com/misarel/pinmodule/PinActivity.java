package com.misarel.pinmodule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.misarel.R;
import com.talvotra.utils.SharedPreferenceManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.chat.ResourceIds;
import app.network.ApiCalls;
import app.pin.account.ChangePinDialogListener;
import app.pin.account.ClearPinRunnable;
import app.pin.account.DismissDialogListener;
import app.pin.account.ForgotPinClickListener;
import app.pin.account.PinTextWatcher;
import app.pin.account.PinVerificationCallbacks;
import app.pin.account.ResetPinClickListener;
import app.util2.AppUtilsKt;
import dagger.android.AndroidInjection;

/**
 * App-lock screen: the user types the four-digit PIN kept under "my_pin". A match closes the lock
 * (with RESULT_OK when opened for a result, e.g. GO_TO "logOutPin"); a wrong PIN clears the field.
 * "Forgot PIN" verifies the stored mobile number by phone OTP and then opens PinEntryChange in
 * "forgot" mode.
 */
public class PinActivity extends AppCompatActivity {

    public static final String TAG = "PinActivity";

    public ApiCalls apiService;

    public EditText pinEdit;
    public TextView forgotPin;
    public ImageView pin1;
    public ImageView pin2;
    private ImageView pin3;
    private ImageView pin4;
    private ImageView filledPin1;
    private ImageView filledPin2;
    private ImageView filledPin3;
    private ImageView filledPin4;

    public String smsCode;
    public String verificationId;
    public PhoneAuthProvider.ForceResendingToken resendToken;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        pinEdit = findViewById(R.id.pin_edit);
        forgotPin = findViewById(R.id.forgot_pin);
        pin1 = findViewById(R.id.pin_1);
        pin2 = findViewById(R.id.pin_2);
        pin3 = findViewById(R.id.pin_3);
        pin4 = findViewById(R.id.pin_4);
        filledPin1 = findViewById(R.id.filled_pin_1);
        filledPin2 = findViewById(R.id.filled_pin_2);
        filledPin3 = findViewById(R.id.filled_pin_3);
        filledPin4 = findViewById(R.id.filled_pin_4);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        pinEdit.addTextChangedListener(new PinTextWatcher(this));
        forgotPin.setOnClickListener(new ForgotPinClickListener(this));
        findViewById(R.id.reset_pin).setOnClickListener(new ResetPinClickListener(this));
    }

    public ImageView getPin3() {
        return pin3;
    }

    public ImageView getPin4() {
        return pin4;
    }

    public ImageView getFilledPin1() {
        return filledPin1;
    }

    public ImageView getFilledPin2() {
        return filledPin2;
    }

    public ImageView getFilledPin3() {
        return filledPin3;
    }

    public ImageView getFilledPin4() {
        return filledPin4;
    }

    public void showFilledPins(List<? extends View> views) {
        for (View view : views) view.setVisibility(View.VISIBLE);
    }

    public void hideFilledPins(List<? extends View> views) {
        for (View view : views) view.setVisibility(View.GONE);
    }

    public void showPinPlaceholders(List<? extends View> views) {
        for (View view : views) view.setVisibility(View.VISIBLE);
    }

    /**
     * Compares the typed PIN with the stored one. A match ends the lock with RESULT_OK; a wrong PIN
     * shows a toast and clears the field.
     */
    public void verifyPin(String pin) {
        String storedPin = SharedPreferenceManager.instance.getStringFromPreference("my_pin");
        if (!storedPin.isEmpty() && storedPin.equals(pin)) {
            setResult(RESULT_OK);
            finish();
        } else {
            AppUtilsKt.showToast(this, "Invalid PIN");
            pinEdit.post(new ClearPinRunnable(this));
        }
    }

    /** Asks whether to change the PIN now; yes opens PinEntryChange in "CHANGE" mode. */
    public static void showResetPinDialog(PinActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to change your PIN?")
                .setPositiveButton(activity.getString(ResourceIds.action_yes), new ChangePinDialogListener(activity))
                .setNegativeButton(activity.getString(ResourceIds.action_no), DismissDialogListener.instance)
                .show();
    }

    /** Starts phone verification of the stored mobile number; PinVerificationCallbacks reports back. */
    public static void sendForgotPinOtp(PinActivity activity) {
        String mobileNumber = SharedPreferenceManager.instance.getStringFromPreference("mobile_number");
        if (mobileNumber.isEmpty()) {
            AppUtilsKt.showToast(activity, activity.getString(ResourceIds.msg_enter_valid_mobile));
            activity.dismissLoader();
            return;
        }
        if (!mobileNumber.startsWith("+")) mobileNumber = "+" + mobileNumber;
        activity.progressDialog.show();
        long timeout = Long.parseLong(activity.getString(ResourceIds.firebase_auth_timeout_duration));
        PhoneAuthProvider.getInstance().verifyPhoneNumber(mobileNumber, timeout, TimeUnit.SECONDS, activity,
                new PinVerificationCallbacks(activity), activity.resendToken);
    }

    /**
     * Called by PinVerificationCallbacks. With an SMS code, signs in with the credential; with only a
     * verification id, asks the user for the code.
     */
    public void updateVerificationState() {
        dismissLoader();
        if (verificationId == null) return;
        if (smsCode != null) {
            checkOtp(smsCode);
            return;
        }
        final EditText otpEdit = new EditText(this);
        String mobileNumber = SharedPreferenceManager.instance.getStringFromPreference("mobile_number");
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.enter_verify_code) + (mobileNumber.startsWith("+") ? " " : " +") + mobileNumber)
                .setView(otpEdit)
                .setPositiveButton(getString(ResourceIds.action_yes), (dialog, which) -> checkOtp(otpEdit.getText().toString()))
                .setNegativeButton(getString(ResourceIds.action_no), DismissDialogListener.instance)
                .show();
    }

    private void checkOtp(String code) {
        progressDialog.show();
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, task -> {
            dismissLoader();
            if (task.isSuccessful()) {
                Intent intent = new Intent(this, PinEntryChange.class);
                intent.putExtra("TYPE", "forgot");
                startActivity(intent);
                finish();
            } else {
                AppUtilsKt.showToast(this, getString(ResourceIds.error_otp_verification));
            }
        });
    }

    public void dismissLoader() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        // ForgotPinClickListener removed itself; a new OTP can be asked for again.
        forgotPin.setOnClickListener(new ForgotPinClickListener(this));
    }

    /** The lock can't be dismissed with back: the app goes to the background instead. */
    @Override
    public void onBackPressed() {
        SharedPreferenceManager.instance.storeBooleanInPreference("back_press", true);
        moveTaskToBack(true);
    }
}
