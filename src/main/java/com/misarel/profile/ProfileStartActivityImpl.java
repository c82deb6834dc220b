/*
 * Profile screen that shows the user's name, mobile number, e-mail, status and picture, and keeps
 * them in step with the chat server and shared preferences. onPostCreate binds the views and
 * helpers, routes clicks to this activity, registers itself as the ProfileState's profile and the
 * ProfileSubmitter's view, and then asks ChatService for the profile. Server answers come back
 * through profileCallback and onProfileUpdated, which save the values to preferences and redraw
 * the screen. Camera, gallery, crop, OTP and field-edit results are routed through
 * onActivityResult, and storage or camera grants through onRequestPermissionsResult. The later
 * callbacks use view fields that onPostCreate sets, so they rely on it having run first.
 */
package com.misarel.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.misarel.dashboard.DashboardActivity;
import com.misarel.views.CircularImageView;
import com.misarel.views.CustomEditText;
import com.misarel.views.CustomTextView;
import com.talvotra.chat.models.Profile;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.CommonUtils;
import com.talvotra.utils.Constants;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUploadHelper;
import com.talvotra.utils.RequestCode;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.contact.media.ImageBinder;
import app.profile.ProfileImageWatcher;
import app.profile.ProfileState;
import app.profile.ProfileSubmitter;
import app.profile.ProfileTextWatcher;
import app.ui.voice.AvatarFactory;
import app.ui.voice.ConfirmDialog;
import app.helpers.DaoFactory;

import app.util2.AppUtilsKt;

/**
 * <p> Initializes the view , Onclick actions of View and implements interface to respond to the input
 * and action .</p>
 */
public class ProfileStartActivityImpl extends ProfileTextWatcher implements android.widget.TextView.OnEditorActionListener {
    
    /** True while the e-mail field is being edited; a finished update or login leaves it. */
    public boolean isEditMode;

    /** Set when the picture was removed, so the next update reports the removal. */
    public boolean isImageRemoved;

    /** Set once the chat server has sent the profile. */
    public boolean isProfileLoaded;

    public ProfileStartActivityImpl() {
        super();
    }
    
