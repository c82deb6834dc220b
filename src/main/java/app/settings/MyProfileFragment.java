/*
 * Lets the user view and edit their profile: name, email, phone, status and picture.
 * setProfileData fills the views from SharedPreferenceManager. On save, onClick validates the
 * input and updateProfile sends a Profile to ChatService through an intent. updateProfileData or a
 * 10-second ProgressTimeoutTask then closes the progress dialog and re-enables the save button. A
 * new picture goes through uploadImage, which calls updateProfile(true) once it has a URL.
 * Removing the picture is confirmed in a ConfirmDialog that launches RevokeProfileImageCoroutine
 * on this fragment's scope, and a successful revoke reported to isRevokeSuccessful saves a profile
 * with an empty image. userImgUrl, progressDialog and progressTimeoutRunnable are shared by all
 * these paths.
 */
package app.settings;

import app.util2.AppUtilsKt;
import dagger.android.support.AndroidSupportInjection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.misarel.activities.ProfileStatusActivity;
import com.misarel.activities.SettingsActivity;
import com.misarel.activities.UserProfileImageViewActivity;
import com.misarel.contuscontact.AddContusContact;
import com.misarel.contuscontact.SyncContusContact;
import com.misarel.views.CircularImageView;
import com.misarel.views.CustomTextView;
import com.talvotra.chat.models.Profile;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.CommonUtils;
import com.talvotra.utils.RequestCode;
import com.talvotra.utils.DeleteApiUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUploadHelper;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;
import com.talvotra.utils.VideoRecUtils;

import org.jetbrains.annotations.NotNull;

import app.R;
import app.call.ImageUtils;
import app.base.MediaMessageHelper;
import app.network.ApiCalls;
import app.ui.voice.AvatarFactory;
import app.ui.voice.ConfirmDialog;
import app.ui.voice.ProgressDialog2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.CoroutineContext;

/**
 * Handles all the tasks related to profile edit.
 *
 */
