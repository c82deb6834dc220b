/*
 * Runs when a Remote Config task completes and decides whether to prompt for an update. It reads
 * "android_app_latest_version" as an integer version code and compares it with this build's 1052.
 * When the remote code is newer, it shows one of two non-cancellable dialogs: the flexible-update
 * dialog if "android_flexible_update" is true, otherwise the immediate-update dialog if
 * "android_immediate_update" is true. The flexible flag wins when both are set, and with neither
 * set nothing is shown. The check runs whether or not the task succeeded, using whatever values
 * the config currently holds.
 */
package app.home.ui;

import android.app.Dialog;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

public class AppUpdateCheckListener implements OnCompleteListener<Boolean> {
    public final HomeActivity activity;
    public final FirebaseRemoteConfig remoteConfig;

    public AppUpdateCheckListener(HomeActivity activity, FirebaseRemoteConfig remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
        }
        Dialog upgradeDialogValue;

        // The value must be a non-empty decimal integer string; an empty value skips the prompt,
        // and other non-numeric text makes parseInt throw NumberFormatException. For example,
        // "1060" gives 1060 > 1052 and a dialog, while "1052" shows nothing.
        if (remoteConfig.getString("android_app_latest_version") != null &&
                remoteConfig.getString("android_app_latest_version").length() != 0) {
            int versionCode = Integer.parseInt(remoteConfig.getString("android_app_latest_version"));

            // 1052 is the version code of this build.
            if (versionCode > 1052) {
                if (remoteConfig.getBoolean("android_flexible_update")) {
                    upgradeDialogValue = new Dialog(activity, R.style.ThemeDialogCustom);
                    upgradeDialogValue.setContentView(R.layout.dialog_flexible_update_app);
                    // Back presses and outside taps are both disabled, so the dialog can only be
                    // left through its buttons.
                    upgradeDialogValue.setCancelable(false);
                    upgradeDialogValue.setCanceledOnTouchOutside(false);
                    Button upgradeButton = (Button) upgradeDialogValue.findViewById(R.id.btn_upgrade);
                    ((Button) upgradeDialogValue.findViewById(R.id.btn_cancel))
                            .setOnClickListener(v -> HomeActivity.onUpdateCancelClick(upgradeDialogValue, v));
                    upgradeButton.setOnClickListener(new FlexibleUpdateClickListener(activity, upgradeDialogValue));

                    upgradeDialogValue.show();
                } else if (remoteConfig.getBoolean("android_immediate_update")) {
                    upgradeDialogValue = new Dialog(activity, R.style.ThemeDialogCustom);
                    upgradeDialogValue.setContentView(R.layout.dialog_update_app);
                    upgradeDialogValue.setCancelable(false);
                    upgradeDialogValue.setCanceledOnTouchOutside(false);
                    ((Button) upgradeDialogValue.findViewById(R.id.btn_upgrade))
                            .setOnClickListener(new ImmediateUpdateClickListener(activity, upgradeDialogValue));

                    upgradeDialogValue.show();
                }
            }
        }
    }
}
