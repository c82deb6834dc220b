package app.home.ui;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.HomeActivity;

import app.util.NetworkUtils;

/**
 * Upgrade button of the optional-update dialog: closes the dialog and opens the app's store page.
 */
public class FlexibleUpdateClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final Dialog dialog;

    public FlexibleUpdateClickListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        NetworkUtils.openUrl("market://details?id=" + activity.getPackageName(), activity);
    }
}
