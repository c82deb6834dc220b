/*
 * Sets up one-touch sign-in. A tap on continue verifies the user with the fingerprint dialog when
 * fingerprint is available, and otherwise with the device credential screen. Fingerprint results
 * arrive through the BiometricListener callbacks and credential results through onActivityResult,
 * and both lead to the same two outcomes. When the fragment was opened with the FROM_SIGNUP flag,
 * success saves the one-touch preference and opens LoginActivity; otherwise it pushes a
 * OneTouchLoginFragment onto the hosting SecurityActivity. rootView and securityActivity are set
 * during creation and read by the handlers, so those handlers assume the view exists and the host
 * is a SecurityActivity.
 */
package com.dralelix.wakanda.ui.security.onetouch;

import androidx.security.crypto.EncryptedSharedPreferences;

import androidx.security.crypto.MasterKey;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.login.LoginActivity;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.auth.contract.AuthPresenterImpl;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Objects;

public class OneTouchSignUpFragment extends MvpFragment
        implements BiometricListener {

    @BindView(R.id.btn_continue)
    public ConstraintLayout btnContinue;
    @BindView(R.id.img_verify)
    public ImageView imgVerify;
    @BindView(R.id.img_verify_confirm)
    public ImageView imgVerifyConfirm;
    @BindView(R.id.ll_one_touch)
    public CustomFontTextView llOneTouch;
    public View rootView;
    /**
     * Set from the FROM_SIGNUP argument in onCreate. True selects the save-and-go-to-login path
     * after verification; false selects the OneTouchLoginFragment path.
     */
    public boolean oneTouchEnabled = false;
    public FingerprintDialog.FingerprintDialogBuilder fingerprintDialog;
    public Unbinder unbinder;
    public SecurityActivity securityActivity;

    @Override
    public Presenter createPresenter() {
        return AuthPresenterImpl.getInstance();
    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if any other activity hosts this fragment, and the
        // later toast and navigation calls all go through this reference.
        securityActivity = (SecurityActivity) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 241 is the request code of the device credential prompt
        if (resultCode == Activity.RESULT_OK && requestCode == 241) {
            securityActivity.showShortSuccessToast(rootView.getContext().getString(R.string.pin_verify_success));
            // Same branching as onSuccess, with an extra PIN success toast first, so fingerprint
            // and device credential verification end the same way.
            if (oneTouchEnabled) {
                securityActivity.showShortSuccessToast(rootView.getContext().getString(R.string.one_touch_enabled));
                saveOneTouchPreference();
                securityActivity.launchActivity(rootView.getContext(), LoginActivity.class, null, null, true);
            } else {
                OneTouchLoginFragment fragment = new OneTouchLoginFragment();
                securityActivity.addFragment(fragment, true, null);
            }
        } else {
            // Any result other than RESULT_OK for request 241 lands here and shows the failure
            // toast. That includes a cancelled prompt and results for any other request code.
            securityActivity.showShortErrorToast(rootView.getContext().getString(R.string.pin_verify_fail));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // getBoolean returns false when the key is absent, so a bundle without the flag keeps
            // the non-signup path.
            oneTouchEnabled = bundle.getBoolean(AppConstants.FROM_SIGNUP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_on_touch_login, container, false);
        // The annotated fields stay null until this runs. The returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the click listeners set in onCreateView. A second unbind on the same Unbinder
        // throws, so this relies on exactly one onDestroyView for each onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.img_back)
    public void clickBack() {
        // requireNonNull throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @OnClick(R.id.btn_continue)
    public void setBtnContinue() {

        // Fetched up front for the device credential fallback; requireNonNull throws here if the
        // fragment is detached.
        KeyguardManager km = (KeyguardManager) Objects.requireNonNull(getActivity()).getSystemService(Context.KEYGUARD_SERVICE);

        // Order of preference: first the fingerprint dialog, then the device PIN, pattern or
        // password when the keyguard is secure, and finally an error toast when neither protects
        // the device.
        if (NetworkUtils.isFingerprintAvailable(rootView.getContext())) {
            fingerprintDialog = new FingerprintDialog.FingerprintDialogBuilder(rootView.getContext());
            fingerprintDialog.title = rootView.getContext().getString(R.string.app_name);
            fingerprintDialog.subtitle = "";
            fingerprintDialog.description = rootView.getContext().getString(R.string.place_finger_on_sensor);
            fingerprintDialog.negativeButtonText = rootView.getContext().getString(R.string.txt_cancel);

            final OneTouchSignUpFragment fragment = this;
            FingerprintDialog biometricPrompt = new FingerprintDialog(fingerprintDialog);
            // Passes this fragment as the BiometricListener, so the outcome comes back through
            // onSuccess or onFailed rather than as a return value.
            biometricPrompt.authenticate(fragment);
        } else if (km.isKeyguardSecure()) {
            String description = rootView.getContext().getString(R.string.auth_required);

            Intent authIntent = km.createConfirmDeviceCredentialIntent(rootView.getContext().getString(R.string.wakanda_access), description);
            // This request code must match the one checked in onActivityResult, which is where the
            // credential result is handled.
            startActivityForResult(authIntent, 241);
        } else
            securityActivity.showShortErrorToast(rootView.getContext().getString(R.string.no_security_done));
    }

    @OnClick(R.id.ll_skip)
    public void setSkip() {
        // Skipping during sign-up still finishes registration: it opens LoginActivity with a
        // success toast but saves no one-touch preference. Outside sign-up it only navigates back.
        if (oneTouchEnabled) {
            securityActivity.launchActivity(rootView.getContext(), LoginActivity.class, null, null, true);
            securityActivity.showLongSuccessToast(rootView.getContext().getString(R.string.register_success));
        } else {
            Objects.requireNonNull(getActivity()).onBackPressed();
        }
    }

    @Override
    public void onSuccess() {

        // Runs after a successful fingerprint check and follows the RESULT_OK branch of
        // onActivityResult, minus the PIN success toast.
        if (oneTouchEnabled) {
            securityActivity.showShortSuccessToast(rootView.getContext().getString(R.string.one_touch_enabled));
            saveOneTouchPreference();
            securityActivity.launchActivity(rootView.getContext(), LoginActivity.class, null, null, true);
        } else {
            OneTouchLoginFragment fragment = new OneTouchLoginFragment();
            securityActivity.addFragment(fragment, true, null);
        }

    }

    @Override
    public void onFailed() {
        // Shows only a toast and leaves oneTouchEnabled and the current screen unchanged.
        securityActivity.showShortErrorToast(getActivity().getString(R.string.authentication_failed));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * onError, onHelp, onCancel, onLockout and onRetry do nothing, so only onSuccess and onFailed
     * change what the user sees after a fingerprint attempt.
     */
    @Override
    public void onError(int helpMessageId, CharSequence helpString) {

    }

    @Override
    public void onHelp(int helpMessageId, CharSequence helpString) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onLockout() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Marks the stored user as one-touch enabled and copies its email and password into encrypted
     * shared preferences under the ONETOUCH keys. Only a user whose uid is 1 is updated; for any
     * other uid the method does nothing.
     */
    public final void saveOneTouchPreference() {

        UserRepository userRepository = new UserRepository(rootView.getContext());
        LocationInfo locationInfo = userRepository.getUser();
        if (locationInfo.uid == 1) {
            locationInfo.oneTouch = true;
            // The user record is updated before the preferences are opened. If opening them fails,
            // the record says one-touch is on while the preference keys stay unwritten.
            userRepository.updateUser(locationInfo);
            SharedPreferences.Editor preferences = null;
            Context context = rootView.getContext();
            try {
                // encrypted preferences backed by an AES256-GCM master key
                MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
                masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                MasterKey masterKey = masterKeyBuilder.build();
                // Preference names are encrypted deterministically with AES256-SIV, so the same
                // name always maps to the same stored key; values use AES256-GCM.
                SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(context, AppConstants.WAKANDA_HELP_PREFERENCE, masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                preferences = sharedPreferences.edit();
                preferences.apply();
            } catch (GeneralSecurityException | IOException e) {
                // The failure is only logged. preferences stays null and the block below is
                // skipped.
                LogMessage.e(e);
            }
            if (preferences != null) {
                // Each put is committed synchronously on its own, which gives three separate disk
                // writes with the enabled flag written before the credentials.
                preferences.putBoolean(AppConstants.ONETOUCH_ENABLED, true);
                preferences.commit();
                preferences.putString(AppConstants.ONETOUCH_USER, locationInfo.email);
                preferences.commit();
                preferences.putString(AppConstants.ONETOUCH_PASS, locationInfo.password);
                preferences.commit();
            }
        }
    }
}
