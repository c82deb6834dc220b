package app.profile;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.talvotra.utils.CommonUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.VideoRecUtils;

import app.chat.IdRes;
import app.chat.ResourceIds;
import app.ui.voice.ConfirmDialog;
import app.util2.AppUtilsKt;

/**
 * This activity is mainly responsible for displaying photo options during profile screen actions
 */

public class ProfilePhotoActivity extends ProfileScreenActivity implements DialogInterface.OnClickListener {

    /**
     * Displays the options to remove photo
     */
    @Override
    public void showRemovePhotoOptions() {
        // Same sheet as for adding a photo, but the flag is true, selecting the variant with
        // removal.
        CommonUtils.showBottomSheetView(this, true, this, "Profile");
    }

    /**
     * Displays the options to add photo
     *
     */
    @Override
    public void showAddPhotoOptions() {
        CommonUtils.showBottomSheetView(this, false, this, "Profile");
    }

    /**
     * Click listener for handling the photo option picked by the user
     *
     * @param dialog the dialog
     * @param which  which option is opted in the dialog
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Created fresh on every choice so that takePhoto has an instance to build its file path
        // from.
        videoRecUtils = new VideoRecUtils();
        if (which == IdRes.action_gallery) {
            // Gallery access needs both read and write storage permission. If either is missing,
            // storage permission is requested with code 233 and no picker opens.
            if (AppUtilsKt.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) && AppUtilsKt.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                try {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Request code 2 identifies the gallery result.
                    startActivityForResult(photoPickerIntent,
                            2);
                    // The flag is stored only if the picker started without throwing.
                    SharedPreferenceManager.instance.
                            storeBooleanInPreference("start_activity_for_result", true);
                } catch (Exception e) {
                    LogMessage.e(e);
                }
            } else {
                AppUtilsKt.requestStoragePermissions(this,
                        233);
            }
        } else if (which == IdRes.action_take) {
            takePhoto();
        } else if (which == IdRes.action_remove) {
            // Nothing is removed here. This only asks for confirmation in a two-button dialog.
            actionDialog.showDialog(getString(ResourceIds.msg_are_you_sure_you_want_to_remove_photo),
                    getString(ResourceIds.action_remove),
                    getString(ResourceIds.action_cancel),
                    ConfirmDialog.DialogType.DIALOG_DUAL, false);
        }
    }
}
