/*
 * Routes clicks on the profile screen's views to their actions, choosing between add and remove
 * photo options by whether userImgUrl is empty. The photo, dialog and update hooks are empty here;
 * ProfilePhotoActivity and ProfileRemoveActivity override some of them. Any click not matched here
 * falls through to handleUserClick in ProfileStartActivity.
 */
package app.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.misarel.activities.ImageViewActivity;
import com.misarel.activities.ProfileStatusActivity;
import com.talvotra.utils.LogMessage;

import app.chat.IdRes;
import app.chat.ResourceIds;
import app.ui.voice.AvatarFactory;

public class ProfileBaseActivity extends ProfileStartActivity implements View.OnClickListener {

    public AvatarFactory profileImageLoader;

    /**
     * Avatar drawable built by ProfileImageWatcher from the name text, and also used as the
     * placeholder when the profile image loads.
     */
    public Drawable profileImage;

    /**
     * Handles the click on the UI views and performs the Action.
     *
     * @param view View to be clicked.
     */
    @Override
    public void onClick(View view) {
        // Exceptions from any branch are logged and not rethrown.
        try {
            if (view.getId() == IdRes.change_profile_image) {
                if (!userImgUrl.isEmpty()) {
                    showRemovePhotoOptions();
                } else {
                    showAddPhotoOptions();
                }
            } else if (view.getId() == IdRes.text_edit) {
                // Request code 134 tags the result returned from the status editor.
                startActivityForResult(new Intent(this, ProfileStatusActivity.class),
                        134);
            } else if (view.getId() == IdRes.text_sync) {
                profileViewPresenter.saveProfile();
            } else if (view.getId() == IdRes.edit_name) {
                editUserName();
            } else if (view.getId() == IdRes.image_profile_picture) {
                // A non-empty URL means a photo exists, so tapping it opens the full-size viewer
                // instead of the add options.
                if (!userImgUrl.isEmpty()) {
                    Activity mActivity = activity;
                    String username = mActivity.getResources()
                            .getString(ResourceIds.profile_photo);
                    Intent intent = new Intent(mActivity, ImageViewActivity.class);
                    intent.putExtra("GROUP_OR_USER_NAME", username);
                    intent.putExtra("url", userImgUrl);
                    mActivity.startActivity(intent);
                } else {
                    showAddPhotoOptions();
                }
            } else {
                handleUserClick(view);
            }
        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    public void showRemovePhotoOptions() {

    }

    public void showAddPhotoOptions() {

    }

    public void showRemoveDialog() {

    }

    public void onUpdateStarted() {

    }

    public void onUpdateFinished() {

    }
}
