/*
 * Dialog button listener that only dismisses the dialog it is attached to. It keeps no state, so
 * one shared INSTANCE serves every dialog.
 */
package app.chat2;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
