/*
 * Wires a SigninFragment to its inflated layout: the constructor looks up each required view,
 * stores the email, password, back-button, logo and label views in the fragment's fields, and
 * attaches a click handler to seven views. Each handler routes to the fragment, its host login
 * activity or a new activity. The handlers read the fragment's context, rootView and loginActivity
 * fields at click time, so those must be set before any click arrives. The View fields keep each
 * clicked view so unbind can detach its listener; unbind clears the target first and rejects a
 * second call.
 */
package com.dralelix.wakanda.ui.login;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.ui.sign_up.SignUpActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.constants.AppConstants;
import app.security.biometric.FingerprintDialog;
import app.util.NetworkUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * SigninFragment_ViewBinding class is used to bind ButterKnife
 */
public class SigninFragment_ViewBinding implements Unbinder
{
    /**
     * Fragment being bound; unbind sets it to null and uses that null to detect that the bindings
     * were already released.
     */
    public SigninFragment target;

    /**
     * Each View field below holds a clickable view so unbind can remove its listener and drop the
     * reference.
     */
    public View backView;

    public View signUpView;

    public View continueView;

    public View voxVoteView;

    public View fingerprintView;

    public View forgotView;

    public View constraintLayoutView;

    public SigninFragment_ViewBinding(final SigninFragment target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
        // quoted string only names the field in that error.
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.emailEdtTxt,
            "field 'edtEmail'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.passwordEdtTxt,
            "field 'edtPassword'", EditText.class);
        // One lookup serves both the img_btn_back field and the back handler, which is why the
        // cast is a separate step and the description names both.
        view = Utils.findRequiredView(source, R.id.img_btn_back, "field 'img_btn_back' and method 'clickBack'");
        target.img_btn_back = Utils.castView(view, R.id.img_btn_back,
            "field 'img_btn_back'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener suppresses rapid repeated clicks; a back tap hands
        // navigation to the host activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.requireActivity().onBackPressed();
            }
        });
        target.imageVoxLogo = Utils.findRequiredViewAsType(source, R.id.image_vox_logo,
            "field 'imageVoxLogo'", ImageView.class);
        target.voxVote = Utils.findRequiredViewAsType(source, R.id.ralravoVote, "field 'voxVote'",
            CustomFontTextView.class);
        view = Utils.findRequiredView(source, R.id.signUpTxt, "method 'clickSignUp'");
        signUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                // Passes null for both the bundle and the key, and false as the last argument.
                target.loginActivity.launchActivity(target.context, SignUpActivity.class, null, null, false);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_vox_vote, "method 'clickVoxVote'");
        voxVoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                // Opens SecurityActivity tagged with the RALRAVO source, then sets only_voting
                // in the encrypted user preferences.
                SharedPreferences.Editor editor = null;
                target.startActivity(new Intent(target.getActivity(), SecurityActivity.class)
                        .putExtra(AppConstants.EXTRA_SOURCE, "RALRAVO"));
                // The encrypted preferences are opened with the root view's context, while the
                // other handlers use target.context.
                Context context = target.rootView.getContext();
                try {
                    // Gets or creates the AES256-GCM master key that EncryptedSharedPreferences
                    // uses to encrypt the user prefs file's keys (AES256-SIV) and values
                    // (AES256-GCM).
                    MasterKey.Builder builder = new MasterKey.Builder(context);
                    builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                    MasterKey masterKey = builder.build();
                    editor = EncryptedSharedPreferences.create(context, AppConstants.USER_PREFS, masterKey,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
                            .edit();
                    editor.apply();
                } catch (GeneralSecurityException | IOException e) {
                    // On a key or file error the exception is only logged and editor stays null,
                    // so only_voting is not written, although SecurityActivity was already started
                    // above.
                    LogMessage.e(e);
                }
                if (editor != null) {
                    editor.putBoolean("only_voting", true);
                    editor.commit();
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'clickLogin'");
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                // Validation and submission of the entered credentials are left to the fragment's
                // clickLogin.
                target.clickLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.forgotTxt, "method 'forgotPassClick'");
        forgotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                Bundle bundle = new Bundle();
                // The empty bundle and FORGOT_PASSWORD key set this launch apart from the
                // fingerprint-setup branch below, which opens the same activity with
                // FINGERPRINT_SETUP.
                target.loginActivity.launchActivity(target.context, SecurityActivity.class, bundle,
                        AppConstants.FORGOT_PASSWORD, false);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fingerprint, "method 'clickFingerPrint'");
        fingerprintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                // When isHardwareSupported is false, only a toast is shown. Otherwise the
                // FINGERPRINT_ENABLED flag in the security prefs picks between signing in by
                // fingerprint or device credential and opening the setup screen.
                Context context = target.context;
                SharedPreferences preferences = null;
                try {
                    MasterKey.Builder builder = new MasterKey.Builder(context);
                    builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                    MasterKey masterKey = builder.build();
                    preferences = EncryptedSharedPreferences.create(context, AppConstants.SECURITY_PREFS, masterKey,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    // If creating the preferences fails, preferences stays null, which the check
                    // below treats like an unset flag, so the handler takes the setup branch.
                    preferences.edit().apply();
                } catch (GeneralSecurityException | IOException e) {
                    LogMessage.e(e);
                }
                if (NetworkUtils.isHardwareSupported(target.context)) {
                    // Example: flag true and a fingerprint available gives the FingerprintDialog;
                    // flag true with no fingerprint but a secure lock screen gives the credential
                    // screen; flag true with neither shows no_security_done.
                    if (preferences != null && preferences.getBoolean(AppConstants.FINGERPRINT_ENABLED, false)) {
                        KeyguardManager keyguardManager = (KeyguardManager) target.requireActivity()
                                .getSystemService("keyguard");
                        if (NetworkUtils.isFingerprintAvailable(target.rootView.getContext())) {
                            FingerprintDialog.FingerprintDialogBuilder promptBuilder = new FingerprintDialog.FingerprintDialogBuilder(target.rootView.getContext());
                            // The builder is kept on the fragment's biometricBuilder field; the
                            // subtitle is left empty and the negative button uses the cancel
                            // string.
                            target.biometricBuilder = promptBuilder;
                            promptBuilder.title = target.rootView.getContext().getString(R.string.app_name);
                            promptBuilder.subtitle = "";
                            promptBuilder.description = target.rootView.getContext().getString(R.string.place_finger_on_sensor);
                            promptBuilder.negativeButtonText = target.rootView.getContext().getString(R.string.txt_cancel);
                            // The fragment itself is passed to authenticate.
                            new FingerprintDialog(promptBuilder).authenticate(target);
                        } else if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
                            String description = target.rootView.getContext().getString(R.string.auth_required);
                            // Android returns request code 241 with the credential result to the
                            // fragment's onActivityResult.
                            target.startActivityForResult(keyguardManager.createConfirmDeviceCredentialIntent(
                                    target.rootView.getContext().getString(R.string.wakanda_access), description), 241);
                        } else {
                            View rootView = target.rootView;
                            target.loginActivity.showMessage(rootView,
                                    rootView.getContext().getString(R.string.no_security_done));
                        }
                    } else {
                        KeyguardManager keyguardManager = (KeyguardManager) target.requireActivity()
                                .getSystemService("keyguard");
                        // Setup opens when either a fingerprint or a secure lock screen is
                        // available; no_security_done appears only when both are missing.
                        if (!NetworkUtils.isFingerprintAvailable(target.rootView.getContext())
                                && !keyguardManager.isKeyguardSecure()) {
                            target.loginActivity.showMessage(target.rootView,
                                    target.context.getResources().getString(R.string.no_security_done));
                        } else {
                            Bundle bundle = new Bundle();
                            target.loginActivity.launchActivity(target.context, SecurityActivity.class, bundle,
                                    AppConstants.FINGERPRINT_SETUP, false);
                        }
                    }
                } else {
                    // Reached whenever isHardwareSupported is false, whatever the stored flag
                    // says.
                    target.loginActivity.showToast(target.getString(R.string.fingerprint_not_supported));
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.constraintLayout, "method 'hideKeyboard'");
        constraintLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                // Tapping the background layout asks the host activity to hide the soft keyboard.
                target.loginActivity.hideKeyboard();
            }
        });
    }

    /**
     * Nulls the fragment's email, password, back-button and logo fields and detaches the listeners
     * from all seven stored views, so the views stop holding handlers that capture the fragment.
     */
    @Override
    public void unbind() {
        SigninFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the rest, so a repeat call fails the check above.
        this.target = null;
        target.edtEmail = null;
        target.edtPassword = null;
        target.img_btn_back = null;
        target.imageVoxLogo = null;
        backView.setOnClickListener(null);
        backView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
        voxVoteView.setOnClickListener(null);
        voxVoteView = null;
        continueView.setOnClickListener(null);
        continueView = null;
        forgotView.setOnClickListener(null);
        forgotView = null;
        fingerprintView.setOnClickListener(null);
        fingerprintView = null;
        constraintLayoutView.setOnClickListener(null);
        constraintLayoutView = null;
    }
}
