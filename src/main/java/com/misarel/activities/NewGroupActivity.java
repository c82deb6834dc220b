/*
 * Lets the user name a new group, optionally give it a photo, and then go on to pick members.
 * onPostCreate wires the views. Tapping the group image opens a list dialog whose choice comes
 * back through listOptionSelected. Gallery and camera results arrive in onActivityResult, which
 * crops the image, shows it and uploads it; onApiResponse then records the uploaded path in
 * imageUrl. Tapping Next passes the name and imageUrl to SelectionActivity, and an OK result from
 * that screen closes this one with the same result. The handlers share imageUrl, photoChanged,
 * tempPhotoFile, progressDialog and the emoji controller's emojiShowing flag.
 */
package com.misarel.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.misarel.views.CircularImageView;
import com.talvotra.utils.CommonUtils;
import com.talvotra.utils.ImagePopUpUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUploadHelper;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.RequestCode;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.ui.voice.ConfirmDialog;
import app.ui.voice.ProgressDialog2;
import app.chat.groups.GroupNameWatcher;
import app.call.EmojiKeyboardController;
import app.call.ImageUtils;
import app.call.MaxLengthInputFilter;
import chat.base.ChatBaseActivity;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.util2.AppUtilsKt;

/**
 * <p>
 * This class gives a screen for new group creation. Also it allows user to add
 * members initially for the group created.
 */
