package f.a0.a.g.a.upload;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.profile.ProfileFragment;

import app.core.client.widget.picker.MediaTypes;
import app.core.client.widget.picker.PickerBuilder;
import app.core.client.widget.picker.PickerHost;
import app.core.client.widget.picker.engine.impl.ImageTransformer;
import app.core.client.widget.picker.internal.config.FileProviderConfig;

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

    /**
     * Continuing without a rationale lets the system permission prompt appear at once.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // check for granted permissions
        if (report.areAllPermissionsGranted()){
            ProfileFragment fragment = profileFragment;
            // The fragment must be attached; getActivity() returns null otherwise.
            FragmentActivity activity = fragment.getActivity();
            PickerHost host = new PickerHost(activity);
            Set<MediaTypes> mediaTypes = MediaTypes.types();
            PickerBuilder options = new PickerBuilder(host, mediaTypes, false);
            options.pickerOptions.showCamera = true;
            FileProviderConfig andClearOrphanedFiles = new FileProviderConfig(true, "com.dralelix.wakanda.fileprovider", "WakandaPhotos");
            options.pickerOptions.fileProviderConfig = andClearOrphanedFiles;
            options.setSelectionLimit(1);
            // The size comes from a dimension resource, so it is converted to pixels for the
            // screen's density.
            int dimensionPixelSize = fragment.getResources().getDimensionPixelSize(R.dimen.dp_120);
            options.pickerOptions.imageSize = dimensionPixelSize;
            options.pickerOptions.mode = 1;
            options.setQuality(0.90f);
            ImageTransformer imageTransformer = new ImageTransformer();
            options.pickerOptions.imageTransformer = imageTransformer;
            options.pickerOptions.multipleSelection = true;
            options.pickerOptions.compressImage = true;
            options.pickerOptions.allowVideo = false;
            options.start(25);
        }
        // check for permanent denial of any permission
        if (report.isAnyPermissionPermanentlyDenied()) {
            // show alert dialog navigating to Settings
            ProfileFragment fragment = profileFragment;
            // The dialog theme comes from another library's R class, not from the app's own
            // resources.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), com.horcrux.svg.R.style.Theme_AppCompat_DayNight);
            builder.setTitle(fragment.getString(R.string.need_permissions));
            builder.setMessage(fragment.getString(R.string.this_app_needs_permission));
            // The positive button hands control back to the fragment, which handles opening
            // Settings.
            builder.setPositiveButton(fragment.getString(R.string.goto_settings), (dialog, which) -> fragment.onGoToSettingsClick(dialog, which));
            // Cancel uses a static handler on ProfileFragment, so it needs no fragment instance.
            builder.setNegativeButton(fragment.getString(R.string.cancel), ProfileFragment::onCancelClick);
            builder.show();
        }
    }

}
