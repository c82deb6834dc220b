/*
 * Receives the Dexter result for a batch of permissions requested from PermissionRequestFragment,
 * then either moves its pager forward or complains. When every permission is granted, the pager
 * advances one page, but only from pages 0 to 4, so page 5 is never left by this path. Otherwise
 * an error snackbar names the permission at position 3, whatever was requested. A permanent denial
 * also opens the fragment's permission dialog.
 */
package app.login.permission;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.login.PermissionRequestFragment;

import java.util.List;

/**
 * Handles multiple permissions.
 */
public class MultiplePermissionsHandler implements MultiplePermissionsListener {

    /**
     * Fragment whose pager, root view, parent layout and host activity this handler reads and
     * drives.
     */
    public final PermissionRequestFragment fragment;

    public MultiplePermissionsHandler(PermissionRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        if (report.areAllPermissionsGranted()) {
            int position = fragment.viewPager.getCurrentItem();

            // Example: a grant on page 2 moves the pager to page 3, while a grant on page 5 leaves
            // it where it is.
            if (position < 5) {
                fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
            }
        } else {
            // The denial message always names the permission for position 3, not the pager's
            // current page.
            int position = 3;

            String message = String
                    .format(fragment.rootView.getContext().getString(R.string.accept_permission), fragment.getPermissionName(position));
            fragment.loginActivity.showErrorSnackbar(fragment.parentLayout, message);
        }
        // This check is separate from the branch above, so a permanent denial shows both the
        // snackbar and the permission dialog.
        if (report.isAnyPermissionPermanentlyDenied())
            PermissionRequestFragment.showPermissionDialog(fragment);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                   PermissionToken token) {
        // Resumes the request without showing a rationale first.
        token.continuePermissionRequest();
    }
}