    /**
     * Called after an update succeeds; show decides whether a toast confirms it. Preferences are
     * written before loadProfileData so the redraw reads the new values.
     */
    @java.lang.Override()
    public void onProfileUpdated(boolean show) {
        // Outside the first-run flow the continue button stays hidden after every update, matching
        // its state in onPostCreate.
        if (!getIntent().getBooleanExtra("is_first", false)) {
            continueButton.setVisibility(View.GONE);
        }
        userEmailTextView.setCursorVisible(false);
        isEditMode = false;
        // userName, userImgUrl and userStatus come from the parent class and are saved as they
        // stand, so an empty value overwrites a stored one.
        SharedPreferenceManager.instance.storeStringInPreference("profile_name", userName);
        SharedPreferenceManager.instance.storeStringInPreference("profile_image", userImgUrl);
        SharedPreferenceManager.instance.storeBooleanInPreference("is_profile_logged", true);
        SharedPreferenceManager.instance.storeStringInPreference("email", userEmailTextView.getText().toString());
        // Under mail login the e-mail field is read-only and the mobile number field takes clicks,
        // so the number is saved as well.
        if (SharedPreferenceManager.instance.getBooleanFromPreference("mailLogin")) {
            SharedPreferenceManager.instance.storeStringInPreference("mobile_number", this.mobileNumber);
        }
        SharedPreferenceManager.instance.storeStringInPreference("user_status", userStatus);
        loadProfileData();
        // The progress dialog may never have been created, hence the null check before dismissing.
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The removal message wins over the general one. isImageRemoved is cleared only when a
        // toast is shown, so a silent update (show false) keeps the flag set for the next one.
        if (show && isImageRemoved) {
            AppUtilsKt.showToast(this, getString(ResourceIds.msg_profile_image_removed));
            isImageRemoved = false;
        } else if (show) {
            AppUtilsKt.showToast(this, getString(ResourceIds.msg_profile_updated));
        }
        // Only a first-run launch where update was pressed leaves this screen; a first-run update
        // without that press stays here.
        if (getIntent().getBooleanExtra("is_first", false) && updateClicked) {
            String username = SharedPreferenceManager.instance.getStringFromPreference("username");
            // The stored username may lack the chat domain
            if (!username.contains(Constants.getDomain(appContext))) {
                StringBuilder builder = new StringBuilder(username);
                // For example, a stored name without the chat domain is passed in a builder and
                // replaced by the domain-qualified result before it is sent to ChatService.
                username = DaoFactory.appendDomain(appContext, builder);
            }
            Intent intent = new Intent(this, ChatService.class);
            intent.putExtra("username", username);
            intent.setAction("com.contus.register.confirmation");
            ChatOperationRequestHandler.sendChatServiceRequest(this, intent);
            // The activity finishes itself after FLAG_ACTIVITY_CLEAR_TOP so back does not return
            // to it.
            startActivity(new Intent(this, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }
    
    /**
     * The Profile argument is not read here; the flag is set and the screen redraws from what
     * loadProfileData reads.
     */
    @java.lang.Override()
    public void profileCallback(@org.jetbrains.annotations.NotNull()
    Profile profile) {
        isProfileLoaded = true;
        loadProfileData();
    }
    
    /**
     * Login completion closes e-mail editing only if it was open, hiding the cursor again.
     */
    @java.lang.Override()
    public void handleLoggedIn() {
        if (isEditMode) {
            setEditMode(false);
        }
    }
    
    @java.lang.Override()
    public boolean onEditorAction(@org.jetbrains.annotations.Nullable()
    android.widget.TextView v, int actionId, @org.jetbrains.annotations.Nullable()
    android.view.KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE, so pressing done on the e-mail keyboard hides its
        // cursor.
        if (v.getId() == IdRes.text_email && actionId == 6) {
            userEmailTextView.setCursorVisible(false);
        }
        // Returning false leaves the action unconsumed, so the platform's default done handling
        // still runs.
        return false;
    }
    
    @java.lang.Override()
    public boolean dispatchTouchEvent(@org.jetbrains.annotations.Nullable()
    android.view.MotionEvent event) {
        // Every touch, even one on the focused field itself, first hides the soft keyboard for
        // whichever view has focus, then is dispatched normally.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            Utils.hideSoftInput(appContext, currentFocus);
        }
        return super.dispatchTouchEvent(event);
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; views are bound in onPostCreate, which the platform calls
        // after onCreate and onStart.
        setContentView(LayoutRes.activity_profile_start);
    }
    
    @java.lang.Override()
    public void onPostCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The avatar factory must exist before loadProfileImage runs a few lines below.
        profileImageLoader = new AvatarFactory(getApplicationContext());
        userCircularImageView = (CircularImageView) findViewById(IdRes.image_profile_picture);
        (this.userNameTextView = (CustomTextView) findViewById(IdRes.edit_name)).setEnabled(true);
        this.userNameTextView.setCursorVisible(true);
        mobileNumberTextView = (CustomTextView) findViewById(IdRes.edit_mobile_number);
        userEmailTextView = (CustomEditText) findViewById(IdRes.text_email);
        userStatusTextView = (CustomTextView) findViewById(IdRes.text_edit);
        changeUserImage = (ImageView) findViewById(IdRes.change_profile_image);
        continueButton = (CustomTextView) findViewById(IdRes.text_sync);
        // Upload helper, confirm dialog, state holder and submitter are created fresh on each
        // creation of the activity.
        imageTaskUpload = new MediaUploadHelper();
        actionDialog = new ConfirmDialog(this);
        profileStartViewInteractor = new ProfileState();
        profileViewPresenter = new ProfileSubmitter();
        if (!getIntent().getBooleanExtra("is_first", false)) {
            continueButton.setVisibility(View.GONE);
        }
        CustomTextView nameView = this.userNameTextView;
        // The watcher gets both the activity and the name field, so typing in the name can update
        // things tied to the picture.
        nameView.addTextChangedListener(new ProfileImageWatcher(this, nameView));
        userCircularImageView.setOnClickListener(this);
        loadProfileImage();
        userStatusTextView.setOnClickListener(this);
        initEditView();
        // Whichever field was used to log in stays read-only
        if (SharedPreferenceManager.instance.getBooleanFromPreference("mailLogin")) {
            mobileNumberTextView.setOnClickListener(this);
            userEmailTextView.setKeyListener(null);
        } else {
            userEmailTextView.setOnClickListener(this);
            mobileNumberTextView.setKeyListener(null);
        }
        this.userNameTextView.setOnClickListener(this);
        findViewById(IdRes.text_sync).setOnClickListener(this);
        onUpdateStarted();
        continueButton.setOnClickListener(this);
        changeUserImage.setOnClickListener(this);
        // Assigning this to profile means every profilePresenter.profile call below is a call back
        // into this activity.
        ProfileState profilePresenter = profileStartViewInteractor;
        profilePresenter.profile = this;
        getIntent();
        // getContext returns this activity, so these lookups search this screen's own layout.
        Toolbar toolbar = (Toolbar) profilePresenter.profile.getContext().findViewById(IdRes.toolbar);
        ((TextView) profilePresenter.profile.getContext().findViewById(IdRes.profile))
                .setText(profilePresenter.profile.getContext().getString(ResourceIds.profile));
        profilePresenter.profile.setToolbar(toolbar);
        ActionBar actionBar = profilePresenter.profile.getActionBarView();
        AppUtilsKt.setupToolbar(profilePresenter.profile.getContext(), toolbar, actionBar, null);
        // Keeps the keyboard closed when the screen opens, even though the name field shows a
        // cursor.
        profilePresenter.profile.getContext().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        profilePresenter.profile.loadProfileData();
        Intent launchIntent = profilePresenter.profile.getContext().getIntent();
        // A first-run or splash launch relabels the sync button as continue, disables editing,
        // shows the button and hides up navigation so the user cannot leave before finishing.
        if (launchIntent.getBooleanExtra("is_first", false) || launchIntent.getBooleanExtra("from_splash", false)) {
            ((CustomTextView) profilePresenter.profile.getContext().findViewById(IdRes.text_sync))
                    .setText(profilePresenter.profile.getContext().getResources().getString(ResourceIds.action_continue));
            profilePresenter.profile.setEditDisabled(true);
            profilePresenter.profile.getContext().findViewById(IdRes.text_sync).setVisibility(View.VISIBLE);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
            }
        }
        // The profile request goes out only after every view and the state holder are set up.
        Intent profileIntent = new Intent(this, ChatService.class);
        profileIntent.setAction("com.contus.getprofile");
        ChatOperationRequestHandler.sendChatServiceRequest(this, profileIntent);
        // The submitter gets this view last, after the profile request has been sent.
        profileViewPresenter.view = this;
    }
    
