/*
 * Receives the result of a profile image upload and updates the screen from it. onUpdateFinished
 * registers this activity as the upload's completion listener, after which onApiResponse gets the
 * uploaded image URL or null. A non-null URL replaces userImgUrl and is shown in the circular
 * image view. If editing is enabled and the URL differs from the stored image, it is saved through
 * updateProfile(true). The progress dialog is dismissed whether or not a URL came back.
 */
package app.profile;

import com.talvotra.utils.MediaUploadHelper;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.SharedPreferenceManager;

import app.chat.dispatch.ErrorLogger;

public class ProfileImageUpload extends ProfileEditActivity
        implements MediaUploadHelper.OnUploadCompleted {
    public static final String TAG = ProfileImageUpload.class.getSimpleName();

    @Override
    public void onUpdateFinished() {
        try {
            imageTaskUpload.setUploadTaskCompletedListener(this);
        } catch (Exception e) {
           e.getMessage();
        }
    }

    @Override
    public void onApiResponse(String imageUrl, String error, String bytesTransferred) {
        try {
            if (imageUrl != null) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                userImgUrl = imageUrl;
                if (!userImgUrl.isEmpty()) {
                    MediaUtils.loadImageWithGlideSecure(appContext, userImgUrl, userCircularImageView,
                            userCircularImageView.getDrawable());
                }
                if (!profileStart && !SharedPreferenceManager.instance.getStringFromPreference(
                        "profile_image").equals(userImgUrl)) {
                    updateProfile(true);
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Errors are logged rather than rethrown, so this callback never throws back into the
            // upload helper.
            ErrorLogger.logError(e);
        }
    }
}
