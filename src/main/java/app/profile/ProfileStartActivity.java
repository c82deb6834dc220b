/*
 * Base of the profile screen chain. It holds the views, form values and flags that its subclasses
 * read and write, and it serves as a coroutine scope on the main dispatcher. Coroutines launched
 * on it share one supervisor job, which onDestroy cancels with a tagged CancellationException. It
 * also starts the OTP, name editor and camera flows, each with its own request code, and asks for
 * permissions when they are missing.
 */
package app.profile;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.misarel.activities.CommonEditorActivity;
import dagger.android.AndroidInjection;
import com.misarel.otp.OtpActivity;
import com.misarel.views.CircularImageView;
import com.misarel.views.CustomEditText;
import com.misarel.views.CustomTextView;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUploadHelper;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;
import com.talvotra.utils.VideoRecUtils;

import app.call.ImageUtils;
import app.chat.IdRes;
import app.chat.ResourceIds;
import app.network.ApiCalls;
import app.util.NetworkUtils;
import app.ui.voice.ConfirmDialog;
import app.ui.voice.ProgressDialog2;
import app.util2.AppUtilsKt;
import chat.base.ChatBaseActivity;

import java.io.File;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * This is the profile screen where a valid user name and e-mail are needed to update the profile
 */

public class ProfileStartActivity extends ChatBaseActivity implements CoroutineScope {

    public VideoRecUtils videoRecUtils;

    public CircularImageView userCircularImageView;

    public CustomTextView userStatusTextView;

    public CustomTextView userNameTextView;

    public CustomTextView continueButton;

    public CustomTextView mobileNumberTextView;

    public CustomEditText userEmailTextView;

    public ImageView changeUserImage;

    public ProgressDialog2 progressDialog;

    public String userName;

    public String mobileNumber;

    public String userStatus;

    /**
     * Starts empty, and an empty string means no photo; the click handlers choose add or remove
     * options from this test.
     */
    public String userImgUrl = "";

    /**
     * When true, ProfileSubmitter skips the unchanged-email check, and the remove flow skips the
     * immediate profile update.
     */
    public boolean profileStart;

    public boolean updateClicked;

    public boolean updateClickedOnStart = true;

    public boolean profilePending;

    public boolean imageLoaded;

    public ApiCalls apiCalls;

    public MediaUploadHelper imageTaskUpload;

    public ProfileSubmitter profileViewPresenter;

    public ProfileState profileStartViewInteractor;

    public File mFileTemp;

    public ConfirmDialog actionDialog;

    /**
     * Passed explicitly to launch calls; uncaught coroutine failures are printed with this
     * activity's tag.
     */
    public final CoroutineExceptionHandler exceptionHandler = new CoroutineErrorLogger(CoroutineExceptionHandler.Key, this);

    /**
     * A supervisor job lets one child coroutine fail without cancelling its siblings or the scope.
     */
    private final Job job = SupervisorKt.SupervisorJob(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AndroidInjection requires injecting before super.onCreate runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Setting the status into the view
     *
     * @param status the new status
     */
    public final void setUserStatus(String status) {
        // If decoding throws, the error is logged, and both the field and the view keep their old
        // status.
        try {
            this.userStatus = Utils.getUtfDecodedText(status);
            userStatusTextView.setText(userStatus);
        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    /**
     * Handles clicks on the mobile number and e-mail views
     */
    public final void handleUserClick(View v) {
        if (v.getId() == IdRes.edit_mobile_number) {

            // Only digits are kept, so "+1 (555) 010-2030" becomes "15550102030"; the OTP screen
            // opens with request code 4 only when the mailLogin preference is true.
            String num = mobileNumberTextView.getText().toString();
            // remove all non digits from mobile number
            mobileNumber = num.replaceAll("[^0-9]", "");
            // Only when the mail login flag is set
            if (SharedPreferenceManager.instance.getBooleanFromPreference("mailLogin")) {
                Intent intent = new Intent(ProfileStartActivity.this, OtpActivity.class);
                intent.putExtra("mobileNumber", mobileNumber);
                startActivityForResult(intent, 4);
            }
        } else if (v.getId() == IdRes.text_email) {
            // Tapping the e-mail field only shows its cursor.
            userEmailTextView.setCursorVisible(true);
        }

    }

    /**
     * Handles user trying to change the name from the profile screen.
     */
    public final void editUserName() {
        // Opens the shared editor as type 3 with a 30-character limit and the current name
        // prefilled; its result returns under request code 3.
        Intent intent = new Intent(ProfileStartActivity.this, CommonEditorActivity.class);
        intent.putExtra("title", getString(ResourceIds.title_user_name));
        intent.putExtra("type", 3);
        intent.putExtra("hint", getString(ResourceIds.enter_name));
        intent.putExtra("text_count", 30);
        intent.putExtra("text", userName);
        startActivityForResult(intent, 3);
    }

    /**
     * Handles taking a photo on the user's device.
     */
    public final void takePhoto() {
        // Both camera and storage-write permissions are needed; if either is missing, permissions
        // are requested under code 236. videoRecUtils must already be set, as ProfilePhotoActivity
        // does before calling this.
        if (AppUtilsKt.hasPermission(appContext, Manifest.permission.CAMERA) && AppUtilsKt.hasPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageUtils.openCamera(this, videoRecUtils.getPath(this, getString(ResourceIds.title_profile_photos)), true);
        } else {
            AppUtilsKt.requestCameraStoragePermissions(activity, 236);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the job stops every coroutine still running in this scope before the activity
        // is torn down.
        JobKt.cancel(getCoroutineContext(), new CancellationException(AppUtilsKt.getTagName(ProfileStartActivity.this) + " Destroyed"));
        super.onDestroy();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Builds a fresh context on each call, but the same job object keeps all launches under
        // one parent.
        return Dispatchers.getMain().plus(job);
    }

}
