package com.misarel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.misarel.R;
import com.talvotra.utils.LogMessage;

import app.base.MisaRelApplication;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog;

/**
 * App-lock screen used instead of the PIN screen when "Biometric" is on: asks for a fingerprint.
 * A match closes the lock with RESULT_OK; cancelling leaves the app; a lockout falls back to the
 * PIN screen, which is always set while the biometric lock is on.
 */
public class BiometricActivity extends AppCompatActivity implements BiometricListener {

    public static final String TAG = BiometricActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FingerprintDialog.FingerprintDialogBuilder promptInfo = new FingerprintDialog.FingerprintDialogBuilder(this);
        promptInfo.title = getString(R.string.title_app_name);
        promptInfo.subtitle = "";
        promptInfo.description = getString(R.string.place_finger_on_sensor);
        promptInfo.negativeButtonText = getString(R.string.txt_cancel);
        new FingerprintDialog(promptInfo).authenticate(this);
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCancel() {
        finishAffinity();
    }

    @Override
    public void onLockout() {
        startActivity(new Intent(this, MisaRelApplication.pinActivity));
        finish();
    }

    @Override
    public void onRetry() {
        LogMessage.d(TAG, "retry");
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int errorCode, CharSequence errString) {
        showMessage(String.valueOf(errString));
    }

    @Override
    public void onHelp(int helpCode, CharSequence helpString) {
        showMessage(String.valueOf(helpString));
    }

    @Override
    public void onFailed() {
        showMessage(getString(R.string.biometric_failed));
    }

    @Override
    public void onCancelClicked() {
        onCancel();
    }
}
