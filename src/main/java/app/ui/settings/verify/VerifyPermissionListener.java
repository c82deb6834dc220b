/*
 * Reacts to the result of a multi-permission request made for the verify-account screen. When all
 * permissions are granted, it opens the Matisse picker for one image with camera capture on. When
 * any permission is permanently denied, it shows a toast through the fragment's activity. The two
 * checks are independent, so a plain denial that is not permanent shows nothing.
 */
package app.ui.settings.verify;

import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.verify_account.VerifyAccountFragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;
import java.util.Set;

public class VerifyPermissionListener implements MultiplePermissionsListener {
    public final VerifyAccountFragment fragment;

    public VerifyPermissionListener(VerifyAccountFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Continues the request without showing any rationale first.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if(report.areAllPermissionsGranted()) {
            // Configure and open the media picker for a single photo
            FragmentActivity activity = fragment.getActivity();
            Matisse host = Matisse.from(activity);
            Set<MimeType> mediaTypes = MimeType.ofImage();
            SelectionCreator picker = host.choose(mediaTypes, false);
            picker.capture(true);
            // The authority given here must match a file provider declared for the app, or
            // captured photos cannot be shared with the camera.
            picker.captureStrategy(new CaptureStrategy(true, "com.dralelix.wakanda.fileprovider", "WakandaPhotos"));
            picker.maxSelectable(1);
            int thumbSize = fragment.getResources().getDimensionPixelSize(R.dimen.dp_120);
            picker.gridExpectedSize(thumbSize);
            picker.restrictOrientation(1);
            picker.thumbnailScale(0.9f);
            picker.showPreview(false);
            picker.imageEngine(new GlideEngine());
            picker.showSingleMediaType(true);
            picker.autoHideToolbar(true);
            // Matisse.from was given the activity, so the pick is returned to the activity's
            // onActivityResult with request code 25.
            picker.forResult(25);
        }

        if (report.isAnyPermissionPermanentlyDenied()) {
            fragment.activity.showShortErrorToast(fragment.getString(R.string.permissions_needed));
        }
    }
}
