/*
 * Lets the user edit their profile and avatar and send the changes to the server. onCreateView
 * fills the form from the user stored in UserRepository, and onViewCreated attaches field checks,
 * the submit handlers and the camera icon's permission request. The avatar path runs through
 * onActivityResult: a picked image goes to uCrop, and the cropped file is kept in selectedImage.
 * submitProfile then adds that file as a multipart form part. On a successful response,
 * onPhotoUploaded writes the returned fields into the stored user, pushes a Profile to ChatService
 * and schedules ProfileBackTask after three seconds.
 */
package com.dralelix.wakanda.ui.Settings.profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvotra.chat.models.Profile;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.karumi.dexter.Dexter;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.contacts.sync.AvatarHelper;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.participants.ParticipantDetails;
import app.participants.ParticipantsResponse;
import f.a0.a.g.a.upload.PhotoMvpView;
import f.a0.a.g.a.upload.PhotoPermissionListener;
import f.a0.a.g.a.upload.PhotoPresenter;
import f.a0.a.g.a.upload.PhotoUploadView;
import f.a0.a.g.a.upload.ProfileBackTask;
import app.helpers.DaoFactory;
import app.util.NetworkUtils;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfileFragment extends MvpFragment implements PhotoMvpView {
    @BindView(R.id.ep_firstName_id)
    public CustomFontEditText firstName;
    @BindView(R.id.lastName_id)
    public CustomFontEditText lastName;
    @BindView(R.id.nickName_id)
    public CustomFontEditText nickName;
    @BindView(R.id.ep_pro_id)
    public CustomFontEditText profession;
    @BindView(R.id.ep_dob_id)
    public CustomFontEditText dob;
    @BindView(R.id.ep_email_id)
    public CustomFontTextView email;
    @BindView(R.id.ep_phone_id)
    public CustomFontTextView phone;
    @BindView(R.id.btn_continue)
    public ConstraintLayout btnContinue;
    @BindView(R.id.ep_cameraIcon)
    public ImageView img_icon;
    @BindView(R.id.editProfileAvatar)
    public CircleImageView avatar_img;
    /**
     * Set to today's date each time the date picker opens, and used as the picker's starting date.
     */
    public int birthYear;
    public int birthMonth;
    public int birthDay;
    public Context context;
    public View rootView;
    public SettingsActivity activity;
    public LocationInfo userProfile;
    /**
     * Null until a crop result arrives; submitProfile adds an image part only when it is set.
     */
    public File selectedImage = null;
    public String avatarUrl = null;
    // static values
    public static String TAG = ProfileFragment.class.getSimpleName();

    public UserRepository sessionManager = new UserRepository(getActivity());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the host is a SettingsActivity. The reference
        // is used for toasts, snackbars, loading dialogs and auth handling.
        activity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profile_fragment, container, false);
        // Must follow inflation, since the bound fields are looked up inside rootView.
        ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        userProfile = sessionManager.getUser();
        // With no stored user, the form stays as the layout defines it.
        if (userProfile != null){
            firstName.setText(userProfile.firstName);
            lastName.setText(userProfile.lastName);
            email.setText(userProfile.email);
            phone.setText(userProfile.mobileNumber);
            // Date of birth, nickname and profession are written only when present, while names,
            // email and phone are always written as stored.
            if(userProfile.dob != null)
                dob.setText(userProfile.dob);

            if(userProfile.nickName != null)
                nickName.setText(userProfile.nickName);

            if (userProfile.profession != null)
                profession.setText(userProfile.profession);
            // A stored image name is loaded as a thumbnail, with the avatar drawable passed for
            // both fallback arguments. Without one, AvatarHelper draws an avatar from the first
            // name.
            if ((userProfile.profileImage) != null)
                DaoFactory.loadImage("https://cdn.example/profile_pictures/thumbnail/",
                        sessionManager.getUser().profileImage,
                        Picasso.get(), R.drawable.avatar, R.drawable.avatar)
                        .into(avatar_img);
            else
                avatar_img.setImageDrawable(AvatarHelper.createAvatar(userProfile.firstName));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbarProfile);
        final View.OnClickListener onClickListener = navigationView -> getActivity().onBackPressed();
        toolbar.setNavigationOnClickListener(onClickListener);
        // After every edit, these three watchers flag their field when DaoFactory.textLength
        // reports fewer than 2 characters for first or last name, or fewer than 1 for the
        // nickname. They only show the error and do not stop a submit.
        firstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (DaoFactory.textLength(firstName) < 2) {
                    firstName.setError(getString(R.string.empty_first_name));
                }
            }
        });
        lastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (DaoFactory.textLength(lastName) < 2) {
                    lastName.setError(getString(R.string.empty_last_name));
                }
            }
        });
        nickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (DaoFactory.textLength(nickName) < 1) {
                    nickName.setError(getString(R.string.empty_nick_name));
                }
            }
        });
        // The continue button and every toolbar menu item lead to the same submitProfile. The
        // camera icon asks Dexter for storage and camera permissions, and PhotoPermissionListener
        // handles the outcome with this fragment. onSameThread makes Dexter deliver its callbacks
        // on the calling thread.
        btnContinue.setOnClickListener(view1 -> submitProfile());
        // update the profile Image
        img_icon.setOnClickListener(view1 ->
                Dexter.withActivity(getActivity())
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        ).withListener(new PhotoPermissionListener(this))
                        .withErrorListener(error -> Toast.makeText(Objects.requireNonNull(getActivity()).getApplicationContext(),
                                "Error occurred! ", Toast.LENGTH_SHORT).show())
                        .onSameThread()
                        .check()
        );

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                submitProfile();
                // Returning false reports the click as unhandled, but any item has already
                // triggered a submit.
                return false;
            }
        });

    }
    @OnClick(R.id.ep_phone_id)
    public void setPhoneClick(){
        // The phone number is a plain text view here; tapping it only tells the user that the
        // number is verified.
        activity.showShortSuccessToast(getString(R.string.mobile_verified));
    }
    // date picker option dialog
    @OnClick(R.id.ep_dob_id)
    public void setDobClick(){
        final Calendar c = Calendar.getInstance();
        // The picker opens on today's date, not on the stored birth date.
        birthYear = c.get(Calendar.YEAR);
        birthMonth = c.get(Calendar.MONTH);
        birthDay = c.get(Calendar.DAY_OF_MONTH);
        //noinspection all
        DatePickerDialog dialog = new DatePickerDialog(rootView.getContext(),
                (datepicker, y, m, d) -> onDateSet(datepicker, y,  m, d), birthYear, birthMonth, birthDay);
        // Future dates cannot be picked; the chosen date is passed to onDateSet.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @OnClick(R.id.ep_verified_id)
    public void verifiedTextClick(){
        // The verified label gives the same toast as tapping the phone number.
        activity.showShortSuccessToast(getString(R.string.mobile_verified));
    }
    /**
     * Validates the form and sends it with the bearer token through the presenter's
     * PhotoUploadView role. Names need at least 2 characters by raw length, so "Jo" passes and "J"
     * fails. Then the device must be online, and first, last and nick names must each have a
     * nonzero DaoFactory.textLength; otherwise a snackbar reports which check failed.
     */
    public final void submitProfile() {
        // form validation
        if (firstName.length() < 2) {
            activity.showShortErrorToast(getString(R.string.empty_first_name));
            return;
        }
        else if (lastName.length() < 2) {
            activity.showShortErrorToast(getString(R.string.empty_last_name));
            return;
        }
        if(NetworkUtils.isConnected(getContext())) {
            if (DaoFactory.textLength(firstName) > 0 && DaoFactory.textLength(lastName) > 0 && DaoFactory.textLength(nickName) > 0) {
               // With a cropped image, the text fields are sent as typed, and the file is attached
               // as image/png under its own file name.
               if(selectedImage != null){
                    MultipartBody.Builder builder =  new MultipartBody.Builder().setType(MultipartBody.FORM);
                    builder.addFormDataPart("first_name", firstName.getText().toString())
                            .addFormDataPart("last_name", lastName.getText().toString())
                            .addFormDataPart("nick_name", nickName.getText().toString())
                            .addFormDataPart("dob", dob.getText().toString())
                            .addFormDataPart("profession", profession.getText().toString())
                            .addFormDataPart("profile_image", selectedImage.getName(),
                                    RequestBody.create(MediaType.parse("image/png"), selectedImage));
                    MultipartBody request = builder.build();
                    ((PhotoUploadView) presenter).uploadPhoto(AppConstants.BEARER_PREFIX +
                            sessionManager.getAccessToken(), request);
                }else{
                    // Without an image, the same five fields are sent trimmed and no profile_image
                    // part is added.
                    MultipartBody.Builder builder =  new MultipartBody.Builder().setType(MultipartBody.FORM);
                    builder.addFormDataPart("first_name", firstName.getText().toString().trim())
                            .addFormDataPart("last_name", lastName.getText().toString().trim())
                            .addFormDataPart("nick_name", nickName.getText().toString().trim())
                            .addFormDataPart("dob", dob.getText().toString().trim())
                            .addFormDataPart("profession", profession.getText().toString().trim());
                    MultipartBody request = builder.build();
                    ((PhotoUploadView) presenter).uploadPhoto(AppConstants.BEARER_PREFIX +
                            sessionManager.getAccessToken(), request);
                }
            }else
                activity.showErrorSnackbar(
                        getView(),
                        getString(R.string.fill_all_fields)
                );
        }else
            activity.showErrorSnackbar(rootView,
                    rootView.getContext().getString(R.string.connection_failure)
            );
    }

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void onPhotoUploaded(final ParticipantsResponse response) {
        // Nothing happens when success is false.
        if (response.success){
            final UserRepository session = new UserRepository(rootView.getContext());
            final ParticipantDetails details = response.responseBody;
            // Copies the six returned fields into the user loaded in onCreateView and saves it, so
            // reopening the screen shows the new values.
            this.userProfile.dob = details.dob;
            this.userProfile.lastName = details.lastName;
            this.userProfile.nickName = details.nickName;
            this.userProfile.firstName = details.firstName;
            this.userProfile.profession = details.profession;
            this.userProfile.profileImage = details.profileImage;
            session.updateUser(userProfile);
            activity.showLoadingDialog(activity);
            // update the user Profile
            UserRepository reloadedSession = new UserRepository(rootView.getContext());
            // The chat Profile is built from the user as read back after saving. Name and nickname
            // both become first and last name joined by a space, and the image is the
            // original-size picture path plus the stored file name.
            final LocationInfo storedUser = reloadedSession.getUser();
            Profile profile = new Profile();
            profile.setMobileNumber(storedUser.mobileNumber);
            profile.setStatus("Available");
            profile.setImage("https://cdn.example/profile_pictures/original/" + storedUser.profileImage);
            profile.setNickName(storedUser.firstName + " " + storedUser.lastName);
            profile.setName(storedUser.firstName + " " + storedUser.lastName);
            profile.setEmail(storedUser.email);
            Intent intent = new Intent(rootView.getContext(), ChatService.class);
            intent.putExtra("profile", profile);
            intent.setAction("com.contus.profile");
            // The profile travels as the "profile" extra of an Intent aimed at ChatService, with
            // its own action string.
            ChatOperationRequestHandler.sendChatServiceRequest(rootView.getContext(), intent);
            activity.showShortSuccessToast(getString(R.string.update_success));
            // ProfileBackTask runs on this thread's looper 3000 ms later, after the success toast
            // has been shown.
            new Handler().postDelayed(new ProfileBackTask(this), 3000);
        }
    }

    /**
     * Any upload failure shows the generic server error in a snackbar on this fragment's view.
     */
    @Override
    public void onUploadFailed() {
        activity.showErrorSnackbar(getView(), getString(R.string.server_error_msg));
    }

    /**
     * Presenter messages appear as error snackbars, whatever their content.
     */
    @Override
    public void showMessage(String message) {
        activity.showErrorSnackbar(getView(), message);
    }

    /**
     * Authorization failures are handed to the host activity's handleAuthError.
     */
    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    /**
     * Has the signature of DialogInterface.OnClickListener, so it can be passed as a method
     * reference; which is ignored.
     */
    public static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    // opens this app's system settings page
    public void openAppSettings(DialogInterface dialog, int which) {
        // The dialog is closed before the user is sent to the settings screen.
        dialog.cancel();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // requireNonNull throws if the fragment is no longer attached to an activity.
        intent.setData(Uri.fromParts("package", Objects.requireNonNull(getActivity()).getPackageName(), null));
        startActivity(intent);
    }

    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Creating dd/MM/yyyy Date String
        String m = "";
        String d = "";

        // DatePicker months are zero-based, so 1 is added, and values under 10 get a leading zero.
        // For example, year 1990, month 2, day 5 gives 05/03/1990.
        if ((month + 1) / 10 == 0)
            m = "0" + (month+1);
        else
            m = String.valueOf(month+1);
        if (dayOfMonth / 10 == 0)
            d = "0" + (dayOfMonth);
        else
            d = String.valueOf(dayOfMonth);
        dob.setText(d + "/" + m + "/" + year);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results without RESULT_OK or without data are ignored, including a cancelled crop.
        if (resultCode == Activity.RESULT_OK && data != null){
            switch (requestCode) {
                // Case 25 takes the first picked image from extra_result_selection and starts
                // uCrop on it, writing the crop to a JPEG in the cache directory.
                case 25:
                    final ArrayList<Uri> selectedUris= data.getParcelableArrayListExtra("extra_result_selection");
                    final Uri resultUri = selectedUris.get(0);
                    try{
                        // The file name joins a fixed prefix with the current time in
                        // milliseconds, so each crop gets a new file.
                        final Uri outputUri = Uri.fromFile(new File(getActivity().getCacheDir(), "/WakandaPost" + System.currentTimeMillis() + ".jpg"));
                        final Intent ucrop = new Intent();
                        final Bundle inBundle = new Bundle();

                        inBundle.putParcelable("com.yalantis.ucrop.InputUri", resultUri);
                        inBundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);

                        final Bundle opt = new Bundle();

                        // The crop uses quality 50 and a square 1:1 frame with no grid. The
                        // gesture array puts SCALE in the first position and NONE in the other
                        // two.
                        opt.putInt("com.yalantis.ucrop.CompressionQuality", 50);
                        opt.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive",
                                ContextCompat.getColor(context, R.color.wak_blue));
                        opt.putIntArray("com.yalantis.ucrop.AllowedGestures", new int[]{UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE});
                        opt.putInt("com.yalantis.ucrop.StatusBarColor", context.getColor(R.color.status_bar_color));
                        opt.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
                        opt.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);

                        opt.putBoolean("com.yalantis.ucrop.ShowCropGrid", false);

                        inBundle.putAll(opt);

                        final Activity activity = getActivity();
                        ucrop.setClass(activity, UCropActivity.class);
                        ucrop.putExtras(inBundle);
                        // The crop is started from the activity, so its result reaches the host
                        // activity. Case REQUEST_CROP runs only if that result is passed on to this
                        // fragment.
                        activity.startActivityForResult(ucrop, UCrop.REQUEST_CROP);
                    }catch (final Exception ep){
                        // A failure to start the crop is only printed, and selectedImage stays as
                        // it was.
                        ep.printStackTrace();
                    }
                    break;
                // Keeps the cropped file for the next submit and previews it in the avatar; a
                // missing output uri leaves both unchanged.
                case UCrop.REQUEST_CROP:
                    final Uri croppedUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (croppedUri != null){
                        final String imPath = croppedUri.toString();
                        // The file is built from the uri's path, which matches the file uri
                        // created in case 25.
                        selectedImage = new File(croppedUri.getPath());
                        Picasso.get().load(imPath).fit().into(avatar_img);
                    }
                    break;
            }
        }
    }

    @Override
    public Presenter createPresenter() {
        // Lazily creates one presenter in a static field, so every ProfileFragment instance shares
        // it.
        if (PhotoPresenter.instance == null) {
            PhotoPresenter.instance = new PhotoPresenter();
        }
        return PhotoPresenter.instance;
    }
}
