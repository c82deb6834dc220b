/*
 * Dexter listener for the transaction detail screen's permission request: when every permission is
 * granted it shares a screenshot of the fragment's parent layout, and when any is permanently
 * denied it opens the settings dialog.
 */
package wallet.transaction.detail;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.ui.home.wallet.transaction_detail.ViewTransactionFragment;

import app.contacts.sync.CardHighlighter;
import com.dralelix.wakanda.utils.permission_slider.PermissionActivity;

import java.util.List;

public class TransactionPermissionListener implements MultiplePermissionsListener {
    public final ViewTransactionFragment fragment;

    public TransactionPermissionListener(ViewTransactionFragment transactionFragment) {
        fragment = transactionFragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        if (report.areAllPermissionsGranted())
        {
            // The fragment's rootView must be set by the time the report arrives, since its
            // context is used here.
            CardHighlighter.shareScreenshot(fragment.parentRelativeLayout,
                    fragment.rootView.getContext(), false);
        }

        if (report.isAnyPermissionPermanentlyDenied())
        {
            PermissionActivity.showSettingsDialog(fragment.rootView.getContext());
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues the request without showing a rationale; Dexter needs continue or cancel here
        // before it goes on.
        token.continuePermissionRequest();
    }
}
