/*
 * Dialog button listener that closes its dialog and then opens the system's details screen for
 * this app. The permission helper is stored but never read here.
 */
package app.chat2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.ui.permission.PermissionHelper;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final PermissionHelper permissionHelper;
    public final AttachmentPreviewFragment screen;

    public OpenAppSettingsListener(AttachmentPreviewFragment screen, PermissionHelper permissionHelper) {
        this.screen = screen;
        this.permissionHelper = permissionHelper;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Assigning the screen to a Context requires the screen to be a Context subtype. Its
        // package name forms the package: URI that picks this app's details page.
        Context context = this.screen;
        // Opens the system app details screen of this app in a new task
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK is needed when the context is not an Activity. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings page out of the back stack and the recents list
        // once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
