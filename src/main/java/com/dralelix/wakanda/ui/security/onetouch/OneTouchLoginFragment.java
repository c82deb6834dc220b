/*
 * Drives a sign-in screen that, once email and password are accepted, asks for fingerprint or
 * device credential confirmation before turning on one-touch login and routing the user onward.
 * When the view is created it requests the Firebase instance ID token, stores it in encrypted
 * preferences and raises isTokenReady. clickLogin validates the fields and sends the login
 * request; showProfileSaved stores the invite link and tokens in the single user record, then
 * either sends the user to mobile verification or fetches the profile again. showProfileResult
 * stores that profile and starts the fingerprint dialog or the keyguard credential screen, whose
 * success paths meet in saveCredentialsAndLogin. The fields firebaseToken, isTokenReady, chatData
 * and mobileNumber carry state between these steps, and saveCredentialsAndLogin reads all four, so
 * it only routes usefully after the login and profile steps have filled them.
 */
package com.dralelix.wakanda.ui.security.onetouch;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.SecurityActivity;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.login.data.LoginResponse;
import app.activity.UserProfileResponse;
import app.network.api2.ThreadApi;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog;
import app.auth.profile.ProfileFetchCallback;
import app.auth.profile.ProfileFragmentPresenter;
import app.auth.profile.ProfileScreenUtils;
import app.auth.profile.ProfileView;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;
import retrofit2.Call;
import com.google.gson.JsonObject;
import app.auth.profile.ProfileSaveCallback;
import butterknife.OnClick;
import android.text.TextUtils;
import android.util.Patterns;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Objects;

/**
 * Serves as both the MVP profile view and the biometric listener, so presenter results and
 * fingerprint dialog outcomes both arrive on this fragment.
 */
public class OneTouchLoginFragment extends MvpFragment implements ProfileView, BiometricListener {

    public static String TAG = OneTouchLoginFragment.class.getSimpleName();
    /**
     * Matched in onActivityResult to recognise the result of the device credential screen started
     * from showProfileResult.
     */
    public static int PIN_VERIFY_REQUEST_CODE = 241;
    public View rootView;

    /**
     * Assigned in onCreate by casting the host activity, so every callback below assumes the host
     * is a SecurityActivity.
     */
    public SecurityActivity securityActivity;
    @BindView(R.id.emailEdtTxt)
    public EditText emailEdtTxt;

    @BindView(R.id.passwordEdtTxt)
    public EditText passwordEdtTxt;

    public Context appContext;
    /**
     * Stays null until the token task succeeds; clickLogin sends it as device_token either way.
     */
    public String firebaseToken;
    public FingerprintDialog.FingerprintDialogBuilder fingerprintHelper;
    /**
     * Raised only at the end of a successful token callback; saveCredentialsAndLogin checks it to
     * decide whether the token is stored and posted after routing.
     */
    public boolean isTokenReady = false;
    /**
     * Filled from the profile response in showProfileResult and passed to routeByLoginState; it
     * starts empty.
     */
    public String mobileNumber = "";
    /**
     * Taken from the login response in showProfileSaved and passed to routeByLoginState; it starts
     * empty.
     */
    public String chatData = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host that is not a SecurityActivity makes this cast throw a ClassCastException when
        // the fragment is created.
        securityActivity = (SecurityActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_one_touch_login, container, false);
        // Binding must happen before any bound field is touched; the EditTexts stay null until it
        // does.
        ButterKnife.bind(this, rootView);
        // Kept so later callbacks can launch activities after the view is set up.
        appContext = rootView.getContext();

