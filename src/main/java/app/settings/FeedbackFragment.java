/*
 * Collects a feedback description of up to 1000 characters and an optional image, then submits it
 * to the server. Tapping the image view launches the image picker, and onActivityResult stores the
 * chosen path and shows that image. Tapping submit checks the network and a non-empty description
 * and disables the button. It then either uploads the image through uploadMedia or calls
 * sendFeedback directly with an empty image value. onApiResponse handles the reply: a non-empty
 * response closes the activity, while an empty one re-enables submit.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ResourceIds;
import app.base.MediaMessageHelper;
import app.base.MisaRelApplication;
import app.call.ApiRequestParams;
import app.call.ApiResponseCallback;
import app.imagepicker.model.Image;
import app.imagepicker.model.PickerState;
import app.imagepicker.ui.ImagePickerConfig;
import app.imagepicker.ui.ImagePickerLauncher;
import app.ui.voice.ProgressDialog2;
import app.util2.AppUtilsKt;

import com.misarel.activities.SettingsActivity;
import com.misarel.contuscontact.RetrofitClient;
import com.misarel.views.CustomEditText;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.RequestCode;
import com.talvotra.utils.SharedPreferenceManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Lets the user send feedback, optionally with an image.
 */
public class FeedbackFragment extends Fragment implements View.OnClickListener,
        ApiRequestParams.OnApiResponseListener {
    /**
     * Created and shown only on the image-upload path of onClick, so it may be null when
     * onApiResponse runs; both dismissals check for that.
     */
    public ProgressDialog2 progressDialog;
    public CustomEditText descriptionEditText;
    public static final String TAG = ApiRequestParams.class.getSimpleName();
    public TextView characterCountView;
    public ImageView feedbackImage;
    /**
     * Empty means no image is attached; onClick tests it with TextUtils.isEmpty to choose between
     * an upload and a direct sendFeedback call.
     */
    public String selectedImagePath = "";
    /**
     * Host activity cast in onCreateView; the click, result and response handlers use its
     * application context for toasts, network checks and image loading.
     */
    public SettingsActivity activity;
    public CardView submitButton;
    public ImageView selectedImageView;

    /**
     * This method sends the user feedback to the server
     * <p>
     * [in] imageUrl - Value sent along with the feedback, empty when no image is attached
     */
    @SuppressLint("StringFormatMatches")
    public final void sendFeedback(String imageUrl) {
        // Bundles the OS release, platform name, formatted app version, description text, device
        // manufacturer and imageUrl; the request below is built from the params' session, user,
        // language, device, version and platform fields.
        ApiRequestParams requestParams = new ApiRequestParams(getContext(), Build.VERSION.RELEASE, "android",
                (String.format(getString(ResourceIds.version_name),
                        "3.9.1", 64)), descriptionEditText.getText().toString(),
                Build.MANUFACTURER, imageUrl);
        // Set before enqueueing, so the params object carries this fragment as its response
        // listener.
        requestParams.listener = this;
        RetrofitClient.getInstance(requestParams.context).get()
                .sendFeedBack(requestParams.sessionToken, requestParams.userId, requestParams.language, requestParams.deviceId,
                        requestParams.appVersion, requestParams.platform)
                .enqueue(new ApiResponseCallback(requestParams));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears this preference flag for every returning result, before the request code is
        // checked.
        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", false);
        // SELECT_IMAGES is the request code passed to launcher.start in onClick. With null data
        // the previously chosen image stays.
        if(requestCode == RequestCode.SELECT_IMAGES && data != null) {
            Image selectedMedia;
            // Read as a single Image parcelable; a missing extra leaves the earlier selection
            // unchanged.
            selectedMedia = data.getParcelableExtra("selected_images");
            if(selectedMedia != null) {
                selectedImagePath = selectedMedia.path;
                // Removes the background and hides the add icon so the loaded image shows in
                // feedbackImage.
                feedbackImage.setBackground(null);
                selectedImageView.setVisibility(View.GONE);
                MediaUtils.loadImageWithGlide(activity.getApplicationContext(), selectedMedia.path, feedbackImage,
                        DrawableIds.ic_button_add);
            }
        }
    }

    /**
     * Callback method of 'send feedback' API call
     * <p>
     * [in] response - The  api response value
     */
    @Override
    public void onApiResponse(String response) {
        try {
            // Any non-empty reply counts as success: the dialog closes, the reply text is shown as
            // a toast and the host activity finishes.
            if (response != null && !response.isEmpty()) {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtilsKt.showToast(activity.getApplicationContext(), response);
                getActivity().finish();
            } else {
                // In this class only this branch turns the button back on after onClick disabled
                // it; on success the activity closes instead.
                submitButton.setEnabled(true);
                AppUtilsKt.showToast(activity.getApplicationContext(), "Server error, kindly try again later");
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the button and dialog stay as they were
            // at the failure.
            LogMessage.e(e);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == IdRes.img_feedback) {
            // Stores SettingsActivity both as the application-wide target and as the picker
            // state's returnActivity before the picker launches.
            MisaRelApplication.targetActivity = SettingsActivity.class;
            PickerState pickerState = PickerState.getInstance();
            pickerState.returnActivity = MisaRelApplication.targetActivity;
            ImagePickerLauncher launcher = new ImagePickerLauncher.ForFragment(this);
            ImagePickerConfig config = launcher.config;
            config.allowMultipleImages = true;
            config.folderName = "Feedback";
            config.folderTitle = getString(ResourceIds.title_select_folder);
            config.folderMode = true;
            config.message = getString(ResourceIds.msg_tap_select);
            config.imageLimit = 1;
            config.imagePickerAction = 1;
            config.showImagePickerSuccessMessage = true;
            // This request code is the one onActivityResult matches to accept the picked image.
            launcher.start(RequestCode.SELECT_IMAGES);
        } else if(v.getId() == IdRes.view_submit) {
            if (MediaMessageHelper.isNetworkConnected(activity.getApplicationContext())) {
                if (!descriptionEditText.getText().toString().isEmpty()) {
                    // Disabled before either request is sent, so repeated taps cannot submit twice
                    // while a reply is pending.
                    submitButton.setEnabled(false);
                    if (!TextUtils.isEmpty(selectedImagePath)) {
                        File file = new File(selectedImagePath);
                        progressDialog = new ProgressDialog2(activity);
                        progressDialog.showProgress();
                        // The file is sent as an image/jpeg multipart part named file, under its
                        // own file name.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                        MultipartBody.Part filepart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        RetrofitClient.getInstance(activity.getApplicationContext()).get()
                                .uploadMedia(filepart)
                                .enqueue(new ApiCallback(this));
                    } else {
                        // With no image, the feedback goes out at once with an empty image value
                        // and no progress dialog.
                        sendFeedback("");
                    }
                } else {
                    AppUtilsKt.showToast(activity.getApplicationContext(), getString(ResourceIds.error_empty_feedback));
                }
            } else {
                AppUtilsKt.showToast(activity.getApplicationContext(), getString(ResourceIds.msg_no_internet));
            }
        }
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Throws ClassCastException if any other activity hosts the fragment; the cast reference
        // is kept for later callbacks.
        activity = (SettingsActivity) getActivity();
        activity.setTitle(getResources().getString(ResourceIds.feedback));
        return inflater.inflate(LayoutRes.fragment_feedback, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedbackImage = view.findViewById(IdRes.img_feedback);
        selectedImageView = view.findViewById(IdRes.img_add);
        descriptionEditText = view.findViewById(IdRes.txt_feedback_description);
        descriptionEditText.addTextChangedListener(new CharCountWatcher());
        submitButton = view.findViewById(IdRes.view_submit);
        characterCountView = view.findViewById(IdRes.txt_character_count);
        // Starts at the 1000-character limit that CharCountWatcher enforces.
        characterCountView.setText(String.format("Remaining: %s", String.valueOf(1000)));
        feedbackImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        activity.sourceTag = "feedback";

        descriptionEditText.setOnTouchListener((v, event) -> {
            // While the description has focus, the parent is told not to intercept touches so the
            // text field can scroll itself; a scroll action hands interception back to the parent.
            if (descriptionEditText.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (Integer.valueOf(event.getAction()).equals(MotionEvent.ACTION_SCROLL)) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            // Returning false lets the EditText still handle the event normally.
            return false;
        });
    }

    /**
     * TextWatcher that shows the remaining character count and keeps the text within 1000 characters
     */
    public class CharCountWatcher implements TextWatcher {
        /**
         * Text as it was just before the latest edit, used to undo an edit that goes past the
         * limit.
         */
        public String previousText;

        public CharCountWatcher() {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = String.valueOf(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int currentLength = descriptionEditText.getText().toString().length();
            characterCountView.setText(String.format("Remaining: %s", String.valueOf((1000 - currentLength))));
            // Example: 998 characters plus a 5-character paste gives 1003, shown briefly as
            // Remaining: -3. The text then reverts to the 998-character version, and the setText
            // call re-enters this watcher, which shows Remaining: 2.
            if (currentLength > 1000) {
                descriptionEditText.setText(previousText);
                // Places the cursor after the restored text.
                descriptionEditText.setSelection(descriptionEditText.getText().toString().length());
            }
        }
    }
}
