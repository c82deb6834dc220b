package app.kyc.upgrade;

import android.webkit.PermissionRequest;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Answers the KYC web form's permission request once Dexter has asked for storage and camera:
 * granted when every permission was granted, denied otherwise.
 */
public class PermissionListener implements MultiplePermissionsListener {

    public final KycUpgradeFragment fragment;
    public final PermissionRequest request;

    public PermissionListener(KycUpgradeFragment fragment, PermissionRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> permissions,
                                                   PermissionToken token) {
        token.continuePermissionRequest();
    }
}
