package app.settings;

import android.app.Activity;

import com.talvotra.utils.LogMessage;

import app.chat.ResourceIds;
import app.util2.AppUtilsKt;

import f.t.e.h;
import f.t.e.l;
import f.t.e.o.k;

import org.jetbrains.annotations.NotNull;

/**
 * Phone verification callbacks that copy the received SMS code, verification id and resend token
 * onto the OTP fragment, and toast two error types.
 */
public final class PhoneVerificationCallbacks extends f.t.e.o.b0_2.b {

    public final BottomSheetOtpFragment fragment;

    public PhoneVerificationCallbacks(BottomSheetOtpFragment fragments) {
        this.fragment = fragments;
    }

    @Override
    public void a(@NotNull f.t.e.o.a0_2 phoneAuthCredential) {
        String smsCode = phoneAuthCredential.b;
        // A null code leaves any earlier fragment.smsCode untouched.
        if (smsCode != null) {
            fragment.smsCode = smsCode;
            LogMessage.d(AppUtilsKt.getTagName(this), phoneAuthCredential.b);
        }
    }


    @Override
    public void a(@NotNull h e) {
        // Only these two error types produce a toast; any other error is ignored.
        if (e instanceof k) {
            Activity activity = fragment.activity;
            assert activity != null;
            AppUtilsKt.showToast(activity, activity.getString(ResourceIds.msg_enter_valid_mobile));
        } else if (e instanceof l)
            AppUtilsKt.showToast(fragment.activity, "Too many Request,Please Try again later");
    }

    @Override
    public void a(@NotNull String s, @NotNull f.t.e.o.b0_2.a forceResendingToken) {
        // Kept on the fragment so the OTP can be checked and resent later.
        fragment.verificationId = s;
        fragment.resendToken = forceResendingToken;
    }
}
