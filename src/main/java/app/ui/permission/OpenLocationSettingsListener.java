/*
 * Dialog button listener that closes the dialog and opens the system location settings screen
 * through the stored Context.
 */
package app.ui.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    private final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dismisses first, so the dialog is already gone when the user comes back from settings.
        context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    public OpenLocationSettingsListener(Context context) {
        this.context = context;
    }
}