public class NewGroupActivity extends ChatBaseActivity implements
        View.OnClickListener, ConfirmDialog.Listener, MediaUploadHelper.OnUploadCompleted,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener,
        TextView.OnEditorActionListener {

    /**
     * Target for gallery copies and the file that is cropped, decoded and uploaded; it is assigned
     * at the end of onPostCreate.
     */
    public File tempPhotoFile;

    /**
     * The img_group.
     */
    public CircularImageView groupImage;

    /**
     * The edit_new_group_name.
     */
    public EmojiconEditText groupNameEdit;

    /**
     * The txt_size.
     */
    public TextView sizeTextView;

    /**
     * A new dialog is created for each crop result; it stays null until the first one.
     */
    public ProgressDialog2 progressDialog;

    /**
     * Starts empty, so the first Glide load in onPostCreate shows only the placeholder group icon.
     */
    public String imageUrl = "";

    /**
     * Set to true once a cropped image is shown. It decides whether the picker dialog offers a
     * third, remove option, and it is reset by that removal or by a failure while showing the
     * crop.
     */
    public boolean photoChanged;

    /**
     * Its emojiShowing flag is read by Next, back, resume and configuration handling to close the
     * panel first.
     */
    public EmojiKeyboardController emojiPopup;

    public ImageView smileyButton;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_new_group);
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final Toolbar toolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        AppUtilsKt.setupToolbar(this, toolbar, getSupportActionBar(), getString(ResourceIds.action_new_group));

        // The txt_create view serves as the Next button; its clicks reach onClick alongside the
        // image and smiley views.
        final TextView textView = (TextView) findViewById(IdRes.txt_create);
        textView.setText(getString(ResourceIds.text_next));
        textView.setOnClickListener(this);
        smileyButton = (ImageView) findViewById(IdRes.img_grp_smiley);
        emojiPopup = new EmojiKeyboardController(this);
        emojiPopup.emojiButton = smileyButton;

        groupImage = (CircularImageView) findViewById(IdRes.img_group);
        // imageUrl is still empty at this point, so the drawable passed last is what appears.
        MediaUtils.loadImageWithGlideSecure(this,imageUrl,groupImage,getResources().getDrawable(DrawableIds.icon_group));
        groupNameEdit = (EmojiconEditText) findViewById(IdRes.edit_new_group_name);
        emojiPopup.bindEditText(groupNameEdit);
        // Group name is limited to 25 characters
        final MaxLengthInputFilter[] fArray = new MaxLengthInputFilter[1];
        fArray[0] = new MaxLengthInputFilter(25);
        groupNameEdit.setFilters(fArray);
        sizeTextView = (TextView) findViewById(IdRes.txt_size);

        groupNameEdit.addTextChangedListener(new GroupNameWatcher(this));

        // set onclick listener
        groupImage.setOnClickListener(this);
        smileyButton.setOnClickListener(this);
        // The state string is compared with the value of Environment.MEDIA_MOUNTED. If storage is
        // mounted the file goes in the external storage root, otherwise in the app's private files
        // directory, with the same name either way.
        tempPhotoFile = "mounted".equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), "temp_photo")
                : new File(getFilesDir(), "temp_photo");
    }

    @Override
    public void listOptionSelected(final int position) {
        switch (position) {
            case 0:
                // Choose from gallery
                if (AppUtilsKt.hasPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, RequestCode.FROM_GALLERY);
                        // onActivityResult sets this flag back to false for every result it
                        // receives.
                        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", true);
                    } catch (Exception e) {
                        LogMessage.e(e);
                    }
                } else {
                    // Without read permission the picker is not opened; a permission request
                    // tagged 239 is made instead.
                    AppUtilsKt.requestCameraStoragePermissions(activity, 239);
                }
                break;
            case 1:
                // Take a photo
                if (AppUtilsKt.hasPermission(appContext, Manifest.permission.CAMERA) && AppUtilsKt.hasPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String path = Environment.getExternalStorageDirectory() + "/"
                            + getString(ResourceIds.title_app_name)
                            + "/Profile Photos";
                    ImageUtils.openCamera(this, path, true);
                } else {
                    AppUtilsKt.requestCameraStoragePermissions(this, 236);
                }
                break;
            case 2:
                // Remove the photo
                photoChanged = false;
                imageUrl = "";
                MediaUtils.loadImageWithGlideSecure(this, "", groupImage, getResources().getDrawable(DrawableIds.icon_group));
                break;
        }
    }

    @Override
    public void onDialogClosed(final ConfirmDialog.DialogType dialogType, final boolean negativeSelected) {
        // Not used on this screen
    }

    @Override
    public void onClick(final View view) {

        final int viewId = view.getId();
        if (viewId == IdRes.img_grp_smiley) {
            emojiPopup.toggleEmojiKeyboard(groupNameEdit);
        } else if (viewId == IdRes.img_group) {
            // The soft keyboard is closed before the dialog appears, so it does not cover the
            // list.
            Utils.hideSoftInput(getApplicationContext(), view);
            final ConfirmDialog chat_profile = new ConfirmDialog(NewGroupActivity.this);
            chat_profile.listener = this;
            // The chosen index returns through the listener to listOptionSelected, which maps it
            // by position.
            if(!photoChanged){
                String[] items = {getString(ResourceIds.action_choose_gallery),getString(ResourceIds.action_take_photo)};
                chat_profile.showListDialog("",items);
            }else {
                String[] items = {getString(ResourceIds.action_choose_gallery),getString(ResourceIds.action_take_photo),getString(ResourceIds.action_remove_photo)};
                chat_profile.showListDialog("",items);
            }
        } else if (viewId == IdRes.txt_create) {
            final String newGroupName = groupNameEdit.getText().toString().trim();
            // Trimming means a name made only of spaces, such as "   ", counts as empty and shows
            // the toast.
            if (newGroupName.isEmpty()) {
                AppUtilsKt.showToast(NewGroupActivity.this,getString(ResourceIds.msg_group_msg));
            } else {

                if (emojiPopup.emojiShowing)
                    emojiPopup.hideEmojiKeyboard();

                // Request code 111 matches the case in onActivityResult that closes this screen.
                // imageUrl carries whatever the last finished upload reported at the moment of the
                // tap.
                final Intent addGroupUsers = new Intent(NewGroupActivity.this,SelectionActivity.class);
                addGroupUsers.putExtra("create_group", true);
                addGroupUsers.putExtra("profile_name", newGroupName);
                addGroupUsers.putExtra("profile_image", imageUrl);
                startActivityForResult(addGroupUsers,111);
            }
        }

    }

    /* (non-Javadoc)
    * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
    */
    @Override
    public boolean onEditorAction(TextView textView, final int actionId, KeyEvent keyEvent) {

        if (textView.getId() == IdRes.edit_new_group_name) {
            if (EditorInfo.IME_ACTION_DONE
                    == actionId) {
                findViewById(IdRes.txt_create).setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The flag is cleared before the result code is checked, so cancelled results clear it
        // too.
        super.onActivityResult(requestCode, resultCode, data);
        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", false);
        // Non-OK results, such as a cancelled pick, change nothing else; tempPhotoFile and
        // imageUrl keep their values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RequestCode.TAKE_PHOTO:
                    // Both the camera and the gallery paths end in the same crop call on
                    // tempPhotoFile.
                    CommonUtils.cropImage(NewGroupActivity.this, tempPhotoFile);
                    break;
                case RequestCode.FROM_GALLERY:
                    // Copy the image picked from the gallery into the temp file
                    final Uri uri = data.getData();
                    // If the copy throws, the error is logged and cropping still runs on whatever
                    // tempPhotoFile already holds.
                    try {
                        final InputStream proImgStream = getContentResolver().openInputStream(uri);
                        final FileOutputStream outputStream = new FileOutputStream(tempPhotoFile);
                        ImagePopUpUtils.copyStream(proImgStream, outputStream);
                        outputStream.close();
                        proImgStream.close();
                    } catch (Exception e) {
                        LogMessage.e(e);
                    }
                    CommonUtils.cropImage(NewGroupActivity.this, tempPhotoFile);
                    break;
                case RequestCode.CROP_IMAGE:
                    // Show the new image and upload it
                    try {
                        // Set before decoding, so an exception anywhere below resets it to false
                        // in the catch.
                        photoChanged = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
                        groupImage.setImageBitmap(bitmap);
                        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
                        progressDialog = new ProgressDialog2(this);
                        // onApiResponse dismisses this dialog, whatever the upload reports.
                        progressDialog.showProgress();
                        final MediaUploadHelper uploadHelper = new MediaUploadHelper();
                        uploadHelper.setFileToBeUploaded(tempPhotoFile);
                        uploadHelper.setFileName(tempPhotoFile.getName());
                        uploadHelper.setToUser("");
                        // This is a static call, so it sets the media type on the class rather
                        // than on this helper instance.
                        MediaUploadHelper.setMediaType(MediaUploadHelper.MediaFormat.IMAGE);
                        uploadHelper.setMultiPartType(MediaUploadHelper.MultiPartType.PROFILE);
                        uploadHelper.setUploadTaskCompletedListener(this);
                        // The upload result arrives in onApiResponse through the listener
                        // registered above, which also dismisses the dialog.
                        uploadHelper.uploadMeadia();
                            // imageUrl is assigned only in onApiResponse and emptied by a removal, so
                            // this reloads the last reported URL and uses the bitmap just shown as the
                            // placeholder.
                            if(!imageUrl.isEmpty()){
                                if(groupImage.getDrawable()!=null){
                                    MediaUtils.loadImageWithGlide(appContext, imageUrl, groupImage, groupImage.getDrawable());
                                }
                            }
                    } catch (Exception e) {
                        photoChanged = false;
                        LogMessage.e("Sample Chat", e);
                    }
                    break;

                case 111:
                    // Group was created from the member selection screen
                    setResult(resultCode);
                    finish();
                    break;
            }

        }
    }

    @Override
    public void onApiResponse(String imagePath, String viewType, String statusMessage) {
        // A null path (a cancelled upload) leaves imageUrl unchanged and only takes the progress
        // dialog down.
        if (imagePath != null) {
            try {
                // This value is sent to SelectionActivity as profile_image. It stays empty until
                // an upload reports a path, and removing the photo empties it again.
                imageUrl=imagePath;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                LogMessage.e(e);
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        findViewById(IdRes.txt_create).setVisibility(View.VISIBLE);
        if (emojiPopup.emojiShowing)
            emojiPopup.hideEmojiKeyboard();
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emoji picked from the panel go into the group name field.
        EmojiconsFragment.input(groupNameEdit, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(groupNameEdit);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        Utils.hideSoftInput(appContext, view);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        findViewById(IdRes.txt_create).setVisibility(View.VISIBLE);
        if (emojiPopup.emojiShowing)
            emojiPopup.hideEmojiKeyboard();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            emojiPopup.toggleEmojiKeyboard(groupNameEdit);
        }
    }
}
