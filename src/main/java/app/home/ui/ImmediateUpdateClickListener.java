package app.home.ui;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.HomeActivity;

import app.util.NetworkUtils;

/**
 * Upgrade button of the required-update dialog: opens the app's store page. The dialog stays up
 * (it has no cancel button), so the app can't be used until it is updated.
 */
public class ImmediateUpdateClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final Dialog dialog;

    public ImmediateUpdateClickListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.openUrl("market://details?id=" + activity.getPackageName(), activity);
    }
}
