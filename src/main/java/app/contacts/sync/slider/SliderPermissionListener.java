/*
 * Reacts to a single Dexter permission request made from a PermissionActivity page. A grant moves
 * the activity's ViewPager to the next page, or finishes the activity on the last page. A denial
 * shows a Snackbar naming the permission at this listener's index, and a permanent denial also
 * opens the settings dialog. The request continues without any rationale being shown.
 */
package app.contacts.sync.slider;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dralelix.wakanda.R;
import com.google.android.material.snackbar.Snackbar;
import com.dralelix.wakanda.utils.permission_slider.PermissionActivity;

public class SliderPermissionListener implements PermissionListener {
    public final PermissionActivity activity;
    public final int index;

    public SliderPermissionListener(PermissionActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        String TAG = PermissionActivity.TAG;
        int curPos = activity.viewPager.getCurrentItem();
        // Finish on the last page, otherwise move to the next one
        if (activity.viewPager.getCurrentItem() == activity.pagerAdapter.getCount() - 1) activity.finish();
        else {
            if (activity.viewPager.getCurrentItem() < activity.pagerAdapter.getCount()) 
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        String TAG = PermissionActivity.TAG;
        String permission = activity.getPermissionName(index);
        // The accept_permission string is used as a format, with the permission name as its only
        // argument.
        String permissionMessage = String.format(PermissionActivity.getActivityContext(activity).getResources().getString(R.string.accept_permission), permission);
        Snackbar.make(activity.parentLayout, permissionMessage, Snackbar.LENGTH_LONG).show();

        // The Snackbar appears on every denial, and the settings dialog follows only when the
        // denial is permanent.
        if (permissionDeniedResponse.isPermanentlyDenied()) PermissionActivity.showSettingsDialog(activity);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        String TAG = PermissionActivity.TAG;
        permissionToken.continuePermissionRequest();
    }
}
