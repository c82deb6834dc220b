/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed. It holds no
 * state, so the single INSTANCE serves every dialog.
 */
package app.ui.permission;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private DismissListener() {
    }
}
