/*
 * Permission result handler for ProofAddressBlackFragment that opens the camera once every
 * requested permission is granted. It then creates an image file through the fragment, stores it
 * in selectedFile, exposes it through a FileProvider URI as the capture output and starts the
 * camera for a result. When any permission is permanently denied, it shows a dialog whose buttons
 * go to the fragment's app settings handler or dismiss it. It reads and writes the fragment's
 * fields directly, so rootView and settingsActivity must already be set when the report arrives.
 */
package app.ui.proof;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.address_black.ProofAddressBlackFragment;

import java.io.IOException;
import java.util.List;

public class AddressPermissionListener implements MultiplePermissionsListener {

    public final ProofAddressBlackFragment fragment;

    public AddressPermissionListener(ProofAddressBlackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // Launch the camera, writing the photo into a file shared through the FileProvider
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Skips the launch when no installed app handles the capture intent; starting it
            // anyway would throw ActivityNotFoundException.
            if (intent.resolveActivity(this.fragment.rootView.getContext().getPackageManager()) != null) {
                try {
                    // If creating the file throws, a toast is shown and the camera is not
                    // launched.
                    this.fragment.selectedFile = this.fragment.createImageFile();
                } catch (IOException e) {
                    this.fragment.settingsActivity.showToast(this.fragment.getString(R.string.image_capture_failed));
                    return;
                }
                if (this.fragment.selectedFile != null) {
                    // "output" is the MediaStore extra that tells the camera where to write the
                    // full-size image. A content URI from FileProvider is used because file URIs
                    // cannot be shared with other apps on recent Android versions.
                    intent.putExtra("output",
                            FileProvider.getUriForFile(this.fragment.rootView.getContext(),
                                    "com.dralelix.wakanda.fileprovider", this.fragment.selectedFile));
                    // The fragment's result handler receives this capture under request code 2.
                    this.fragment.startActivityForResult(intent, 2);
                }
            }
        }

        // Checked independently of the grant branch, so it runs whenever the report contains a
        // permanent denial.
        if (report.isAnyPermissionPermanentlyDenied()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity(),
                    R.style.Theme_AppCompat_DayNight);
            builder.setTitle(this.fragment.getString(R.string.need_permissions));
            builder.setMessage(this.fragment.getString(R.string.need_permission_app));
            builder.setPositiveButton(this.fragment.getString(R.string.goto_settings),
                    (dialog, which) -> this.fragment.openAppSettings(dialog, which));
            builder.setNegativeButton(this.fragment.getString(R.string.cancel), ProofAddressBlackFragment::dismissDialog);
            builder.show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Goes straight on to the system prompt without showing an explanation first.
        token.continuePermissionRequest();
    }
}
