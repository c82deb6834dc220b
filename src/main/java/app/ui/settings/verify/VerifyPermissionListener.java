package app.ui.settings.verify;

import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.verify_account.VerifyAccountFragment;

import java.util.List;
import java.util.Set;

/**
 * Opens the single-photo picker only when every permission is granted.
 */
public class VerifyPermissionListener implements MultiplePermissionsListener {
    public final VerifyAccountFragment fragment;

    public VerifyPermissionListener(VerifyAccountFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // The request continues without showing a rationale first.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // If only some permissions are granted and none is permanently denied, nothing happens at
        // all.
        if(report.areAllPermissionsGranted()) {
            // Configure and open the media picker for a single photo
            FragmentActivity activity = fragment.getActivity();
            f.a0.a.h.y.a host = new f.a0.a.h.y.a(activity);
            Set<f.a0.a.h.y.b> mediaTypes = f.a0.a.h.y.b.a();
            f.a0.a.h.y.c picker = new f.a0.a.h.y.c(host, mediaTypes, false);
            picker.b_4.k = true;
            picker.b_4.l = new f.a0.a.h.y.f.a.b(true, "com.dralelix.wakanda.fileprovider", "WakandaPhotos");
            picker.b(1);
            // Thumbnail size is the dp_120 resource converted to pixels for the current screen
            // density.
            int thumbSize = fragment.getResources().getDimensionPixelSize(R.dimen.dp_120);
            f.a0.a.h.y.f.a.e options = picker.b_4;
            options.n = thumbSize;
            options.e = 1;
            picker.a(0.9f);
            picker.b_4.w = false;
            f.a0.a.h.y.d.a.a transformer = new f.a0.a.h.y.d.a.a();
            // options is read again from picker.b_4 so these writes land on the picker's current
            // options object.
            options = picker.b_4;
            options.p = transformer;
            options.c = true;
            options.t = true;
            picker.a(25);
        }

        // This is checked separately, so a permanent denial shows the toast even though no picker
        // was opened.
        if (report.isAnyPermissionPermanentlyDenied()) {
            fragment.activity.showShortErrorToast(fragment.getString(R.string.permissions_needed));
        }
    }
}
