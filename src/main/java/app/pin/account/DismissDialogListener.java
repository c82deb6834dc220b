/*
 * Stateless dialog button handler that only dismisses the dialog; the shared instance can be
 * reused for any number of dialogs.
 */
package app.pin.account;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // A null dialog fails this check before dismiss is reached.
        Intrinsics.checkParameterIsNotNull(dialogInterface, "dialog");
        dialogInterface.dismiss();
    }
}