    @java.lang.Override()
    public void onActivityResult(int requestCode, int resultCode, @org.jetbrains.annotations.Nullable()
    android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the flag set when a picker was launched, for any result code.
        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", false);
        ProfileState profilePresenter = profileStartViewInteractor;
        // Any result code other than RESULT_OK leaves the profile untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // An exception thrown in any branch is logged and swallowed, so the screen keeps its
        // state.
        try {
            switch (requestCode) {
                // TAKE_PHOTO hands the captured image URI to cropping, while CROP_IMAGE uploads
                // the cropped image, so a capture reaches upload in two rounds.
                case RequestCode.TAKE_PHOTO: {
                    Intent launchIntent = profilePresenter.profile.getLaunchIntent();
                    TextView syncView = (CustomTextView) profilePresenter.profile.getContext().findViewById(IdRes.text_sync);
                    Context viewContext = profilePresenter.profile.getContext();
                    // In the first-run flow a new picture changes the button label to
                    // update-and-continue; gallery and crop repeat this step.
                    if (launchIntent.getBooleanExtra("is_first", false)) {
                        syncView.setText(viewContext.getResources().getString(ResourceIds.action_update_continue));
                    }
                    // The crop source is the temporary photo file the camera wrote to.
                    CommonUtils.cropImage(profilePresenter.profile.getContext(), profilePresenter.profile.getTempPhotoFile());
                    break;
                }
                case RequestCode.FROM_GALLERY: {
                    LogMessage.v("profile_issue", "FROM_GALLERY");
                    Intent launchIntent = profilePresenter.profile.getLaunchIntent();
                    TextView syncView = (CustomTextView) profilePresenter.profile.getContext().findViewById(IdRes.text_sync);
                    Context viewContext = profilePresenter.profile.getContext();
                    if (launchIntent.getBooleanExtra("is_first", false)) {
                        syncView.setText(viewContext.getResources().getString(ResourceIds.action_update_continue));
                    }
                    // The gallery result Intent is handed over whole; the picked image is read
                    // from it.
                    profilePresenter.profile.handleGalleryResult(data);
                    break;
                }
                case RequestCode.OTP_UPDATE:
                    // The verified number comes back in the mobileNumber extra.
                    mobileNumberTextView.setText(data.getStringExtra("mobileNumber"));
                    break;
                case RequestCode.CROP_IMAGE: {
                    LogMessage.v("profile_issue", "CROP_IMAGE");
                    Intent launchIntent = profilePresenter.profile.getLaunchIntent();
                    TextView syncView = (CustomTextView) profilePresenter.profile.getContext().findViewById(IdRes.text_sync);
                    Context viewContext = profilePresenter.profile.getContext();
                    if (launchIntent.getBooleanExtra("is_first", false)) {
                        syncView.setText(viewContext.getResources().getString(ResourceIds.action_update_continue));
                    }
                    // Reached after cropping, whether the picture came from the camera or a crop
                    // started elsewhere.
                    profilePresenter.profile.saveAndUploadImage();
                    break;
                }
                case RequestCode.NAME_UPDATE:
                    profilePresenter.profile.updateName(data);
                    break;
                case RequestCode.MAIL_UPDATE:
                    profilePresenter.profile.updateEmail(data);
                    break;
                case RequestCode.STATUS_UPDATE:
                    // Status edits return nothing in data; the status is refreshed from its own
                    // source.
                    profilePresenter.profile.refreshUserStatus();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogMessage.e(e);
        }
    }
    
    @java.lang.Override()
    public void onRequestPermissionsResult(int requestCode, @org.jetbrains.annotations.NotNull()
    java.lang.String[] permissions, @org.jetbrains.annotations.NotNull()
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 236 is used for the camera and 233 for storage; each acts only if the first
        // permission in the result was granted.
        if (requestCode == 236 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else if (requestCode == 233 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Storage access is checked again before the picker opens.
            if (AppUtilsKt.hasPermission(appContext, "android.permission.READ_EXTERNAL_STORAGE")) {
                // Storage access granted: open the gallery picker
                try {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // FROM_GALLERY is the code onActivityResult treats as a gallery pick; both
                    // must change together.
                    startActivityForResult(intent, RequestCode.FROM_GALLERY);
                    // Set only after startActivityForResult returns without throwing;
                    // onActivityResult clears it.
                    SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", true);
                } catch (Exception e) {
                    LogMessage.e(e);
                }
            } else {
                // activity is a field from the parent class, and it anchors the snackbar and the
                // permission request.
                Activity activity = this.activity;
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                    // -1 is Snackbar.LENGTH_SHORT. OK asks again with code 233, so the answer
                    // comes back into this method.
                    Snackbar.make(activity.findViewById(android.R.id.content), ResourceIds.permission_storage_rationale, -1)
                            .setAction(ResourceIds.ok, view -> AppUtilsKt.requestStoragePermissions(activity, 233)).show();
                } else {
                    // Without a rationale the permission is requested directly with the same code
                    // 233.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 233);
                }
            }
        }
    }
    
    /**
     * Enters or leaves editing of the e-mail field: its cursor shows only while editing.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        userEmailTextView.setCursorVisible(editMode);
    }

    /**
     * Shows the stored profile picture, with the stored name's letter avatar until it loads.
     */
    public void loadProfileImage() {
        // The letter avatar is built from the stored name, with null turned into an empty string,
        // and is used as the placeholder while the stored image URL loads.
        profileImage = profileImageLoader.createBlueAvatar(
                Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("profile_name")));
        ImageBinder.loadImage(this, SharedPreferenceManager.instance.getStringFromPreference("profile_image"),
                userCircularImageView, profileImage);
    }

    /**
     * The e-mail field reports its editor actions (done) to this screen.
     */
    public void initEditView() {
        userEmailTextView.setOnEditorActionListener(this);
    }

    /**
     * ProfileState reaches the activity's views, intent and resources through this method.
     */
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public android.app.Activity getContext() {
        return this;
    }
}
