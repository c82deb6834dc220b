/*
 * Passes phone-number verification events from Firebase's PhoneAuthProvider into a
 * BottomSheetOtpFragment by writing its public fields. Success stores the SMS code and code
 * delivery stores the verification id and resend token, while a failure shows a toast. The
 * callbacks share no state other than the fragment passed to the constructor.
 */
package app.settings;

import android.app.Activity;

import com.talvotra.utils.LogMessage;

import app.chat.ResourceIds;
import app.util2.AppUtilsKt;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import org.jetbrains.annotations.NotNull;

public final class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    public final BottomSheetOtpFragment fragment;

    public PhoneVerificationCallbacks(BottomSheetOtpFragment fragments) {
        this.fragment = fragments;
    }

    @Override
    public void onVerificationCompleted(@NotNull PhoneAuthCredential phoneAuthCredential) {
        String smsCode = phoneAuthCredential.getSmsCode();
        // A credential without an SMS code leaves the fragment's smsCode unchanged.
        if (smsCode != null) {
            fragment.smsCode = smsCode;
            LogMessage.d(AppUtilsKt.getTagName(this), phoneAuthCredential.getSmsCode());
        }
    }


    @Override
    public void onVerificationFailed(@NotNull FirebaseException e) {
        // Only these two failure types show a message; any other FirebaseException produces no
        // feedback.
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            Activity activity = fragment.activity;
            assert activity != null;
            AppUtilsKt.showToast(activity, activity.getString(ResourceIds.msg_enter_valid_mobile));
        } else if (e instanceof FirebaseTooManyRequestsException)
            AppUtilsKt.showToast(fragment.activity, "Too many Request,Please Try again later");
    }

    @Override
    public void onCodeSent(@NotNull String s, @NotNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
        // The id and token are kept together so the entered code can be matched to this
        // verification, or the SMS resent with the same token.
        fragment.verificationId = s;
        fragment.resendToken = forceResendingToken;
    }
}
