/*
 * Reacts to the outcome of one runtime permission requested from a page of
 * PermissionRequestFragment. A grant on the pager's last page shows a loading dialog and, two
 * seconds later, dismisses it and adds SigninFragment. A grant on an earlier page below 5 moves to
 * the next page. A denial shows an error snackbar naming the permission for the position given at
 * construction, and it opens the fragment's permission dialog when the denial is permanent.
 */
package app.login.permission;

import android.os.Handler;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.login.PermissionRequestFragment;
import com.dralelix.wakanda.ui.login.SigninFragment;

/**
 * Handles the result of permission request.
 */
public class SinglePermissionHandler implements PermissionListener {

    public final PermissionRequestFragment fragment;

    /**
     * Pager position this request belongs to; only the denial message uses it, while the grant
     * path reads the pager's live current page instead.
     */
    public final int position;

    public SinglePermissionHandler(PermissionRequestFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // This local shadows the position field and comes from the pager at the moment of the
        // grant.
        int position = fragment.viewPager.getCurrentItem();

        // Example: with 4 pages, a grant on page 3 ends the flow by moving to sign-in; a grant on
        // page 1 moves to page 2.
        if (position == fragment.pagerAdapter.getCount() - 1) {
            fragment.loginActivity.showLoadingDialog(fragment.loginActivity);
            // The no-argument Handler binds to the calling thread's Looper, so the runnable runs
            // on that thread after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.loginActivity.dismissLoadingDialog();
                    fragment.loginActivity.addFragment(new SigninFragment(), false, null);
                }
            }, 2000);
        } else if (fragment.viewPager.getCurrentItem() < 5) {
            fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        String tag = fragment.logTag;
        String message = String
                .format(fragment.rootView.getContext().getResources().getString(R.string.accept_permission),
                        fragment.getPermissionName(position));
        fragment.loginActivity.showErrorSnackbar(fragment.parentLayout, message);

        // Runs after the snackbar, so a permanent denial shows both the message and the dialog.
        if (response.isPermanentlyDenied())
            PermissionRequestFragment.showPermissionDialog(fragment);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                   PermissionToken token) {
        String tag = fragment.logTag;
        // Continues the request straight away without showing a rationale.
        token.continuePermissionRequest();
    }
}
