/*
 * Implements the ProfileScreen operations on top of inherited state: the user fields, text views,
 * continueButton, progressDialog, imageTaskUpload and the mFileTemp photo file. Profile values are
 * read from SharedPreferenceManager and compared with the edited values. A difference relabels the
 * continue button on a first launch (the "is_first" intent extra), and unless profileStart is set,
 * it is pushed with updateProfile. For the photo, initTempPhotoFile chooses mFileTemp,
 * handleGalleryResult copies the picked image into it and crops it, and saveAndUploadImage uploads
 * that file.
 */
package app.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.talvotra.utils.CommonUtils;
import com.talvotra.utils.ImagePopUpUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUploadHelper;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.chat.DrawableIds;
import app.chat.ResourceIds;
import app.ui.voice.ProgressDialog2;

/**
 * Profile screen that loads, edits and uploads the user's profile data.
 */
public class ProfileScreenActivity extends ProfileRemoveActivity implements ProfileScreen {
  /**
   * Guards loadProfileData so stored values are read into the views once per activity instance;
   * later calls do nothing.
   */
  public boolean isLoaded = false;

  @Override
  public ActionBar getActionBarView() {
    return getSupportActionBar();
  }

  @Override
  public void refreshUserStatus() {
    // Acts only when the stored status differs from the field, so a repeated call with no change
    // leaves the text and the button alone.
    if (!SharedPreferenceManager.instance.getStringFromPreference("user_status").
            equals(userStatus)) {
      if (getIntent().getBooleanExtra("is_first", false)) {
        continueButton.setText(appContext.getResources().getString(ResourceIds.action_update_continue));
      }
      setUserStatus(Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("user_status")));
    }
  }

  @Override
  public File getTempPhotoFile() {
    return mFileTemp;
  }

  @Override
  public void loadProfileData() {
    if (!isLoaded) {
      isLoaded = true;
      // Each stored value passes through returnEmptyStringIfNull, so a missing key shows as an
      // empty field rather than null.
      String userEmail = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference(
              "email"));
      userEmailTextView.setText(userEmail);
      userName = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference(
              "profile_name"));
      userNameTextView.setText(userName);
      mobileNumber = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference(
              "mobile_number"));
      mobileNumberTextView.setText(Utils.getFormattedPhoneNumber(mobileNumber));
      userImgUrl = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference(
              "profile_image"));
      // The image is loaded only while updateClickedOnStart is set, with profile_img as the
      // placeholder. The flag is cleared at the end so this happens once.
      if (updateClickedOnStart) {
        MediaUtils.loadImageWithGlideSecure(this, userImgUrl, userCircularImageView,
                getResources().getDrawable(DrawableIds.profile_img));
      }
      userStatus = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference(
              "user_status"));
      // An empty stored status is seeded with default_status and then read back, so the field and
      // the preference hold the same text.
      if (userStatus.isEmpty()) {
        SharedPreferenceManager.instance.storeStringInPreference("user_status",
                getString(ResourceIds.default_status));
        userStatus = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference(
                "user_status"));
      }
      setUserStatus(userStatus);

      updateClickedOnStart = false;
    }
  }

  @Override
  public void initTempPhotoFile() {
    // Both branches use the name temp_photo, so each new pick overwrites the last one. This method
    // must run before any other method that uses mFileTemp.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo");
    } else {
      mFileTemp = new File(this.getFilesDir(), "temp_photo");
    }
  }

  @Override
  public void setToolbar(Toolbar toolbar) {
    setSupportActionBar(toolbar);
  }

  public void onProfileUploaded(String url, String error, String bytesTransferred) {
    LogMessage.d("MyProfileFragment", "callback called");
    // A null url keeps the previous userImgUrl, so the comparison below then checks that older
    // value against the stored one.
    if (url != null) {
      userImgUrl = url;
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
    }
    if (!SharedPreferenceManager.instance.getStringFromPreference("profile_image").
            equals(userImgUrl)) {
      updateProfile(true);
    } else if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void setEditDisabled(boolean editDisabled) {
    // When true, this stops updateEmail and updateName from calling updateProfile, although they
    // still relabel the button.
    this.profileStart = editDisabled;
  }

  @Override
  public Intent getLaunchIntent() {
    return getIntent();
  }

  @Override
  public void saveAndUploadImage() {
    try {
      // BitmapFactory.decodeFile returns null when the file cannot be decoded. The compress call
      // then throws, and the catch logs it without starting an upload.
      Bitmap userImageBitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
      userCircularImageView.setImageBitmap(userImageBitmap);

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      userImageBitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes);
      (progressDialog = new ProgressDialog2(this)).showProgress();
      // The upload is fully configured before uploadMeadia starts it: no recipient, the temp file
      // under its own name, and the PROFILE multipart type.
      imageTaskUpload.setToUser("");
      imageTaskUpload.setFileToBeUploaded(mFileTemp);
      imageTaskUpload.setFileName(mFileTemp.getName());
      imageTaskUpload.setMultiPartType(MediaUploadHelper.MultiPartType.PROFILE);
      imageTaskUpload.uploadMeadia();
      MediaUploadHelper.setMediaType(MediaUploadHelper.MediaFormat.IMAGE);
      // Completion is routed to an UploadListener built around this activity.
      imageTaskUpload.setUploadTaskCompletedListener(new UploadListener(this));
    } catch (Exception e) {
      LogMessage.e(e);
    }
  }

  @Override
  public TextView getStatusTextView() {
    return userStatusTextView;
  }

  @Override
  public void updateEmail(Intent data) {
    // The new address comes from the "title" extra of the result intent.
    userEmailTextView.setText(data.getStringExtra("title"));

    if (!SharedPreferenceManager.instance.getStringFromPreference("email").
            equals(userEmailTextView.getText().toString())) {
      if (getIntent().getBooleanExtra("is_first", false)) {
        continueButton.setText(appContext.getResources().getString(ResourceIds.action_update_continue));
      }
    }
    // Saving requires both that editing is enabled and that the shown email differs from the
    // stored one.
    if (!profileStart &&
            !SharedPreferenceManager.instance.getStringFromPreference("email").
                    equals(userEmailTextView.getText().toString())) {
      updateProfile(false);
    }
  }

  @Override
  public void handleGalleryResult(Intent resultIntent) {
    InputStream is = null;
    FileOutputStream os = null;
    try {
      final Uri selectedImage = resultIntent.getData();

      is = this.getContentResolver().openInputStream(selectedImage);
      // mFileTemp must be set by initTempPhotoFile first. The picked image is copied over it before
      // cropping.
      os = new FileOutputStream(mFileTemp);

      ImagePopUpUtils.copyStream(is, os);
      os.close();
      if (is != null) {
        is.close();
      }
      LogMessage.v("profile_issue", "handleImageFromGallery");

      // Cropping works on the local copy in mFileTemp, not on the content URI.
      CommonUtils.cropImage(this, mFileTemp);
    } catch (Exception e) {
      LogMessage.e(e);
    } finally {
      closeQuietly(os);
      closeQuietly(is);
    }
  }

  /**
   * Close errors are logged, not thrown, so a failing close in a finally block cannot replace an
   * exception already being handled. Null streams are skipped, as happens when opening the input
   * failed first.
   */
  private static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      LogMessage.e(e);
    }
  }

  @Override
  public void updateName(Intent data) {
    // getStringExtra returns null when the "title" extra is missing, which leaves userName null.
    userName = data.getStringExtra("title");
    userNameTextView.setText(userName);

    if (!SharedPreferenceManager.instance.getStringFromPreference("profile_name").
            equals(userName)) {
      if (getIntent().getBooleanExtra("is_first", false)) {
        continueButton.setText(appContext.getResources().getString(ResourceIds.action_update_continue));
      }
    }
    if (!profileStart &&
            !SharedPreferenceManager.instance.getStringFromPreference("profile_name").
                    equals(userName)) {
      updateProfile(false);
    }
    // Because the view was just set to userName, this branch is taken when the shown text is empty
    // or differs from it, as with an empty title. It then repeats the label and save steps above.
    if (TextUtils.isEmpty(userNameTextView.getText().toString())
            || !userName
            .equals(
                    userNameTextView.getText().toString()))
    {
      userNameTextView.setText(userName);
      if (!SharedPreferenceManager.instance.getStringFromPreference("profile_name").
              equals(userName)) {
        if (getIntent().getBooleanExtra("is_first", false)) {
          continueButton.setText(appContext.getResources().getString(ResourceIds.action_update_continue));
        }
      }

      if (!profileStart &&
              !SharedPreferenceManager.instance.getStringFromPreference("profile_name").
                      equals(userName)) {
        updateProfile(false);
      }
    }
  }
}
