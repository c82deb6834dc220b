package app.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

/**
 * Operations a profile screen exposes to its helpers, implemented by ProfileScreenActivity.
 */
public interface ProfileScreen {
  /** Get the container activity. */
  Activity getContext();

  /** Get the intent the activity was started with. */
  Intent getLaunchIntent();

  /**
   * Get the status text view.
   *
   * @return status text view
   */
  TextView getStatusTextView();

  /**
   * Set the activity toolbar.
   *
   * @param toolbar toolbar
   */
  void setToolbar(Toolbar toolbar);

  ActionBar getActionBarView();

  void updateEmail(Intent data);

  void handleGalleryResult(Intent data);

  void updateName(Intent data);

  void saveAndUploadImage();

  File getTempPhotoFile();

  void initTempPhotoFile();

  void setEditDisabled(boolean editDisabled);

  /**
   * Shows the stored status again when it differs from the current one.
   */
  void refreshUserStatus();

  void loadProfileData();
}
