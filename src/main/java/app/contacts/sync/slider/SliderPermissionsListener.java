/*
 * Handles the report for a group of permissions requested together from a PermissionActivity page.
 * When all of them are granted the pager moves on one page, and unlike SliderPermissionListener
 * this listener never finishes the activity.
 */
package app.contacts.sync.slider;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.R;
import com.google.android.material.snackbar.Snackbar;
import com.dralelix.wakanda.utils.permission_slider.PermissionActivity;

import java.util.List;

public class SliderPermissionsListener implements MultiplePermissionsListener {
    public final PermissionActivity activity;

    public SliderPermissionsListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            if (activity.viewPager.getCurrentItem() < activity.pagerAdapter.getCount()) {
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
            }
        } else {
            // The Snackbar always names the permission at index 3, whichever permissions in the
            // group were denied.
            String permission = activity.getPermissionName(3);
            String permissionMessage = String.format(PermissionActivity.getActivityContext(
                    activity).getResources().getString(R.string.accept_permission), permission);
            Snackbar.make(activity.parentLayout, permissionMessage, Snackbar.LENGTH_LONG).show();
        }

        // Checked after either branch, so a permanent denial shows both the Snackbar and the
        // settings dialog.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            PermissionActivity.showSettingsDialog(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // The request continues without any rationale being shown.
        permissionToken.continuePermissionRequest();
    }
}
