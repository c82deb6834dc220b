/*
 * Dialog button handler that starts a PinEntryChange screen from the held PinActivity with the
 * extra TYPE set to "CHANGE", then dismisses the dialog.
 */
package app.pin.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.misarel.pinmodule.PinActivity;
import com.misarel.pinmodule.PinEntryChange;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePinDialogListener implements DialogInterface.OnClickListener {
    public final PinActivity activity;

    public ChangePinDialogListener(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkParameterIsNotNull(dialogInterface, "dialog");

        Activity pinActivity = this.activity;

        // A null activity ends in a NullPointerException before any Intent is built.
        if (pinActivity == null) {
            throw null;
        }
        Intent intent = new Intent(pinActivity, PinEntryChange.class);
        intent.putExtra("TYPE", "CHANGE");
        pinActivity.startActivity(intent);
        // Dismissal follows startActivity, so the dialog closes only after the new screen has been
        // requested.
        dialogInterface.dismiss();
    }
}
