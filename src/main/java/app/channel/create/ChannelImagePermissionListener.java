/*
 * Handles the result of a Dexter multi-permission request for the channel-creation screen. When
 * every permission was granted, it asks CreateChannelFragment to open the image picker. When any
 * permission was permanently denied, it asks the fragment to show its permission dialog instead.
 */
package app.channel.create;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.ui.home.create_channel.CreateChannelFragment;

import java.util.List;

public class ChannelImagePermissionListener implements MultiplePermissionsListener {

    public final CreateChannelFragment fragment;

    public ChannelImagePermissionListener(CreateChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            CreateChannelFragment.openImagePicker(fragment);
        }

        // This is a separate check, not an else. A denial that is not permanent reaches neither
        // branch, so nothing is shown until the request is made again.
        if (report.isAnyPermissionPermanentlyDenied()) {
            CreateChannelFragment.showPermissionDialog(fragment);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing the token makes Dexter show the system prompt again right away, with no
        // rationale shown first.
        token.continuePermissionRequest();
    }
}
