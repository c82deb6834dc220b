/*
 * Signs a user in from an email and password form, or from credentials saved in encrypted
 * preferences after a biometric or PIN check, and then routes into the app. A Firebase instance-ID
 * token is fetched when the view is created and again from clickLogin if it is still missing; it
 * is kept in deviceToken and written to encrypted preferences before the presenter's login
 * receives it. The presenter reports back through onSigninSuccess, which saves the invite link and
 * login details, then either requests the profile or sends an unverified mobile number to
 * SecurityActivity. onLanguageLoaded copies the profile into the local user record with uid 1 and
 * asks the host LoginActivity to route with chatData and mobileNumber. onCreate must run before
 * the view callbacks, since it sets loginActivity, which every UI message goes through.
 */
package com.dralelix.wakanda.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.login.data.LoginResponse;
import app.activity.UserProfileResponse;
import app.login.signin.SigninPresenterImpl;
import app.login.signin.SigninView;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog.FingerprintDialogBuilder;
import app.util.NetworkUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;

public class SigninFragment extends MvpFragment implements BiometricListener, SigninView {

    public static String TAG = SigninFragment.class.getSimpleName();
    /**
     * Set from the profile mobile number in onLanguageLoaded and passed to
     * LoginActivity.showLoadingAndRoute.
     */
    public String mobileNumber = "";
    /**
     * Copied from the sign-in response in onSigninSuccess and later handed to showLoadingAndRoute.
     */
    public String chatData = "";
    public Context context;
    /**
     * Firebase instance-ID token; stays null until one of the token fetches completes, and
     * clickLogin only calls login once it is non-empty.
     */
    public String deviceToken;
    public View rootView;
    public Unbinder unbinder;
    public FingerprintDialogBuilder biometricBuilder;
    /**
     * Becomes true once a token fetch returns a result; onLanguageLoaded then also stores
     * firebase_token and posts the refreshed token.
     */
    public boolean deviceTokenStored = false;
    /**
     * Counts token fetches started from clickLogin; at 2 the next click without a token shows an
     * error and resets it to 0.
     */
    public int loginAttempts = 0;
    /**
     * Gathers share and notification extras from the launching intent in onCreate.
     */
    public Bundle intentExtras = new Bundle();
    /**
     * Host activity, cast in onCreate; all toasts, snackbars, loading dialogs and navigation go
     * through it.
     */
    public LoginActivity loginActivity;

    @BindView(R.id.img_btn_back)
    public ImageView img_btn_back;
    @BindView(R.id.edtEmail)
    public EditText edtEmail;
    @BindView(R.id.edtPassword)
    public EditText edtPassword;
    @BindView(R.id.imageVoxLogo)
    public ImageView imageVoxLogo;
    @BindView(R.id.voxVote)
    public CustomFontTextView voxVote;

    @Override
    public Presenter createPresenter() {
        // The presenter is cast to SigninPresenterImpl in several places below, so this must keep
        // returning that type.
        return new SigninPresenterImpl(getActivity());
    }

    @Override
    public void onFailed() {
        // Also used by loginWithSavedCredentials when the encrypted preferences cannot be opened.
        loginActivity.showShortErrorToast(getString(R.string.authentication_failed));
    }

    @Override
    public void setButtonEnabled(boolean isActive) {
        // Saves the typed email and password into the local user record with uid 1, then opens
        // SecurityActivity for mobile verification.
        UserRepository userRepository = new UserRepository(rootView.getContext());
        LocationInfo locationInfo = userRepository.getUser();
        if (locationInfo != null) {
            // An existing uid-1 record is updated in place; any other stored record, or none at
            // all, causes a fresh uid-1 record to be inserted.
            if (locationInfo.uid == 1) {
                locationInfo.email = edtEmail.getText().toString();
                locationInfo.password = edtPassword.getText().toString();
                userRepository.updateUser(locationInfo);
            } else {
                LocationInfo localLocation = new LocationInfo();
                localLocation.uid = 1;
                localLocation.email = edtEmail.getText().toString();
                localLocation.password = edtPassword.getText().toString();
                userRepository.insertUser(localLocation);
            }
        } else {
            LocationInfo localLocation = new LocationInfo();
            localLocation.uid = 1;
            localLocation.email = edtEmail.getText().toString();
            localLocation.password = edtPassword.getText().toString();
            userRepository.insertUser(localLocation);
        }
        loginActivity.showShortErrorToast(getString(R.string.verify_mobile_number_new));
        Bundle bundle = new Bundle();
        // An empty bundle is passed under the key mobile_verify_bundle.
        loginActivity.launchActivity(this.context, SecurityActivity.class, bundle, "mobile_verify_bundle", false);
    }

