package com.misarel.otp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.misarel.R;

import app.otp.OtpCallbacks;
import app.otp.OtpController;
import app.otp.OtpView;
import app.util2.AppUtilsKt;

/**
 * Chat OTP screen: verifies the number given in the "mobileNumber" extra (digits, country code
 * included) through OtpController. Opened by ProfileStartActivity for result (request code 4).
 */
public class OtpActivity extends AppCompatActivity implements OtpView {

    public OtpController controller;
    public AppCompatEditText[] otpFields;
    public ProgressDialog progressDialog;
    public String verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        otpFields = new AppCompatEditText[]{findViewById(R.id.otp_digit_1), findViewById(R.id.otp_digit_2),
                findViewById(R.id.otp_digit_3), findViewById(R.id.otp_digit_4), findViewById(R.id.otp_digit_5),
                findViewById(R.id.otp_digit_6)};
        ((TextView) findViewById(R.id.text_mobile_number)).setText(getMobileNumber());
        progressDialog = new ProgressDialog(this);
        controller = new OtpController(this);
        // The typed code is checked against the verification id Firebase sent (OtpController.onCodeSent).
        findViewById(R.id.view_verify).setOnClickListener(v -> {
            showProgressDialog();
            FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(controller.verificationId,
                    getOtpText(otpFields))).addOnCompleteListener(this, task -> controller.onSignInCompleted(task));
        });
        showProgressDialog();
        controller.requestOtp(false);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public OtpCallbacks getOtpCallbacks() {
        return controller;
    }

    @Override
    public String getMobileNumber() {
        return getIntent().getStringExtra("mobileNumber");
    }

    @Override
    public String getVerificationId() {
        return verificationId;
    }

    @Override
    public void setVerificationId(String verificationId) {
        this.verificationId = verificationId;
    }

    @Override
    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    public void showOtpSentState() {
        AppUtilsKt.showToast(this, getString(R.string.otp_message));
    }

    @Override
    public void showError(String errorMessage) {
        AppUtilsKt.showToast(this, errorMessage);
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showProgressDialog() {
        progressDialog.show();
    }

    @Override
    public AppCompatEditText[] getOtpFields() {
        return otpFields;
    }

    @Override
    public String getOtpText(AppCompatEditText[] fields) {
        StringBuilder otp = new StringBuilder();
        for (AppCompatEditText field : fields) {
            otp.append(field.getText());
        }
        return otp.toString();
    }

    @Override
    public void disableOtpFields(AppCompatEditText[] otpFields) {
        for (AppCompatEditText field : otpFields) {
            field.setEnabled(false);
        }
    }

    @Override
    public void enableOtpFields(AppCompatEditText[] otpFields) {
        for (AppCompatEditText field : otpFields) {
            field.setEnabled(true);
        }
    }

    @Override
    public void clearOtpFields(AppCompatEditText[] otpFields) {
        for (AppCompatEditText field : otpFields) {
            field.setText("");
        }
    }

    /** The number in the extra already starts with its country code. */
    @Override
    public String getCountryCode() {
        return "";
    }

    @Override
    public void showBlockedMessage() {
        AppUtilsKt.showToast(this, getString(R.string.msg_account_blocked));
    }

    @Override
    public void proceedToOtpEntry() {
        hideProgressDialog();
        findViewById(R.id.otp_view).setVisibility(View.VISIBLE);
        enableOtpFields(otpFields);
    }

    @Override
    public void proceedToVerify() {
        controller.requestFirebaseOtp(false);
    }
}
