/*
 * Collects a new password twice and sends it as either an OTP-based reset or an authenticated
 * password change, then acts on the server's answer. The arguments read in onCreate pick the mode.
 * When "is_noToken" is true, the OTP and either an email or a mobile number go into a reset
 * request passed to the presenter. Otherwise a bearer-token request is queued directly through
 * ApiClient, with a ChangePasswordCallback tied to the shared presenter. Both requests carry the
 * language stored in encrypted app preferences. The view callbacks send loading dialogs, toasts
 * and snackbars to the host SecurityActivity. A successful showResult stores the password and then
 * either returns to login or starts a logout call.
 */
package com.dralelix.wakanda.ui.security.password_change;

import androidx.security.crypto.EncryptedSharedPreferences;

import androidx.security.crypto.MasterKey;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomTextInputEditText;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.data.api.GenericResponse;
import app.network.api.ApiService;
import app.core.main.network.client.ApiClient;
import app.security2.LogoutCallback;
import app.core.common.presenter.security.password.ChangePasswordCallback;
import app.core.common.presenter.security.password.ChangePasswordInteractor;
import app.core.common.presenter.security.password.ChangePasswordPresenter;
import app.core.common.presenter.security.password.ChangePasswordView;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class ChangePasswordFragment extends MvpFragment implements ChangePasswordView {
    /**
     * ButterKnife.bind in onCreateView fills these three fields and unbind sets them to null, so
     * they are only usable while the view exists.
     */
    @BindView(R.id.btn_changePassword)
    public ConstraintLayout btnChangePassword;
    @BindView(R.id.changePassword_edt)
    public CustomTextInputEditText passwordEdt;
    @BindView(R.id.changePasswordConfirm_edt)
    public CustomTextInputEditText confrmEdt;

    /**
     * Set in onCreateView; it supplies the Context for the encrypted preferences and is the anchor
     * for snackbars.
     */
    public View rootView;
    public Context context;

    public UserRepository urlHelper;
    /**
     * These three reset-mode values are filled from the arguments only when "is_noToken" is true;
     * otherwise they stay 0 or null.
     */
    public long mobileNumber;
    public String email;
    public String otp;
    public boolean isEmail;
    /**
     * Defaults to false, so a fragment created without arguments runs the authenticated change
     * path.
     */
    public boolean isNoToken = false;
    /**
     * Every view callback goes through this activity, so the host must be a SecurityActivity or
     * the cast in onCreate throws ClassCastException.
     */
    public SecurityActivity securityActivity;

    @Override
    public void showErrorMessage(String message) {
        securityActivity.showShortErrorToast(message);
    }

    @Override
    public void hideLoading() {
        securityActivity.dismissLoadingDialog();
    }

    @Override
    public void showNetworkError() {
        // A network error shows the same connection-failure snackbar as showError.
        showError();
    }

    @Override
    public void showLoading() {
        securityActivity.showLoadingDialog(securityActivity);
    }

    @Override
    public void showError() {
        securityActivity.showErrorSnackbar(rootView, getString(R.string.connection_failure));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so onCreateView can build the UserRepository.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        securityActivity = (SecurityActivity) getActivity();
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Bundle.getBoolean returns false when the key is absent, which selects the
            // authenticated path.
            isNoToken = bundle.getBoolean("is_noToken");
            if (isNoToken) {
                if (bundle.getBoolean("is_email")) {
                    isEmail = true;
                    otp = bundle.getString(AppConstants.OTP_KEY);
                    email = bundle.getString(AppConstants.RESET_OTP_EMAIL);

                } else {
                    // Without "is_email" the mobile branch is taken, and a missing number reads as
                    // 0 from getLong.
                    otp = bundle.getString(AppConstants.OTP_KEY);
                    mobileNumber = bundle.getLong(AppConstants.RESET_OTP_NUMBER);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reset_password, container, false);
        ButterKnife.bind(this, rootView);

        // Supplies the access token for the authenticated change request.
        urlHelper = new UserRepository(context);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each tap checks the network, reads the language, validates both fields in order and
        // sends one request; only the first failing check shows a message.
        btnChangePassword.setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                final String KEY_LANGUAGE = "selected_language";
                String language;
                Context context = rootView.getContext();
                SharedPreferences sharedPreferences = null;
                try {
                    // The master key and the encrypted preferences are rebuilt on every tap.
                    MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
                    masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                    MasterKey masterKey = masterKeyBuilder.build();
                    sharedPreferences = EncryptedSharedPreferences.create(
                            context,
                            AppConstants.APP_PREFERENCE,
                            masterKey,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    );
                    sharedPreferences.edit().apply();
                } catch (GeneralSecurityException | IOException e) {
                    // On failure sharedPreferences stays null, and the next line falls back to an
                    // empty string.
                    LogMessage.e(e);
                }
                language = sharedPreferences != null ? sharedPreferences.getString(KEY_LANGUAGE,"") : "";
                // A missing key, an empty value or a failed preference load all end up as "en".
                if (language == null || language.length() == 0) {
                    language = "en";
                }
                // Reset flow: the user arrived here with an OTP instead of a session token
                if (isNoToken) {
                    // In the reset path an invalid confirmation field shows the empty-confirm
                    // message, not the validation message.
                    if (!NetworkUtils.isValidPassword(passwordEdt.getText().toString().trim())) {
                        securityActivity.showErrorSnackbar(view, getString(R.string.password_validation_faild));
                    } else if (!NetworkUtils.isValidPassword(confrmEdt.getText().toString().trim())) {
                        securityActivity.showErrorSnackbar(view, getString(R.string.empty_confirm_password));
                    } else if (passwordEdt.getText().toString().trim().equals(confrmEdt.getText().toString().trim())) {

                        // The email and mobile requests differ only in "key" and "value"; the
                        // mobile value is a long, so it is added as a JSON number.
                        if (isEmail) {
                            JsonObject params = new JsonObject();
                            params.addProperty("key", "email");
                            params.addProperty("value", email);
                            params.addProperty("otp", otp);
                            // Validation and matching use trimmed text, but the untrimmed
                            // confirmation is sent. For example, "Secret1!" and "Secret1! "
                            // compare equal, and "Secret1! " is what goes into the request.
                            params.addProperty("password", confrmEdt.getText().toString());
                            params.addProperty("language", language);

                            ((ChangePasswordPresenter) presenter).resetPassword(params);
                        } else {
                            JsonObject params = new JsonObject();
                            params.addProperty("key", "mobile");
                            params.addProperty("value", mobileNumber);
                            params.addProperty("otp", otp);
                            params.addProperty("password", confrmEdt.getText().toString());
                            params.addProperty("language", language);

                            ((ChangePasswordPresenter) presenter).resetPassword(params);
                        }
                    } else {
                        securityActivity.showErrorSnackbar(view, getString(R.string.password_doesnt_match));
                    }
                } else {
                    // Unlike the reset path, both fields must be non-empty after trimming before
                    // any validity check runs.
                    if (!passwordEdt.getText().toString().trim().isEmpty() && !confrmEdt.getText().toString().trim().isEmpty()) {
                        if (!NetworkUtils.isValidPassword(passwordEdt.getText().toString().trim())) {
                            securityActivity.showErrorSnackbar(view, getString(R.string.password_validation_faild));
                        } else if (!NetworkUtils.isValidPassword(confrmEdt.getText().toString().trim())) {
                            securityActivity.showErrorSnackbar(view, getString(R.string.password_validation_faild));
                        } else if (passwordEdt.getText().toString().trim().equals(confrmEdt.getText().toString().trim())) {
                            JsonObject params = new JsonObject();
                            params.addProperty("password", confrmEdt.getText().toString());
                            params.addProperty("language", language);

                            // The header value is BEARER_PREFIX followed directly by the stored
                            // access token.
                            StringBuilder builder = new StringBuilder().append(AppConstants.BEARER_PREFIX);
                            String token = builder.append(urlHelper.getAccessToken()).toString();
                            ChangePasswordPresenter changePasswordPresenter = (ChangePasswordPresenter) presenter;
                            // The request is only sent while the presenter reports an attached
                            // view; otherwise the tap does nothing.
                            if (changePasswordPresenter.isViewAttached()) {
                                // The loading dialog is shown before the call is queued; closing
                                // it is left to the callback path.
                                changePasswordPresenter.getView().showLoading();
                                Call<GenericResponse> call = ApiClient.getInstance().api.changePassword(token, params);
                                // Creates the interactor singleton on first use; the callback
                                // receives both the interactor and the presenter to report the
                                // result.
                                if (ChangePasswordInteractor.instance == null) {
                                    ChangePasswordInteractor.instance = new ChangePasswordInteractor();
                                }
                                ChangePasswordInteractor interactor = ChangePasswordInteractor.instance;
                                // enqueue runs the request asynchronously, so the click handler
                                // returns at once.
                                call.enqueue(new ChangePasswordCallback(interactor, changePasswordPresenter));
                            }
                        } else {
                            securityActivity.showErrorSnackbar(view, getString(R.string.password_doesnt_match));
                        }
                    } else {
                        // Shown when either field is empty after trimming.
                        securityActivity.showErrorSnackbar(view, getString(R.string.fill_all_fields));
                    }
                }
            } else {
                // With no network nothing is validated or sent.
                securityActivity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.connection_failure));
            }
        });
    }

    @Override
    public Presenter createPresenter() {
        // Creates the presenter on first use and keeps it in a static field, so every instance of
        // this fragment shares one presenter.
        if (ChangePasswordPresenter.instance == null) {
            ChangePasswordPresenter.instance = new ChangePasswordPresenter();
        }
        return ChangePasswordPresenter.instance;
    }

    @Override
    public void showResult(GenericResponse response) {
        // The fields are left unchanged when the response reports failure.
        if (response.success) {
            securityActivity.showLongSuccessToast(response.responseMessage);
            SharedPreferences.Editor editor = null;
            Context context = rootView.getContext();

            try {
                MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
                masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                MasterKey masterKey = masterKeyBuilder.build();
                // HELP_PREFERENCE is a separate preference file from the APP_PREFERENCE file read
                // for the language.
                editor = EncryptedSharedPreferences.create(
                        context,
                        AppConstants.HELP_PREFERENCE,
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                ).edit();
                editor.apply();
            } catch (GeneralSecurityException | IOException e) {
                // If creation fails the editor stays null and nothing is stored, but navigation
                // below still runs.
                LogMessage.e(e);
            }

            if (editor != null) {
                // Stores the untrimmed text of the first field; commit writes synchronously.
                editor.putString(AppConstants.ONETOUCH_PASS, passwordEdt.getText().toString());
                editor.commit();
            }

            if (isNoToken) {
                // Reset path: NEW_TASK together with CLEAR_TASK replaces the whole task with
                // LoginActivity, and the "reset" extra is set to true.
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("reset", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                getActivity().finish();
            } else {
                // Change path: the loading dialog is shown again and a logout request with the
                // decoded token is queued, with LogoutCallback handling its answer.
                SecurityActivity activity = securityActivity;
                activity.showLoadingDialog(activity);
                String token = Utils.decodedToken().trim();
                if (token != null) {
                    NetworkUtils.getClient(activity.getString(R.string.api_domain)).create(ApiService.class).logout(token).enqueue(new LogoutCallback(activity));
                }
            }
        } else {
            // On failure the server's message is shown as a short toast.
            securityActivity.showShortErrorToast(response.responseMessage);
        }
    }
}