    @Override
    public void showLoading() {
        loginActivity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        loginActivity.showLoadingDialog(loginActivity);

    }

    @Override
    public void showError() {
        loginActivity.showError();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onSuccess() {
        // Biometric success logs in with the credentials stored in the encrypted help preferences,
        // not with the form fields.
        loginWithSavedCredentials();
    }

    @Override
    public void onError(int errorCode, CharSequence errString) {
        String msg = "onAuthenticationError: " + errorCode + " " + errString;
    }

    @Override
    public void onHelp(int helpCode, CharSequence helpString) {
        String msg = "onAuthenticationHelp: " + helpString + " " + helpString;
    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLockout() {

    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Errors are shown as a snackbar anchored to the inflated root view.
        loginActivity.showErrorSnackbar(rootView, errorMessage);
    }

    @Override
    public void showLanguageError(String message) {
        loginActivity.showErrorSnackbar(rootView, message);
    }

    @OnClick(R.id.btnLogin)
    public void clickLogin() {
        // Checks run in order: email non-empty and matching the email pattern, then password
        // non-empty, then network, then token; the first failure shows its message and focuses the
        // field where relevant.
        if (!TextUtils.isEmpty(edtEmail.getText()) && Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
            if (!TextUtils.isEmpty(edtPassword.getText())) {
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    // Token present: send email, password and token to the presenter in a single
                    // call.
                    if (deviceToken != null && deviceToken.length() > 0) {
                        ((SigninPresenterImpl) presenter).login(edtEmail.getText().toString(), edtPassword.getText().toString(), deviceToken);
                    } else {
                        // Fetch the Firebase token first and retry the login; give up after two attempts
                        if (loginAttempts != 2) {
                            // Incremented before the asynchronous fetch, so repeated taps while a
                            // fetch is pending still count toward the limit.
                            loginAttempts = loginAttempts + 1;
                            loginActivity.showLoadingDialog(loginActivity);
                            // Example: first tap with no token moves loginAttempts 0 to 1 and
                            // fetches; on success clickLogin is re-entered with the token set and
                            // logs in. If the token comes back empty, the re-entry moves 1 to 2
                            // and fetches again, and the next one hits the limit.
                            final com.google.android.gms.tasks.Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
                            task.addOnCompleteListener(t -> {
                                try {
                                    // getResult throws if the task failed, and the outer catch
                                    // turns that into the check_internet toast.
                                    if (task != null && task.getResult() != null) {
                                        deviceToken = task.getResult().getToken();
                                        Context context = rootView.getContext();
                                        SharedPreferences sharedPreferences = null;
                                        SharedPreferences.Editor editor = null;
                                        try {
                                            // Same key and file setup as the other writers here:
                                            // AES256_GCM master key, AES256_SIV key names and
                                            // AES256_GCM values in the AppConstants.APP_PREFERENCE
                                            // file, so all of them read and write the same store.
                                            MasterKey.Builder masterKeyBuilder =
                                                    new MasterKey.Builder(context);
                                            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                                            MasterKey primaryKey =
                                                    masterKeyBuilder.build();
                                            sharedPreferences =
                                                    EncryptedSharedPreferences.create(context,
                                                            AppConstants.APP_PREFERENCE,
                                                            primaryKey,
                                                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                                            editor = sharedPreferences.edit();
                                            editor.apply();
                                        } catch (GeneralSecurityException | IOException e) {
                                            LogMessage.e(e);
                                        }

                                        // editor stays null when key or file creation threw; the
                                        // token is then kept only in the deviceToken field.
                                        if (editor != null) {
                                            sharedPreferences.getString("device_token", "");
                                            editor.putString("device_token", deviceToken);
                                            // commit writes synchronously before clickLogin is
                                            // re-entered below.
                                            editor.commit();
                                        }
                                        // Set whenever a token was obtained, whether or not the
                                        // encrypted write succeeded.
                                        deviceTokenStored = true;
                                        loginActivity.dismissLoadingDialog();
                                        // Re-entering clickLogin re-runs validation with
                                        // deviceToken now set, which normally reaches the
                                        // presenter's login.
                                        clickLogin();
                                    } else {
                                        loginActivity.showErrorSnackbar(rootView, getString(R.string.check_internet));
                                        loginActivity.dismissLoadingDialog();
                                    }
                                } catch (final Exception e) {
                                    e.getMessage();
                                    loginActivity.showShortErrorToast(getString(R.string.check_internet));
                                    loginActivity.dismissLoadingDialog();
                                }
                            });
                        } else {
                            // Limit reached: report the connection problem and reset the counter
                            // so a later tap can try fetching again.
                            loginActivity.showErrorSnackbar(rootView, getResources().getString(R.string.check_online));
                            loginAttempts = 0;
                        }

                    }
                } else {
                    loginActivity.showErrorSnackbar(rootView, getResources().getString(R.string.check_online));
                }
            } else {
                loginActivity.showErrorSnackbar(rootView, getResources().getString(R.string.enter_password));
                edtPassword.requestFocus();
            }


        } else {
            loginActivity.showErrorSnackbar(rootView, getResources().getString(R.string.enter_email));
            edtEmail.requestFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 241 is the PIN verification request
        if (resultCode == Activity.RESULT_OK && requestCode == 241) {
            loginActivity.showShortSuccessToast(rootView.getContext().getString(R.string.pin_verify_success));
            loginWithSavedCredentials();
        } else {
            loginActivity.showShortErrorToast(rootView.getContext().getString(R.string.pin_verify_fail));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for NetworkUtils checks, UserRepository and launchActivity calls made after attach.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate; the cast requires the host to be a LoginActivity.
        loginActivity = (LoginActivity) getActivity();
        super.onCreate(savedInstanceState);
        if (getActivity().getIntent() != null) {
            String action = getActivity().getIntent().getAction();
            String type = getActivity().getIntent().getType();
            // For ACTION_SEND, a share flag plus any stream URI and text are recorded in
            // intentExtras, and the URI is also passed to NetworkUtils.processSharedUri.
            if (Intent.ACTION_SEND.equals(action)) {
                intentExtras.putBoolean("share", true);
                Uri uri = (Uri) getActivity().getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                String sharedText = getActivity().getIntent().getStringExtra(Intent.EXTRA_TEXT);
                if (uri != null) {
                    NetworkUtils.processSharedUri(getContext(), uri);
                    intentExtras.putString("share_uri", uri.toString());
                }
                if (sharedText != null) {
                    intentExtras.putString("share_text", sharedText);
                }
            }
            // A notification map delivered with the intent is copied into intentExtras and handed
            // to NetworkUtils.handleNotificationPayload.
            if (getActivity().getIntent().getSerializableExtra("notifyHashMap") != null) {
                HashMap notifyHashMap = (HashMap) getActivity().getIntent().getSerializableExtra("notifyHashMap");
                intentExtras.putSerializable("notifyHashMap", notifyHashMap);
                NetworkUtils.handleNotificationPayload(notifyHashMap);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.signin_fragment, container, false);
        // Binding here fills the @BindView fields; onDestroyView releases them through unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        // Firebase is initialised before FirebaseInstanceId is used a few lines below.
        FirebaseApp.initializeApp(rootView.getContext());

        UserRepository userRepository = new UserRepository(rootView.getContext());
        // With a stored user email, the back button is hidden and the email field is pre-filled.
        if ((userRepository.getUser() != null) && (userRepository.getUser().email != null)) {
            img_btn_back.setVisibility(View.GONE);
            edtEmail.setText(userRepository.getUser().email);
        } else {
            img_btn_back.setVisibility(View.VISIBLE);
        }
        if (NetworkUtils.isNetworkAvailable(rootView.getContext())) {
            // Prefetches the token so the first login tap usually finds it set; unlike
            // clickLogin's fetch, this one shows no loading dialog and does not start a login.
            final com.google.android.gms.tasks.Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
            task.addOnCompleteListener(t -> {
                try {
                    if (task != null && task.getResult() != null) {
                        deviceToken = task.getResult().getToken();
                        Context context = rootView.getContext();
                        SharedPreferences sharedPreferences = null;
                        SharedPreferences.Editor editor = null;
                        try {
                            MasterKey.Builder masterKeyBuilder =
                                    new MasterKey.Builder(context);
                            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                            MasterKey primaryKey =
                                    masterKeyBuilder.build();
                            sharedPreferences =
                                    EncryptedSharedPreferences.create(context,
                                            AppConstants.APP_PREFERENCE,
                                            primaryKey,
                                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                            editor = sharedPreferences.edit();
                            editor.apply();
                        } catch (GeneralSecurityException | IOException e) {
                            LogMessage.e(e);
                        }

                        if (editor != null) {
                            sharedPreferences.getString("device_token", "");
                            editor.putString("device_token", deviceToken);
                            editor.commit();
                        }
                        deviceTokenStored = true;
                    } else {
                        loginActivity.showErrorSnackbar(rootView, getString(R.string.check_internet));
                    }

                } catch (final Exception e) {
                    e.getMessage();
                    loginActivity.showShortErrorToast(getString(R.string.check_internet));
                }
            });
        } else {
            // Offline at creation: no token is fetched here, so clickLogin will fetch one when the
            // user taps login.
            loginActivity.showShortErrorToast(getString(R.string.check_internet));
        }

        // Loads the logo drawable, scaled to fit the image view's measured size.
        Picasso.get()
                .load(R.drawable.ic_vox_logo)
                .fit()
                .into(imageVoxLogo);

        Context context = rootView.getContext();
        SharedPreferences sharedPreferences = null;
        SharedPreferences.Editor editor = null;
        try {
            MasterKey.Builder masterKeyBuilder =
                    new MasterKey.Builder(context);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey primaryKey =
                    masterKeyBuilder.build();
            sharedPreferences =
                    EncryptedSharedPreferences.create(context,
                            AppConstants.APP_PREFERENCE,
                            primaryKey,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            editor = sharedPreferences.edit();
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }

        if (editor != null) {
            // Writes wakanda_new_user as true each time the view is created.
            editor.putBoolean("wakanda_new_user", true);
            editor.commit();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading dialog still showing when the fragment returns to the foreground, for
        // example after SecurityActivity.
        loginActivity.dismissLoadingDialog();
    }


    /**
     * Reads credentials from the AppConstants.HELP_PREFERENCE encrypted file, a different file
     * from the one holding the device token; missing keys give empty strings, which are still sent
     * to login.
     */
    private void loginWithSavedCredentials() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            Context context = rootView.getContext();
            SharedPreferences sharedPreferences = null;
            try {
                MasterKey.Builder masterKeyBuilder =
                        new MasterKey.Builder(context);
                masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                MasterKey primaryKey =
                        masterKeyBuilder.build();
                sharedPreferences =
                        EncryptedSharedPreferences.create(context,
                                AppConstants.HELP_PREFERENCE,
                                primaryKey,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                sharedPreferences.edit().apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
                // Without the preferences there are no credentials, so the failure toast is shown
                // and no login is attempted.
                onFailed();
                return;
            }

            String email = sharedPreferences.getString(AppConstants.ONETOUCH_USER, "");
            String passwd = sharedPreferences.getString(AppConstants.ONETOUCH_PASS, "");
            ((SigninPresenterImpl) presenter).login(email, passwd, deviceToken);
        } else {
            // No network: report the connection failure and skip the login.
            loginActivity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.connection_failure));
        }
    }

    @Override
    public void onSigninSuccess(LoginResponse signinResource) {
        // chatData is kept on the fragment because routing happens later, in onLanguageLoaded.
        chatData = signinResource.responseBody.chatData;
        String inviteLink = signinResource.responseBody.inviteLink;
        // A null invite link is replaced with a fixed default before being stored.
        if (inviteLink == null) {
            inviteLink = "https://invite.example/";
        }
        Context context = rootView.getContext();
        SharedPreferences sharedPreferences = null;
        SharedPreferences.Editor editor = null;
        try {
            MasterKey.Builder masterKeyBuilder =
                    new MasterKey.Builder(context);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey primaryKey =
                    masterKeyBuilder.build();
            sharedPreferences =
                    EncryptedSharedPreferences.create(context,
                            AppConstants.APP_PREFERENCE,
                            primaryKey,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            editor = sharedPreferences.edit();
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }
        if (editor != null) {
            editor.putString("INVITE_LINK", inviteLink);
            editor.commit();
        }
        // The invite link is also stored through SharedPreferenceManager, in addition to the
        // encrypted write above.
        SharedPreferenceManager.instance.storeStringInPreference("INVITE_LINK", inviteLink);
        ((SigninPresenterImpl) presenter).saveLoginDetails(rootView.getContext(), signinResource.responseBody, edtPassword.getText().toString());

        UserRepository userRepository = new UserRepository(this.context);
        // A null mobileVerifyStatus counts as verified; the profile is then requested only when a
        // non-empty access token is stored, otherwise this method ends without routing.
        if (signinResource.responseBody.mobileVerifyStatus == null || signinResource.responseBody.mobileVerifyStatus) {
            String accessToken = userRepository.getAccessToken();
            if (accessToken != null && accessToken.length() > 0) {
                // The stored token is sent with AppConstants.BEARER_PREFIX in front.
                String aToken = AppConstants.BEARER_PREFIX + accessToken;
                ((SigninPresenterImpl) presenter).getAllProfileAPI(aToken);
            }
        } else {
            // Mobile number not verified yet: remember the credentials and open the verification screen
            UserRepository verifyRepository = new UserRepository(this.context);
            LocationInfo locationInfo = verifyRepository.getUser();
            // Same uid-1 rule as setButtonEnabled: update a uid-1 record, otherwise insert a new
            // one with uid 1.
            if (locationInfo != null && locationInfo.uid == 1) {
                locationInfo.email = edtEmail.getText().toString();
                locationInfo.password = edtPassword.getText().toString();
                verifyRepository.updateUser(locationInfo);
            } else {
                LocationInfo localLocation = new LocationInfo();
                localLocation.uid = 1;
                localLocation.email = edtEmail.getText().toString();
                localLocation.password = edtPassword.getText().toString();
                verifyRepository.insertUser(localLocation);
            }
            loginActivity.showShortInfoToast(getString(R.string.verify_mobile_number_new));
            Bundle bundle = new Bundle();
            // Unverified mobile: after the info toast, SecurityActivity opens with an empty bundle
            // under mobile_verify_bundle.
            loginActivity.launchActivity(this.context, SecurityActivity.class, bundle, "mobile_verify_bundle", false);
        }

    }

    @Override
    public void onLanguageLoaded(UserProfileResponse userProfileResponse) {
            // Profile response from getAllProfileAPI; its fields are copied into the local user
            // record only when that record has uid 1.
            UserRepository userRepository = new UserRepository(rootView.getContext());

            LocationInfo locationInfo = userRepository.getUser();

            if (locationInfo.uid == 1) {
                locationInfo.email = userProfileResponse.responseBody.email;
                // The mobile value is turned into text with String.valueOf before storing.
                locationInfo.mobileNumber = String.valueOf(userProfileResponse.responseBody.mobile);
                locationInfo.firstName = userProfileResponse.responseBody.firstName;
                locationInfo.lastName = userProfileResponse.responseBody.lastName;
                locationInfo.nickName = userProfileResponse.responseBody.nickName;
                locationInfo.profileImage = userProfileResponse.responseBody.profileImage;
                locationInfo.gender = userProfileResponse.responseBody.gender;
                locationInfo.dob = userProfileResponse.responseBody.dob;
                locationInfo.profession = userProfileResponse.responseBody.profession;
                userRepository.updateUser(locationInfo);
            }

            mobileNumber = String.valueOf(userProfileResponse.responseBody.mobile);
            // The loading dialog is dismissed before routing in both branches.
            loginActivity.dismissLoadingDialog();
            // With a fetched token, it is also stored as firebase_token and posted through
            // postRefreshedToken; otherwise only the routing call runs.
            if (deviceTokenStored) {
                // Local copies of the fields are taken and used for the calls below.
                LoginActivity loginActivity = this.loginActivity;
                String fbToken = deviceToken;
                String chatData = this.chatData;
                String mobileNumber = this.mobileNumber;
                SharedPreferenceManager.instance.storeStringInPreference("firebase_token", fbToken);
                loginActivity.showLoadingAndRoute(chatData, mobileNumber);
                loginActivity.postRefreshedToken(loginActivity);
            } else {
                this.loginActivity.showLoadingAndRoute(this.chatData, this.mobileNumber);
            }
        }
}