        // The token is only requested when a network is available; otherwise a toast is shown and
        // isTokenReady stays false for this view.
        if (NetworkUtils.isNetworkAvailable(rootView.getContext())) {
            Task<InstanceIdResult> tokenTask = FirebaseInstanceId.getInstance().getInstanceId();
            tokenTask.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    try {
                        // On a failed task getResult throws rather than returning null, and the
                        // outer catch turns that into the same connectivity toast.
                        if (tokenTask.getResult() == null) {
                            securityActivity.showShortErrorToast(getString(R.string.check_internet));
                            return;
                        }
                        firebaseToken = tokenTask.getResult().getToken();
                        SharedPreferences sharedPreferences = null;
                        SharedPreferences.Editor editor = null;
                        try {
                            // The master key and encrypted preference setup is repeated in three
                            // more methods; if it throws, editor stays null and only the write
                            // below is skipped.
                            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(rootView.getContext());
                            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                            MasterKey masterKey = masterKeyBuilder.build();
                            sharedPreferences = EncryptedSharedPreferences.create(
                                    rootView.getContext(),
                                    AppConstants.WAKANDA_PREFERENCE,
                                    masterKey,
                                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                            );
                            editor = sharedPreferences.edit();
                            editor.apply();
                        } catch (GeneralSecurityException | IOException e) {
                            LogMessage.e(e);
                        }

                        // The write is guarded by editor, but isTokenReady is set either way, so a
                        // failed preference setup still counts the token as ready.
                        if (editor != null) {
                            sharedPreferences.getString("device_token", "");
                            //Save The device token into the shared preference
                            editor.putString("device_token", firebaseToken);
                            // commit writes synchronously, so the token is on disk before
                            // isTokenReady is raised.
                            editor.commit();
                        }
                        isTokenReady = true;
                    } catch (Exception e) {
                        // Catches the failure thrown by getResult and any error from the storage
                        // steps.
                        securityActivity.showShortErrorToast(getString(R.string.check_internet));
                    }
                }
            });
        } else {
            securityActivity.showShortErrorToast(getString(R.string.check_internet));
        }


        return rootView;
    }


    /**
     * Upserts the typed email and password into the user record, then shows a toast and relaunches
     * SecurityActivity with an empty bundle under the "mobile_verify_bundle" key.
     */
    @Override
    public void setLoading(boolean pullToRefresh) {
        UserRepository userRepository = new UserRepository(rootView.getContext());
        LocationInfo userInfo = userRepository.getUser();
        // The repository is used as a single-user store keyed by uid 1; when no row exists or its
        // uid differs, a fresh row with uid 1 is inserted.
        if (userInfo != null && userInfo.uid == 1) {
            userInfo.email = emailEdtTxt.getText().toString();
            userInfo.password = passwordEdtTxt.getText().toString();
            userRepository.updateUser(userInfo);
        } else {
            userInfo = new LocationInfo();
            userInfo.uid = 1;
            userInfo.email = emailEdtTxt.getText().toString();
            userInfo.password = passwordEdtTxt.getText().toString();
            userRepository.insertUser(userInfo);
        }
        securityActivity.showShortErrorToast(getString(R.string.verify_mobile_number_new));
        Bundle bundle = new Bundle();
        securityActivity.launchActivity(appContext, SecurityActivity.class, bundle, "mobile_verify_bundle", false);
    }


    @Override
    public void showMessage(String message) {
        securityActivity.dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        securityActivity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        securityActivity.showLoadingDialog(securityActivity);
    }


    @Override
    public Presenter createPresenter() {
        // Lazily creates one static presenter shared by every fragment that calls this; the first
        // caller creates it and later callers reuse it.
        if (ProfileFragmentPresenter.instance == null) {
            ProfileFragmentPresenter.instance = new ProfileFragmentPresenter();
        }
        return ProfileFragmentPresenter.instance;
    }

    /**
     * Show Name error
     *
     * @param error error message
     */
    @Override
    public void showNameError(String error) {
        securityActivity.showErrorSnackbar(rootView, error);
    }

    /**
     * Stores the fetched profile and asks for fingerprint or device credential confirmation.
     */

    @Override
    public void showProfileResult(UserProfileResponse userProfileResponse) {
        UserRepository userRepository = new UserRepository(rootView.getContext());
        LocationInfo userInfo = userRepository.getUser();
        // Profile fields are copied only when the stored row has uid 1; showProfileSaved creates
        // that row before the profile is fetched.
        if (userInfo.uid == 1) {
            userInfo.email = userProfileResponse.responseBody.email;
            userInfo.mobileNumber = String.valueOf(userProfileResponse.responseBody.mobile);
            userInfo.firstName = userProfileResponse.responseBody.firstName;
            userInfo.lastName = userProfileResponse.responseBody.lastName;
            userInfo.nickName = userProfileResponse.responseBody.nickName;
            userInfo.profileImage = userProfileResponse.responseBody.profileImage;
            userInfo.gender = userProfileResponse.responseBody.gender;
            userInfo.dob = userProfileResponse.responseBody.dob;
            userInfo.profession = userProfileResponse.responseBody.profession;
            userRepository.updateUser(userInfo);
        }

        SharedPreferences.Editor editor = null;
        Context context = rootView.getContext();
        try {
            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey masterKey = masterKeyBuilder.build();
            // Opens the separate help preference file, which holds the one-touch credentials, not
            // the main preference file used for the device token.
            SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    AppConstants.WAKANDA_HELP_PREFERENCE,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            editor = sharedPreferences.edit();
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }

        //Save the username password in the enrypted shared preference
        if (editor != null) {
            // Stores the email returned by the server together with the typed password; the
            // enabled flag is not set here, only after confirmation in saveCredentialsAndLogin.
            editor.putString(AppConstants.ONETOUCH_USER, userProfileResponse.responseBody.email);
            editor.commit();
            editor.putString(AppConstants.ONETOUCH_PASS, passwordEdtTxt.getText().toString());
            editor.commit();
        }
        // Kept in a field because the confirmation outcome arrives later through a callback, where
        // saveCredentialsAndLogin needs it for routing.
        mobileNumber = String.valueOf(userProfileResponse.responseBody.mobile);

        // The dialog stays open until one of the biometric callbacks, onActivityResult or the
        // no-security branch dismisses it.
        securityActivity.showLoadingDialog(securityActivity);

        KeyguardManager mKeyguardManager = (KeyguardManager) requireActivity().getSystemService(Context.KEYGUARD_SERVICE);

        // Check whether the fingerprint sensor exists
        if (NetworkUtils.isFingerprintAvailable(rootView.getContext())) {
            fingerprintHelper = new FingerprintDialog.FingerprintDialogBuilder(rootView.getContext());
            fingerprintHelper.title = rootView.getContext().getString(R.string.app_name);
            fingerprintHelper.subtitle = "";
            fingerprintHelper.description = rootView.getContext().getString(R.string.place_finger_on_sensor);
            fingerprintHelper.negativeButtonText = rootView.getContext().getString(R.string.txt_cancel);

            // Passing this as the listener routes the dialog outcome to onSuccess, onFailed,
            // onCancel and the other callbacks below.
            new FingerprintDialog(fingerprintHelper).authenticate(this);

        } else if (mKeyguardManager.isKeyguardSecure()) {
            // Show authentication screen
            String txt = rootView.getContext().getString(R.string.auth_required);
            Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(rootView.getContext().getString(R.string.wakanda_access), txt);
            // The result comes back to onActivityResult under PIN_VERIFY_REQUEST_CODE.
            startActivityForResult(intent, PIN_VERIFY_REQUEST_CODE);
        } else {
            securityActivity.dismissLoadingDialog();
            securityActivity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.no_security_done));
        }
    }

    /**
     * Show photo error
     *
     * @param photoError error message
     */
    @Override
    public void showPhotoError(String photoError) {
        securityActivity.showErrorSnackbar(rootView, photoError);
    }


    /**
     * Show the server error message
     */
    @Override
    public void showNetworkError() {
        securityActivity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.server_error_msg));
    }

    /**
     * Show the server error message
     */
    @Override
    public void showProfileError() {
        securityActivity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.server_error_msg));
    }

    @Override
    public void showError() {
    }


    @Override
    public void showProfileSaved(LoginResponse loginResponse) {
        String inviteUrl = loginResponse.responseBody.inviteLink;
        chatData = loginResponse.responseBody.chatData;
        // Only a null link is replaced by the default; an empty string from the server is stored
        // as is.
        if (inviteUrl == null) {
            inviteUrl = "https://invite.example/";
        }

        SharedPreferences sharedPreferences = null;
        Context context = rootView.getContext();
        SharedPreferences.Editor editor = null;
        try {
            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey masterKey = masterKeyBuilder.build();
            sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    AppConstants.WAKANDA_PREFERENCE,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            editor = sharedPreferences.edit();
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }


        if (editor != null) {
            // The invite link is written both to the encrypted main preferences and through
            // SharedPreferenceManager, so readers of either store see the same value.
            editor.putString("INVITE_LINK", inviteUrl);
            editor.commit();
        }
        SharedPreferenceManager.instance.storeStringInPreference("INVITE_LINK", inviteUrl);

        UserRepository userRepository = new UserRepository(rootView.getContext());
        LocationInfo userInfo = userRepository.getUser();
        // Both branches set the same login fields and differ only in update versus insert of the
        // uid 1 row.
        if (userInfo != null && userInfo.uid == 1) {
            userInfo.accessToken = loginResponse.responseBody.token;
            userInfo.refreshToken = loginResponse.responseBody.refreshToken;
            userInfo.slug = loginResponse.responseBody.slug;
            userInfo.password = passwordEdtTxt.getText().toString();
            userInfo.profileVerificationStatus = loginResponse.responseBody.profileVerifyStatus;
            userInfo.primaryCurrency = loginResponse.responseBody.currencyAbbreviation;
            userInfo.primaryCurrencySymbol = loginResponse.responseBody.currencySymbol;
            userInfo.accountType = loginResponse.responseBody.accountType;
            // Boolean.TRUE.equals maps a null flag to false.
            userInfo.unreadNotifications = Boolean.TRUE.equals(loginResponse.responseBody.unreadNotification);
            userInfo.kycStatus = loginResponse.responseBody.kycStatus;
            userInfo.currencies = loginResponse.responseBody.currencyList;
            userInfo.partnerMember = loginResponse.responseBody.ralraVoEnabled;
            userInfo.defaultCountryCode = loginResponse.responseBody.defaultCountryCode;
            userInfo.affiliatedPartner = loginResponse.responseBody.affiliatedPartner;
            // The image is replaced only by a non-empty value, so an existing image is kept when
            // the response has none.
            if (loginResponse.responseBody.profileImage != null && !loginResponse.responseBody.profileImage.isEmpty()) {
                userInfo.profileImage = loginResponse.responseBody.profileImage;
            }
            userRepository.updateUser(userInfo);
        } else {
            userInfo = new LocationInfo();
            userInfo.uid = 1;
            userInfo.accessToken = loginResponse.responseBody.token;
            userInfo.refreshToken = loginResponse.responseBody.refreshToken;
            userInfo.password = passwordEdtTxt.getText().toString();
            userInfo.slug = loginResponse.responseBody.slug;
            userInfo.profileVerificationStatus = loginResponse.responseBody.profileVerifyStatus;
            userInfo.primaryCurrency = loginResponse.responseBody.currencyAbbreviation;
            userInfo.primaryCurrencySymbol = loginResponse.responseBody.currencySymbol;
            userInfo.accountType = loginResponse.responseBody.accountType;
            userInfo.unreadNotifications = Boolean.TRUE.equals(loginResponse.responseBody.unreadNotification);
            userInfo.kycStatus = loginResponse.responseBody.kycStatus;
            userInfo.currencies = loginResponse.responseBody.currencyList;
            userInfo.partnerMember = loginResponse.responseBody.ralraVoEnabled;
            userInfo.defaultCountryCode = loginResponse.responseBody.defaultCountryCode;
            userInfo.affiliatedPartner = loginResponse.responseBody.affiliatedPartner;
            if (loginResponse.responseBody.profileImage != null && !loginResponse.responseBody.profileImage.isEmpty()) {
                userInfo.profileImage = loginResponse.responseBody.profileImage;
            }
            userRepository.insertUser(userInfo);
        }

        //If user mobile is not verified before go the verify mobile screen
        if (loginResponse.responseBody.mobileVerifyStatus != null && !loginResponse.responseBody.mobileVerifyStatus) {
            /* Save the email and the password */
            UserRepository repository = new UserRepository(appContext);
            LocationInfo user = repository.getUser();
            if (user != null && user.uid == 1) {
                user.email = emailEdtTxt.getText().toString();
                user.password = passwordEdtTxt.getText().toString();
                repository.updateUser(user);
            } else {
                user = new LocationInfo();
                user.uid = 1;
                user.email = emailEdtTxt.getText().toString();
                user.password = passwordEdtTxt.getText().toString();
                repository.insertUser(user);
            }

            securityActivity.showLongErrorToast(getString(R.string.verify_mobile_number_new));
            Bundle bundle = new Bundle();

            securityActivity.launchActivity(appContext, SecurityActivity.class, bundle, "mobile_verify_bundle", false);
        } else {
            //Read the Token from the local storage and fetch the profile again
            UserRepository repository = new UserRepository(rootView.getContext());
            // Reads the access token stored in the user record a few lines above.
            String secure_jwt_token = repository.getAccessToken();

            // A null or empty token ends the flow here with no request sent.
            if (secure_jwt_token != null && secure_jwt_token.length() > 0) {
                ProfileFragmentPresenter profilePresenter = (ProfileFragmentPresenter) presenter;
                // For example, a stored token "abc" is sent as BEARER_PREFIX followed by "abc".
                String auth_token = AppConstants.BEARER_PREFIX + secure_jwt_token;
                // The request is sent only while a view is attached to the presenter.
                if (profilePresenter.isViewAttached()) {
                    Objects.requireNonNull(profilePresenter.getView()).hideLoading();
                    // ThreadApi and ProfileScreenUtils are lazily created shared instances,
                    // created here on first use and reused afterwards.
                    if (ThreadApi.instance == null) {
                        ThreadApi.instance = new ThreadApi();
                    }
                    Call<UserProfileResponse> profileCall = ThreadApi.instance.service.fetchProfile(auth_token);
                    if (ProfileScreenUtils.instance == null) {
                        ProfileScreenUtils.instance = new ProfileScreenUtils();
                    }
                    ProfileScreenUtils screenUtils = ProfileScreenUtils.instance;
                    // The profile answer is handled by ProfileFetchCallback with the shared screen
                    // utilities and this presenter.
                    profileCall.enqueue(new ProfileFetchCallback(screenUtils, profilePresenter));
                }
            }
        }
    }

    /**
     * Enters the same completion path as a successful device credential check in onActivityResult.
     */
    @Override
    public void onSuccess() {
        // Callback when biometric authentication succeeded.
        saveCredentialsAndLogin();
    }


    /**
     * Reached only after the user confirms identity; writes the enabled flag with the typed email
     * and password to the help preferences, closes the loading dialog and routes using chatData
     * and mobileNumber.
     */
    public final void saveCredentialsAndLogin() {
        SharedPreferences.Editor editor = null;
        Context context = rootView.getContext();
        try {
            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey masterKey = masterKeyBuilder.build();
            SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    AppConstants.WAKANDA_HELP_PREFERENCE,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            editor = sharedPreferences.edit();
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }

        //Save the username password in the enrypted shared preference
        if (editor != null) {
            editor.putBoolean(AppConstants.ONETOUCH_ENABLED, true);
            editor.commit();
            // Writes the typed email under the same key where showProfileResult stored the server
            // email, so the typed text is what remains.
            editor.putString(AppConstants.ONETOUCH_USER, emailEdtTxt.getText().toString());
            editor.commit();
            editor.putString(AppConstants.ONETOUCH_PASS, passwordEdtTxt.getText().toString());
            editor.commit();
        }


        securityActivity.dismissLoadingDialog();
        // Both branches route the same way; when the token is ready it is also stored through
        // SharedPreferenceManager before routing and posted after.
        if (isTokenReady) {
            SharedPreferenceManager.instance.storeStringInPreference("firebase_token", firebaseToken);
            securityActivity.routeByLoginState(chatData, mobileNumber);
            securityActivity.postRefreshedToken(securityActivity);
        } else {
            securityActivity.routeByLoginState(chatData, mobileNumber);
        }
    }

    @Override
    public void onCancel() {
        // Callback when authentication is canceled.
        securityActivity.dismissLoadingDialog();
    }

    @Override
    public void onFailed() {
        // Callback when biometric authentication failed.
        securityActivity.dismissLoadingDialog();
    }

    @Override
    public void onRetry() {
        // Callback when authentication is failed and user is trying again.
        securityActivity.dismissLoadingDialog();
    }


    @Override public void onLockout() {
        // Callback when authentication button locked out.
    }


    @Override
    public void onCancelClicked() {
        securityActivity.dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for PIN_VERIFY_REQUEST_CODE, including results for other
        // request codes, takes the failure branch with the PIN failure toast.
        if (resultCode == Activity.RESULT_OK && requestCode == PIN_VERIFY_REQUEST_CODE) {
            securityActivity.showShortSuccessToast(rootView.getContext().getString(R.string.pin_verify_success));
            saveCredentialsAndLogin();
        } else {
            securityActivity.dismissLoadingDialog();
            securityActivity.showShortErrorToast(rootView.getContext().getString(R.string.pin_verify_fail));
        }
    }

    @Override
    public void onError(int errorCode, CharSequence errString) {
        securityActivity.dismissLoadingDialog();
    }

    @Override
    public void onHelp(int helpCode, CharSequence helpString) {
    }

    /**
     * Signs in with the typed email and password; ProfileSaveCallback hands the answer to
     * showProfileSaved.
     */
    @OnClick(R.id.btn_continue)
    public void clickLogin() {
        // Checks run in order and the first failure stops the click: a missing or malformed email
        // (such as "name@"), then an empty password, then no network.
        if (TextUtils.isEmpty(emailEdtTxt.getText()) || !Patterns.EMAIL_ADDRESS.matcher(emailEdtTxt.getText()).matches()) {
            securityActivity.showErrorSnackbar(rootView, getString(R.string.enter_email));
        } else if (TextUtils.isEmpty(passwordEdtTxt.getText())) {
            securityActivity.showErrorSnackbar(rootView, getString(R.string.enter_password));
        } else if (!NetworkUtils.isNetworkAvailable(rootView.getContext())) {
            securityActivity.showShortErrorToast(getString(R.string.check_internet));
        } else {
            // The presenter from createPresenter is a ProfileFragmentPresenter, which this cast
            // relies on.
            ProfileFragmentPresenter profilePresenter = (ProfileFragmentPresenter) presenter;
            if (profilePresenter.isViewAttached()) {
                Objects.requireNonNull(profilePresenter.getView()).hideLoading();
                JsonObject params = new JsonObject();
                params.addProperty(AppConstants.KEY_EMAIL, emailEdtTxt.getText().toString());
                params.addProperty(AppConstants.KEY_PASSWORD, passwordEdtTxt.getText().toString());
                // If the token task has not finished, firebaseToken is null and Gson adds the
                // property as a JSON null.
                params.addProperty("device_token", firebaseToken);
                params.addProperty("device_type", "android");
                if (ThreadApi.instance == null) {
                    ThreadApi.instance = new ThreadApi();
                }
                if (ProfileScreenUtils.instance == null) {
                    ProfileScreenUtils.instance = new ProfileScreenUtils();
                }
                // The answer is handled by ProfileSaveCallback with the shared screen utilities
                // and this presenter.
                ThreadApi.instance.service.login(params).enqueue(new ProfileSaveCallback(ProfileScreenUtils.instance, profilePresenter));
            }
        }
    }

    /**
     * Tapping the background layout closes the soft keyboard.
     */
    @OnClick(R.id.parentLayout)
    public void hideKeyboard() {
        securityActivity.hideKeyboard();
    }

    @OnClick(R.id.img_back)
    public void clickBack() {
        // requireNonNull throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }
}
