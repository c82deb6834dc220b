/*
 * Receives Dexter's answer to the storage permission request made by UploadFragment. A grant opens
 * the fragment's video picker, a denial shows a dialog offering the app's settings page or cancel,
 * and a rationale request simply continues.
 */
package app.upload.ui;

import android.app.AlertDialog;

import androidx.appcompat.R;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class UploadPermissionListener implements PermissionListener {
	public final UploadFragment fragment;
	public UploadPermissionListener(UploadFragment uploadFragment) {
		fragment = uploadFragment;
	}

	@Override
	public void onPermissionGranted(PermissionGrantedResponse response) {
		fragment.openFilePicker();
	}

	@Override
	public void onPermissionDenied(PermissionDeniedResponse response) {
		// The theme comes from androidx.appcompat.R, so the app's own strings below are referred
		// to by their full package.
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
		builder.setTitle(fragment.getString(com.dralelix.wakanda.R.string.need_permissions));
		builder.setMessage(fragment.getString(com.dralelix.wakanda.R.string.this_app_needs_permission));
		builder.setPositiveButton(fragment.getString(com.dralelix.wakanda.R.string.goto_settings), (dialog, which) -> fragment.onOpenSettingsClick(dialog, which));
		builder.setNegativeButton(fragment.getString(com.dralelix.wakanda.R.string.cancel), UploadFragment::dismissDialog);
		builder.show();
	}

	@Override
	public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
		// Continuing at once means no rationale is shown before the permission request goes on.
		token.continuePermissionRequest();
	}
}
