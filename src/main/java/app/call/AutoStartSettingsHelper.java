/*
 * Sends the user to a device-specific screen where the app can be allowed to start or keep running
 * in the background, and shows a warning dialog explaining why. Both public methods take the
 * dialog and button arguments of a dialog click callback, so they can be wired straight to dialog
 * buttons; each dismisses the clicked dialog first. openBackgroundSettings resets the shared
 * intent field, openOemAutoStartSettings fills it in by device brand or manufacturer, and
 * startSettingsActivity launches it. If the launch fails, a toast is shown instead. Devices that
 * match no case get nothing at all.
 */
package app.call;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.chat.ResourceIds;
import app.chat.StyleRes;

import com.talvotra.utils.LogMessage;

import java.util.Locale;

public class AutoStartSettingsHelper {

    /**
     * Used for resources, dialogs and launching activities; it must be able to start activities,
     * since plain startActivity is called on it.
     */
    public Context context;
    /**
     * Shared between openOemAutoStartSettings and startSettingsActivity. It must be filled in with
     * a component or action before startSettingsActivity runs, because that method launches
     * whatever the field holds at that moment.
     */
    public Intent intent;

    public AutoStartSettingsHelper(Context context) {
        this.context = context;
    }
    /**
     * To open background settings
     * @param dialog the clicked dialog
     * @param which the clicked button
     */
    public void openBackgroundSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            // A fresh intent keeps a component or action from an earlier attempt from leaking into
            // this one.
            intent = new Intent();
            openOemAutoStartSettings();

        } catch (Exception e) {
            // Any failure while choosing or launching a screen is only logged, so the click never
            // crashes the caller.
            LogMessage.e("m0", e);
        }
    }
    /**
     * To explain the auto startup settings
     * @param dialog the clicked dialog
     * @param which the clicked button
     */
    public void showWarningDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(context,
                        StyleRes.AlertDialogStyle);
        // Title and message come from string resources, and the message is parsed as HTML so its
        // markup shows as styled text.
        alertDialog.setTitle(context.getResources().getString(ResourceIds.warning));
        String msg = context.getResources().getString(ResourceIds.warning_message);
            alertDialog.setMessage(Html.fromHtml(msg));
        alertDialog.setPositiveButton(context.getResources().getString(ResourceIds.action_Ok),
                (okDialog, okButton) -> okDialog.dismiss());
        final Dialog warningDialog = alertDialog.create();
        // Cancelling is turned off and outside touches are ignored, so the OK button is the only
        // way to close the dialog.
        warningDialog.setCancelable(false);
        warningDialog.setCanceledOnTouchOutside(false);
        warningDialog.show();
    }

    /**
     * To open auto start settings specific to Device
     */
    private void openOemAutoStartSettings() {
        // The brand is lowercased with the default locale before it is matched. For four brands, a
        // fixed settings component is set and launched through startSettingsActivity, which shows
        // a toast if that component is absent.
        switch (Build.BRAND.toLowerCase(Locale.getDefault())) {
            case "asus":
                intent.setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.powersaver.PowerSaverSettings"));
                startSettingsActivity();
                return;
            case "xiaomi":
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                startSettingsActivity();
                return;
            case "letv":
                intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                startSettingsActivity();
                return;
            case "honor":
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                startSettingsActivity();
                return;
            default:
                // Checked only when the brand matches none of the cases above.
                switch (Build.MANUFACTURER.toLowerCase(Locale.getDefault())) {
                    case "oneplus":
                    case "htc":
                        // For these two manufacturers, the generic battery optimization list is
                        // opened instead of a vendor screen.
                        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        startSettingsActivity();
                        return;
                    case "oppo":
                        // Tries up to five screens in turn, each inside the catch of the one
                        // before. First come three vendor components, then the app details page
                        // for a fixed package, and last the general app management list through
                        // startSettingsActivity. Only the first attempt uses the intent from
                        // openBackgroundSettings; each later one builds a new intent.
                        try {
                            intent.setClassName("com.coloros.safecenter",
                                    "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            LogMessage.e("m0", e);
                            try {
                                intent = new Intent();
                                intent.setClassName("com.oppo.safe",
                                        "com.oppo.safe.permission.startup.StartupAppListActivity");
                                context.startActivity(intent);
                            } catch (Exception e1) {
                                LogMessage.e("m0", e1);
                                try {
                                    intent = new Intent();
                                    intent.setClassName("com.coloros.safecenter",
                                            "com.coloros.safecenter.startupapp.StartupAppListActivity");
                                    context.startActivity(intent);
                                } catch (Exception e2) {
                                    LogMessage.e("m0", e2);
                                    try {
                                        intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:com.misarel"));
                                        context.startActivity(intent);
                                    } catch (ActivityNotFoundException e3) {
                                        LogMessage.e("m0", e3);
                                        intent = new Intent();
                                        intent.setAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                        startSettingsActivity();
                                    }
                                }
                            }
                        }
                        return;
                    case "vivo":
                        // Tries two vendor components directly. It then falls back to a third
                        // class through startSettingsActivity, so the last failure ends in a toast
                        // rather than an exception.
                        try {
                            intent.setComponent(new ComponentName("com.iqoo.secure",
                                    "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
                            context.startActivity(intent);
                        } catch (Exception e4) {
                            LogMessage.e("m0", e4);
                            try {
                                intent = new Intent();
                                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                                context.startActivity(intent);
                            } catch (Exception e5) {
                                LogMessage.e("m0", e5);
                                intent = new Intent();
                                intent.setClassName("com.iqoo.secure",
                                        "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                                startSettingsActivity();
                            }
                        }
                        return;
                    default:
                        // Any other manufacturer returns without launching anything or telling the
                        // user.
                        return;
                }
        }
    }
    /**
     * Starts the prepared settings intent, or asks the user to enable it when that fails.
     */
    private void startSettingsActivity() {
        // Every exception from the launch is caught, not just ActivityNotFoundException. The user
        // gets a short toast asking them to enable the setting by hand.
        try {
            context.startActivity(intent);
        } catch (Exception e1) {
            LogMessage.e("m0", e1);
            Toast.makeText(context, context.getResources().getString(ResourceIds.please_enable), Toast.LENGTH_SHORT).show();
        }
    }
}
