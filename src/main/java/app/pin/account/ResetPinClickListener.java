/*
 * Tap handler that asks PinActivity, through its static showResetPinDialog, to show the reset-PIN
 * dialog for the held activity.
 */
package app.pin.account;

import android.view.View;

import com.misarel.pinmodule.PinActivity;

public final class ResetPinClickListener implements View.OnClickListener {
    public final PinActivity activity;

    public ResetPinClickListener(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PinActivity.showResetPinDialog(activity);
    }
}
