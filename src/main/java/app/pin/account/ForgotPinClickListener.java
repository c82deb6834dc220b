/*
 * Handles a tap on the forgot-PIN text by detaching this listener from forgotPin and asking
 * PinActivity to send the forgot-PIN OTP.
 */
package app.pin.account;

import android.view.View;
import android.widget.TextView;

import com.misarel.pinmodule.PinActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ForgotPinClickListener implements View.OnClickListener {

    public final PinActivity activity;

    public ForgotPinClickListener(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextView textView = activity.forgotPin;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("forgotPin");
            throw null;
        } else {
            // Because the listener is cleared first, further taps on forgotPin do nothing unless a
            // listener is set on it again.
            textView.setOnClickListener(null);
            PinActivity.sendForgotPinOtp(activity);
        }
    }
}
