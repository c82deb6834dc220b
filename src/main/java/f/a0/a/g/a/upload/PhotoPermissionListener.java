/*
 * Dexter listener that reacts to a multiple-permission check for the profile fragment. When every
 * permission is granted, it builds and launches a Matisse image picker with camera capture from
 * the fragment's activity. When any permission is permanently denied, it shows a dialog whose
 * buttons are handled by ProfileFragment. The two report checks are separate ifs, each tested on
 * every check.
 */
package f.a0.a.g.a.upload;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.profile.ProfileFragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;
import java.util.Set;

/**
 * Dexter callback that opens the photo picker once all permissions are granted.
 */

public class PhotoPermissionListener implements MultiplePermissionsListener {

    public final ProfileFragment profileFragment;

    public PhotoPermissionListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Lets Dexter go on to the system permission prompt without showing a rationale of its
        // own.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // check for granted permissions
        if (report.areAllPermissionsGranted()){
            ProfileFragment fragment = profileFragment;
            FragmentActivity activity = fragment.getActivity();
            Matisse host = Matisse.from(activity);
            Set<MimeType> mediaTypes = MimeType.ofImage();
            // Picker over image MIME types; every call below configures this one builder, and
            // nothing opens until forResult.
            SelectionCreator options = host.choose(mediaTypes, false);
            options.capture(true);
            // Camera shots are written through this FileProvider authority, which has to match the
            // provider the app declares or capture will fail.
            CaptureStrategy andClearOrphanedFiles = new CaptureStrategy(true, "com.dralelix.wakanda.fileprovider", "WakandaPhotos");
            options.captureStrategy(andClearOrphanedFiles);
            // At most one image can be chosen.
            options.maxSelectable(1);
            int dimensionPixelSize = fragment.getResources().getDimensionPixelSize(R.dimen.dp_120);
            options.gridExpectedSize(dimensionPixelSize);
            options.restrictOrientation(1);
            options.thumbnailScale(0.90f);
            GlideEngine imageTransformer = new GlideEngine();
            options.imageEngine(imageTransformer);
            options.showSingleMediaType(true);
            options.autoHideToolbar(true);
            options.showPreview(false);
            // Launches the picker; the result comes back to the activity under request code 25, so
            // the result handler must test for that same code.
            options.forResult(25);
        }
        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied()) {
            // show alert dialog navigating to Settings
            ProfileFragment fragment = profileFragment;
            // After a permanent denial the system no longer prompts, so this dialog is the way to
            // reach the app settings.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.Theme_AppCompat_DayNight);
            builder.setTitle(fragment.getString(R.string.need_permissions));
            builder.setMessage(fragment.getString(R.string.this_app_needs_permission));
            builder.setPositiveButton(fragment.getString(R.string.goto_settings), (dialog, which) -> fragment.openAppSettings(dialog, which));
            builder.setNegativeButton(fragment.getString(R.string.cancel), ProfileFragment::cancelDialog);
            builder.show();
        }
    }

}