public final class MyProfileFragment extends Fragment implements CoroutineScope, View.OnClickListener,
        DialogInterface.OnClickListener, ConfirmDialog.Listener, DeleteApiUtils.OnRevoke {

    /**
     * ImageView for loading user profile image.
     */
    public CircularImageView profilePictureImage;

    /**
     * Text view for displaying user profile name.
     */
    public EditText profileNameText;

    /**
     * Edit text for user email name.
     */
    public EditText editEmail;

    /**
     * Text view for displaying user phone number.
     */
    public CustomTextView mobileNumberText;

    /**
     * Text view for displaying user status.
     */
    public CustomTextView status;

    /**
     * Text view for saving profile edits.
     */
    public CustomTextView profileSave;

    /**
     * Utility class for uploading profile image.
     */
    public MediaUploadHelper imageTaskUpload;


    /**
     * Gets the instance of the alert dialog helper.
     */
    public ConfirmDialog commonAlertDialog;

    /**
     * Constants for gallery permission response.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 233;

    /**
     * Constants for image loading from camera permission response.
     */
    private static final int REQUEST_MULTIPLE_PERMISSIONS = 236;


    /**
     * Replaced with a new instance on every bottom sheet choice in onClick(DialogInterface, int),
     * where it supplies the path for the camera photo.
     */
    public VideoRecUtils videoRecUtils;

    /**
     * Shared by uploadImage, updateProfile, updateProfileData and ProgressTimeoutTask. Each new
     * upload, and each update not started by an upload, replaces it. It is only dismissed and
     * never set back to null.
     */
    public ProgressDialog2 progressDialog;

    /**
     * The user name.
     */
    public String userName;
    /**
     * The user status.
     */
    public String userStatus = "";
    /**
     * The Mobile number.
     */
    public String mobileNumber;
    /**
     * The loaded thumbnail url.
     */
    public String loadedImageId;
    /**
     * The user img url.
     */
    public String userImgUrl = "";

    /*
     * Icon for when there is no profile image is set.
     */
    public Drawable icon, profileIcon;

    /**
     * Creates the placeholder avatar from the user name.
     */
    public AvatarFactory avatarFactory;
    /**
     * Variable to check if the profile image is removed.
     */
    public boolean isUserProfileRemoved;

    /**
     * Created in onCreate on the main thread, so the timeout runnables it posts run on the main
     * looper and may touch views.
     */
    public Handler handler;

    /**
     * The most recent timeout posted by updateProfile. updateProfileData and onDetach remove it so
     * it does not fire after an answer or after detach.
     */
    public Runnable progressTimeoutRunnable;
    /**
     * The Settings activity.
     */
    public SettingsActivity settingsActivity;

    public ApiCalls apiCalls;

    /**
     * Used as the log tag, in the cancellation message in onDetach, and by CoroutineErrorHandler
     * as its tag when it has no fragment.
     */
    public static final String TAG = MyProfileFragment.class.getSimpleName();
    /**
     * Built without a fragment, so its log line uses TAG. It is passed to launch in
     * onDialogClosed, so a failed revoke coroutine is printed instead of reaching the thread's
     * default handler.
     */
    public final CoroutineExceptionHandler exceptionHandler =
            new CoroutineErrorHandler(CoroutineExceptionHandler.Key);

    /**
     * A supervisor job with no parent: if one child coroutine fails, the job and its other
     * children are not cancelled. Only the cancel in onDetach ends it.
     */
    private final Job job = SupervisorKt.SupervisorJob(null);

    @Override
    public CoroutineContext getCoroutineContext() {
        // Each call builds a new context, but every context holds the same job, so cancelling it
        // in onDetach reaches every coroutine launched on this scope.
        return Dispatchers.getMain().plus(job);
    }

    /**
     * Upload image to server.
     *
     * @param updatedProfileFile the image file to upload.
     */
    public final void uploadImage(@NonNull File updatedProfileFile) {
        // Decodes the file and shows it as a preview before uploading. If decodeFile returns null
        // for an unreadable file, compress throws, and the catch ends the method before the dialog
        // is shown or the upload starts.
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(updatedProfileFile.getPath());
            profilePictureImage.setImageBitmap(bitmap);
            ByteArrayOutputStream byteArrayInputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayInputStream);

            // The dialog stays up until the upload listener or a later profile update closes it.
            progressDialog = new ProgressDialog2(getContext());
            progressDialog.showProgress();
            // An empty recipient and the PROFILE multipart type mark this upload as the profile
            // picture and not a chat message.
            imageTaskUpload.setToUser("");
            imageTaskUpload.setFileToBeUploaded(updatedProfileFile);
            imageTaskUpload.setFileName(updatedProfileFile.getName());
            imageTaskUpload.setMultiPartType(MediaUploadHelper.MultiPartType.PROFILE);
            imageTaskUpload.uploadMeadia();
            MediaUploadHelper.setMediaType(MediaUploadHelper.MediaFormat.IMAGE);
            // A non-null response is taken as the URL of the uploaded image. It is kept in
            // userImgUrl, which updateProfile sends as the profile image.
            imageTaskUpload.setUploadTaskCompletedListener(new MediaUploadHelper.OnUploadCompleted() {
                @Override
                public void onApiResponse(@Nullable String response, @Nullable String errorType, @Nullable String s) {
                    if (response != null) {
                        userImgUrl = response;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                    // The profile is only saved when the URL differs from the stored
                    // "profile_image". For example, response "x" with stored "y" closes the dialog
                    // and calls updateProfile(true), while a null response leaves userImgUrl
                    // unchanged, so the stored value decides.
                    if (!Objects.equals(SharedPreferenceManager.instance
                            .getStringFromPreference("profile_image"), userImgUrl)) {
                        updateProfile(true);
                    } else if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onUploadProgressChanged(long bytesRead, long fileSize) {
                    // The progress dialog shows no percentage.
                }
            });


        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Update user profile to the server.
     *
     * @param isImage true when called after an image upload, so no new progress dialog is shown.
     */
    private void updateProfile(boolean isImage) {
        // The network check comes first, so no dialog is shown and no request is sent when
        // offline.
        try {
            if (!MediaMessageHelper.isNetworkConnected(settingsActivity)) {
                AppUtilsKt.showToast(getContext(), (getString(R.string.msg_no_internet)));
                // The save button is enabled again because onClick disables it before calling
                // here.
                profileSave.setEnabled(true);
                return;
            }
            // After an upload the upload's dialog is reused, so a second dialog is not stacked on
            // it.
            if (!isImage) {
                progressDialog = new ProgressDialog2(settingsActivity);
                progressDialog.showProgress();
            }

            /*
                Updating the user profile details to the server by username and status.
            */
            Profile profile = new Profile();
            // The fields are refilled from the views, so they hold exactly the values sent in the
            // Profile.
            mobileNumber = mobileNumberText.getText().toString();
            profile.setMobileNumber(mobileNumber);
            userStatus = status.getText().toString();
            profile.setStatus(userStatus);
            profile.setImage(userImgUrl);
            userName = profileNameText.getText().toString();
            profile.setNickName(userName);
            profile.setName(userName);
            profile.setEmail(editEmail.getText().toString());
            // The request goes to ChatService with the "com.contus.profile" action and carries the
            // Profile as the "profile" extra.
            Intent intent = new Intent(getContext(), ChatService.class);
            intent.putExtra("profile", profile);
            intent.setAction("com.contus.profile");
            ChatOperationRequestHandler.sendChatServiceRequest(settingsActivity, intent);
            // If the posted task is not removed within 10000 ms, it closes the dialog, re-enables
            // save and shows the no-internet toast.
            progressTimeoutRunnable = new ProgressTimeoutTask();
            handler.postDelayed(progressTimeoutRunnable, 10000L);

        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    @Override
    public void isRevokeSuccessful(boolean isSuccess) {
        // Nothing happens on failure. On success the stored image is cleared, and loading the
        // empty URL lets Glide show profileIcon, the name avatar. The profile is then sent with an
        // empty image. The flag makes updateProfileData show the "image removed" toast instead of
        // "profile updated".
        if (isSuccess) {
            isUserProfileRemoved = true;
            userImgUrl = "";
            SharedPreferenceManager.instance
                    .storeStringInPreference("profile_image", "");

            MediaUtils.loadImageWithGlideSecure(settingsActivity,
                    userImgUrl, profilePictureImage, profileIcon);
            updateProfile(false);
        }
    }

    @Override
    public void onAttach(@NotNull Context context) {
        // Dependencies are injected before super.onAttach, so they are set before the rest of the
        // attach lifecycle runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_profile, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The avatar factory must exist before setProfileData runs below, because that method
        // builds the placeholder avatar with it.
        avatarFactory = new AvatarFactory(getContext());

        profilePictureImage = view.findViewById(R.id.image_profile_picture); // Displays user profile image
        profilePictureImage.setOnClickListener(this);

        profileNameText = view.findViewById(R.id.text_profile_name); // Displays user profile name
        profileNameText.setCursorVisible(true); // placed the cursor visible
        profileNameText.setEnabled(true);

        CircularImageView profileEdit = view.findViewById(R.id.image_profile_edit);// displays edit icon
        profileEdit.setOnClickListener(this);

        editEmail = view.findViewById(R.id.edit_email);
        editEmail.setCursorVisible(true); // placed the cursor visible
        editEmail.setEnabled(true);

        mobileNumberText = view.findViewById(R.id.text_mobile_number); // Displays user phone number

        status = view.findViewById(R.id.text_status); // Displays user status message

        profileSave = view.findViewById(R.id.profile_save); // updates the profile
        profileSave.setOnClickListener(this);
        status.setOnClickListener(this);
        // The dialog reports its buttons to onDialogClosed, which starts the picture removal.
        commonAlertDialog = new ConfirmDialog(getContext());
        commonAlertDialog.setListener(this);

        // Initialize the utility class for uploading the profile image
        imageTaskUpload = new MediaUploadHelper();


        // Must follow all the findViewById calls above, since it writes into those views and sets
        // userImgUrl, which is used below.
        setProfileData(); // Set the profile details


        // For a contus user, judged by the stored email, the email field cannot be edited.
        if (AddContusContact.isContusUser(SharedPreferenceManager.instance
                .getStringFromPreference("email"))) {
            editEmail.setEnabled(false);
        }
        // The watcher is only attached when no picture URL was stored when the view was created. A
        // picture set or removed later does not add or remove it.
        if (userImgUrl.length() == 0) {
            profileNameText.addTextChangedListener(new ProfileNameWatcher(this, profileNameText));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SettingsActivity, or the cast throws. A null activity only skips the
        // title.
        settingsActivity = ((SettingsActivity) getActivity());
        if (settingsActivity != null) {
            settingsActivity.setTitle(getResources().getString(R.string.profile));
        }
        handler = new Handler();
    }

    @Override
    public void onDetach() {
        // Cancels the shared supervisor job, so a revoke coroutine still running stops with the
        // "Destroyed" message.
        CoroutineContext coroutineContext = getCoroutineContext();
        JobKt.cancel(coroutineContext, new CancellationException(TAG + " Destroyed"));
        if (progressTimeoutRunnable != null) {
            handler.removeCallbacks(progressTimeoutRunnable);
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the picture, which the image_profile_picture click disables while the viewer
        // is open.
        profilePictureImage.setEnabled(true);
        // The status is reread from "user_status" on every resume. This picks up changes made in
        // ProfileStatusActivity, which is started with STATUS_UPDATE.
        status.setText(SharedPreferenceManager.instance
        .getStringFromPreference("user_status"));
    }


    @Override
    public void onClick(@NotNull View v) {
        int id = v.getId();
        if (id == R.id.image_profile_edit) {
            // The second argument is true only when a picture URL is set. The sheet's choices come
            // back through onClick(DialogInterface, int).
            CommonUtils.showBottomSheetView(settingsActivity, (userImgUrl.length() != 0), this, "Profile");
        } else {
            if (id == R.id.text_status) {
                startActivityForResult(new Intent(getContext(), ProfileStatusActivity.class), RequestCode.STATUS_UPDATE);
            } else {
                if (id == R.id.profile_save) {
                    String email = SharedPreferenceManager.instance
                            .getStringFromPreference("email");
                    String name = profileNameText.getText().toString();
                    // For example, "  Ann " gives start 2 and end 4, so "Ann" remains. An empty
                    // name gives end -1, so the loop never runs. "   " moves start to 3, past end
                    // 2. Both empty cases leave an empty subsequence and show the valid-name
                    // toast.
                    int end = name.length() - 1;
                    int start = 0;
                    boolean startFound = false;
                    // Trims the name from both ends before checking that it is not blank
                    while (start <= end) {
                        // Characters up to and including the space count as blank, like
                        // String.trim. The start side is scanned until a non-blank character is
                        // found, then the end side.
                        boolean isWhitespace = name.charAt(!startFound ? start : end) <= ' ';
                        if (!startFound) {
                            if (!isWhitespace) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else if (!isWhitespace) {
                            break;
                        } else {
                            end--;
                        }
                    }
                    // Checks run in this order: blank name, empty email, email pattern, unchanged
                    // email and name. Only the first failure is reported.
                    if (name.subSequence(start, end + 1).toString().length() <= 0) {
                        AppUtilsKt.showToast(getContext(), getContext().getString(R.string.txt_enter_valid_name));
                    } else if (editEmail.getText().toString().length() == 0) {
                        AppUtilsKt.showToast(getContext(), getContext().getString(R.string.msg_enter_mail));
                    } else {
                        if (!Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,3})$").matcher(editEmail.getText()).matches()) {
                            AppUtilsKt.showToast(getContext(), getContext().getString(R.string.msg_enter_valid_mail));
                        } else if (Objects.equals(SharedPreferenceManager.instance
                                .getStringFromPreference("email"), editEmail.getText().toString())
                                && Objects.equals(SharedPreferenceManager.instance
                                .getStringFromPreference("profile_name"), name)) {
                            AppUtilsKt.showToast(getContext(), getContext().getString(R.string.msg_no_update));
                            // Even when nothing changed, the contact sync runs again with the
                            // stored email.
                            if (email != null) {
                                new SyncContusContact(getContext()).syncContusContact(email);
                            }
                        } else {
                            // Save is disabled to block repeat submits. The offline branch of
                            // updateProfile, updateProfileData or the timeout enables it again.
                            profileSave.setEnabled(false);
                            updateProfile(false);
                            // The sync uses the newly typed email, but only when an email was
                            // already stored.
                            if (email != null) {
                                SyncContusContact syncContusContact = new SyncContusContact(getContext());
                                syncContusContact.syncContusContact(editEmail.getText().toString());
                            }
                        }
                    }
                } else if (id == R.id.image_profile_picture) {
                    // Disabled so repeated taps cannot open several viewers. onResume enables it
                    // again.
                    profilePictureImage.setEnabled(false);
                    startActivity(new Intent(getContext(), UserProfileImageViewActivity.class)
                            .putExtra("GROUP_OR_USER_NAME", userName)
                            .putExtra("PROFILE", userImgUrl));
                }
            }
        }
    }

    /**
     * Sets the profile data of the user.
     */
    public void setProfileData() {
        // Each preference read maps null to "", so the views and fields never hold null.
        String user = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance
                .getStringFromPreference("email"));
        editEmail.setText(user);
        userName = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance
                .getStringFromPreference("profile_name"));
        profileNameText.setText(userName);
        mobileNumber = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance
                .getStringFromPreference("mobile_number"));
        mobileNumberText.setText(Utils.getFormattedPhoneNumber(mobileNumber));

        userImgUrl = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance
                .getStringFromPreference("profile_image"));
        // The avatar is rebuilt from the current name on every call, so a renamed user gets a
        // matching placeholder.
        profileIcon = avatarFactory.createBlueAvatar(userName);
        // With no URL the placeholder is shown. A URL is only loaded when it differs from
        // loadedImageId, so later calls from updateProfileData skip reloading the same image. The
        // current drawable is passed as the placeholder, so the old picture stays visible while
        // loading.
        if (userImgUrl.length() == 0) {
            profilePictureImage.setImageDrawable(profileIcon);
            LogMessage.i(TAG, "setProfileData#setImageDrawable");
        } else if (!Objects.equals(userImgUrl, loadedImageId)) {

            //load profile image in the imageView
            MediaUtils.loadImageWithGlideSecure(settingsActivity,
                    userImgUrl, profilePictureImage, profilePictureImage.getDrawable());
            LogMessage.i(TAG, "loading image : " + userImgUrl);
            loadedImageId = userImgUrl;

        }

        //update the status in the profile
        userStatus = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance
                                .getStringFromPreference("user_status"));
        // An empty status is replaced by the default status string, which is also stored so later
        // reads find it.
        if (userStatus.length() == 0) {
            SharedPreferenceManager.instance.storeStringInPreference("user_status",
                    getString(R.string.default_status));
            userStatus = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance
                    .getStringFromPreference("user_status"));
        }

        String newStatus = null;
        try {
            newStatus = userStatus;
            // If decoding throws, userStatus keeps the raw text and the view keeps its previous text.
            userStatus = Utils.getUtfDecodedText(newStatus);
            status.setText(userStatus);

        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    /**
     * The chat service's answer to updateProfile: stops the timeout, closes the dialog, shows the
     * stored profile again and tells the user.
     *
     * @param isProfileUpdated true when the profile was updated.
     */
    public void updateProfileData(boolean isProfileUpdated) {
        // The timeout is removed first, so it cannot show the no-internet toast after the service
        // has answered.
        if (progressTimeoutRunnable != null) {
            handler.removeCallbacks(progressTimeoutRunnable);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        profileSave.setEnabled(true);
        // The views are refilled from preferences, not from the Profile that was sent.
        setProfileData();
        // The removal toast takes priority. Its flag is only cleared on a successful update, so
        // after a failed update it carries over to the next success.
        if (isProfileUpdated && isUserProfileRemoved) {
            AppUtilsKt.showToast(getContext(), getString(R.string.msg_profile_image_removed));
            isUserProfileRemoved = false;
        } else if (isProfileUpdated) {
            AppUtilsKt.showToast(getContext(), getString(R.string.msg_profile_updated));
        }
    }

    @Override
    public void onDialogClosed(@NotNull ConfirmDialog.DialogType type, boolean isPositiveButtonClicked) {
        // The dialog type is not checked, so any positive button starts the revoke coroutine on
        // this fragment's scope with exceptionHandler. Detaching cancels it.
        if (isPositiveButtonClicked) {
            BuildersKt.launch(this, exceptionHandler, CoroutineStart.DEFAULT, (scope, continuation) -> new RevokeProfileImageCoroutine(this).invoke(continuation));
        }
    }

    @Override
    public void onClick(@NotNull DialogInterface dialogInterface, int action) {
        videoRecUtils = new VideoRecUtils();
        // Each picture source checks its permissions first. If they are missing, a request is sent
        // under that source's own request code instead of opening the source.
        if (action == R.id.action_gallery) {
            if (AppUtilsKt.hasPermission(settingsActivity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    AppUtilsKt.hasPermission(settingsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Activity activity = settingsActivity;
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // FROM_GALLERY is started on the activity, so the result is delivered to the
                    // activity, not this fragment.
                    activity.startActivityForResult(intent, RequestCode.FROM_GALLERY);
                    // The flag is stored only after the picker started without an exception.
                    SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", true);
                } catch (Exception e) {
                    LogMessage.e(e);
                }
            } else {
                AppUtilsKt.requestStoragePermissions(getActivity(), REQUEST_EXTERNAL_STORAGE);
            }
        } else if (action == R.id.action_take) {
            if (AppUtilsKt.hasPermission(settingsActivity, Manifest.permission.CAMERA) &&
                    AppUtilsKt.hasPermission(settingsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                FragmentActivity fragmentActivity = getActivity();
                // The photo path is built under the profile photos title, and the camera is opened
                // on the activity with that path.
                String profilePath = videoRecUtils.getPath(settingsActivity, getString(R.string.title_profile_photos));
                ImageUtils.openCamera(fragmentActivity, profilePath, true);
            } else {
                AppUtilsKt.requestCameraStoragePermissions(getActivity(), REQUEST_MULTIPLE_PERMISSIONS);
            }
        } else if (action == R.id.action_remove) {
            // A dual-button dialog asks for confirmation. The answer arrives in onDialogClosed.
            commonAlertDialog.showDialog(getString(R.string.msg_are_you_sure_you_want_to_remove_photo),
                    getString(R.string.action_remove), getString(R.string.action_cancel),
                    ConfirmDialog.DialogType.DIALOG_DUAL, false);
        }
    }

    @Override
    public void listOptionSelected(int i) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * This class is to handle service connection delay.
     */
    class ProgressTimeoutTask implements Runnable {

        ProgressTimeoutTask() {
        }

        @Override
        public void run() {
            // Does something only once a dialog has been created. It then closes the dialog, frees
            // the save button and reports the delay as missing internet.
            if (progressDialog != null) {
                progressDialog.dismiss();
                profileSave.setEnabled(true);
                Toast.makeText(getContext(), getString(R.string.msg_no_internet),
                        Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * The single instance of a holder class that declares no members.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }


    }
}
