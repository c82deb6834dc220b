/*
 * Handles removal of the profile photo. A confirmed remove dialog launches RevokeProfileImageJob
 * on the activity's coroutine scope, and isRevokeSuccessful, the DeleteApiUtils callback, resets
 * the local and stored photo state.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.talvotra.utils.DeleteApiUtils;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.SharedPreferenceManager;

import app.chat.DrawableIds;
import app.chat.ResourceIds;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.ui.voice.ConfirmDialog;

public class ProfileRemoveActivity extends ProfileImageUpload implements ConfirmDialog.Listener, DeleteApiUtils.OnRevoke {

    @Override
    public void isRevokeSuccessful(boolean isRevoked) {
        if (isRevoked) {
            imageLoaded = false;
            Intent intent = getIntent();
            TextView continueButton = ProfileRemoveActivity.this.continueButton;
            Context mContext = appContext;
            // Screens launched with is_first true switch the button text to the
            // update-and-continue label once the photo is gone.
            if (intent.getBooleanExtra("is_first", false)) {
                continueButton.setText(
                        mContext.getResources().getString(ResourceIds.action_update_continue));
            }
            userImgUrl = "";
            SharedPreferenceManager.instance.storeStringInPreference("profile_image", "");
            // Reloads the view with the cleared URL and passes the stock profile drawable.
            MediaUtils.loadImageWithGlideSecure(this, userImgUrl,
                    userCircularImageView, getResources().getDrawable(DrawableIds.profile_img));
            // Outside the start flow, the cleared image is submitted right away with
            // updateProfile(false).
            if (!profileStart) {
                updateProfile(false);
            }
        }
    }

    /**
     * Makes this screen the remove dialog's listener.
     */
    @Override
    public void showRemoveDialog() {
        actionDialog.setListener(this);
    }

    @Override
    public void listOptionSelected(int requestCode) {

    }

    @Override
    public void onDialogClosed(ConfirmDialog.DialogType dialogType, boolean isConfirmedSuccessfully) {
        if (isConfirmedSuccessfully) {
            // The job runs on the main dispatcher under ProfileStartActivity's supervisor job, so
            // onDestroy cancels it, and uncaught failures go to exceptionHandler.
            BuildersKt.launch(this, exceptionHandler, CoroutineStart.DEFAULT, (scope, continuation) -> new RevokeProfileImageJob(this).invoke(continuation));
        }
    }
}
