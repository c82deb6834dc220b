/*
 * Receives phone-verification results for PinActivity and writes them into its fields: the
 * auto-retrieved SMS code, or the verification ID and resend token when a code is sent. Failures
 * show a toast for two known exception kinds and then dismiss the loader.
 */
package app.pin.account;

import app.chat.ResourceIds;
import app.util2.AppUtilsKt;

import com.misarel.pinmodule.PinActivity;
import com.talvotra.utils.LogMessage;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Routes the three PhoneAuthProvider callbacks into PinActivity state. Each path ends by refreshing the
 * verification state or dismissing the loader.
 */
public final class PinVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    /**
     * Activity whose smsCode, verificationId and resendToken fields these callbacks write, and
     * whose state refresh they trigger.
     */
    public final PinActivity activity;

    public PinVerificationCallbacks(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
        Intrinsics.checkParameterIsNotNull(phoneAuthCredential, "phoneAuthCredential");
        
        // With no SMS code the state is only refreshed. Otherwise the code is stored as smsCode first, so
        // the refresh runs with it set.
        if (phoneAuthCredential.getSmsCode() == null) {
            activity.updateVerificationState();
        } else {
            activity.smsCode = phoneAuthCredential.getSmsCode();
            activity.updateVerificationState();
            // The received code is logged at debug level under this class's tag name.
            LogMessage.d(AppUtilsKt.getTagName(this), phoneAuthCredential.getSmsCode());
        }
    }

    @Override
    public void onVerificationFailed(FirebaseException authException) {
        Intrinsics.checkParameterIsNotNull(authException, "e");
        // Invalid credentials show the enter-valid-mobile message and rate limiting shows a
        // retry-later toast; any other FirebaseException shows no toast.
        if (authException instanceof FirebaseAuthInvalidCredentialsException) {
            AppUtilsKt.showToast(activity, activity.getString(ResourceIds.msg_enter_valid_mobile));
            
        } else if (authException instanceof FirebaseTooManyRequestsException) {
           AppUtilsKt.showToast(activity, "Too many Request,Please Try again later");
            
        }
        // The loader is dismissed on every failure, whether or not a toast was shown.
        activity.dismissLoader();
    }

    @Override
    public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken resendToken) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        Intrinsics.checkParameterIsNotNull(resendToken, "forceResendingToken");
        AppUtilsKt.showToast(activity, "OTP sent Successfully");
        // verificationId and resendToken are stored before the refresh, so updateVerificationState
        // runs with both set.
        activity.verificationId = s;
        activity.resendToken = resendToken;
        activity.updateVerificationState();
    }
}
