package app.pin.account;

import app.chat.ResourceIds;
import app.util2.AppUtilsKt;

import com.misarel.pinmodule.PinActivity;
import com.talvotra.utils.LogMessage;

import f.t.e.o.a0_2;
import f.t.e.o.b0_2;

import j.a0.c.j_2;

/**
 * Routes the three b0_2.b callbacks into PinActivity state. Each path ends by refreshing the
 * verification state or dismissing the loader.
 */
public final class PinVerificationCallbacks extends b0_2.b {

    public final PinActivity activity;

    public PinVerificationCallbacks(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override // f.t.e.o.b0_2.b
    public void a(a0_2 phoneAuthCredential) {
        j_2.d(phoneAuthCredential, "phoneAuthCredential");
        
        // With no b value the state is only refreshed. Otherwise b is stored as smsCode first, so
        // the refresh runs with it set.
        if (phoneAuthCredential.b == null) {
            activity.updateVerificationState();
        } else {
            activity.smsCode = phoneAuthCredential.b;
            activity.updateVerificationState();
            LogMessage.d(AppUtilsKt.getTagName(this), phoneAuthCredential.b);
        }
    }

    @Override // f.t.e.o.b0_2.b
    public void a(f.t.e.h authException) {
        j_2.d(authException, "e");
        // Other exception types show no message, but the loader is still dismissed below.
        if (authException instanceof f.t.e.o.k) {
            AppUtilsKt.showToast(activity, activity.getString(ResourceIds.msg_enter_valid_mobile));
            
        } else if (authException instanceof f.t.e.l) {
           AppUtilsKt.showToast(activity, "Too many Request,Please Try again later");
            
        }
        activity.dismissLoader();
    }

    @Override // f.t.e.o.b0_2.b
    public void a(String s, b0_2.a resendToken) {
        j_2.d(s, "s");
        j_2.d(resendToken, "forceResendingToken");
        AppUtilsKt.showToast(activity, "OTP sent Successfully");
        // Both values are stored before the state refresh, so it runs with them set.
        activity.verificationId = s;
        activity.resendToken = resendToken;
        activity.updateVerificationState();
    }
}
