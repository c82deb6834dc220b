/*
 * Connects VerifyOtpFragment's fields to views in its layout and installs four click handlers. The
 * verify button calls setBtnVerify, the resend link asks OtpFragmentPresenter.requestOtp for a new
 * code, the "number incorrect" link opens EditNumberFragment, and the back icon opens the exit
 * dialog. The constructor needs the fragment's inflated view tree and must finish before the
 * fragment reads any bound field. unbind clears the links and listeners and may run only once.
 * Each handler is a DebouncingOnClickListener, which ignores rapid repeated clicks.
 */
package com.dralelix.wakanda.ui.security.otp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.correct_number.EditNumberFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.constants.AppConstants;
import app.auth.otp.OtpFragmentPresenter;
import com.google.gson.JsonObject;
import app.util.NetworkUtils;

import in.aabhasjindal.otptextview.OtpTextView;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class VerifyOtpFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a second call.
     */
    public VerifyOtpFragment target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    public View btnVerifyView;
    public View resendView;
    public View numberIncorrectView;
    public View imgBackView;

    @UiThread
    public VerifyOtpFragment_ViewBinding(final VerifyOtpFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method in its message, if the id is
        // missing, so a layout without any of these views fails at bind time.
        view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'setBtnVerify'");
        target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", ConstraintLayout.class);
        btnVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtnVerify();
            }
        });
        target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OtpTextView.class);
        target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", CustomFontTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_resend, "field 'llResend' and method 'setOtpResend'");
        target.llResend = Utils.castView(view, R.id.ll_resend, "field 'llResend'", CustomFontTextView.class);
        resendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Cancels any running countdown before the click is counted.
                if(target.resendTimer != null) target.resendTimer.cancel();
                target.resendCount++;
                // resendCount starts at 0: clicks one and two request a code, and the third shows
                // contact_support in red in txtTimer and hides the link. The count also rises when
                // the request is not sent for lack of network.
                if(target.resendCount==3){
                    target.txtTimer.setText(target.getString(R.string.contact_support));
                    target.txtTimer.setVisibility(View.VISIBLE);
                    target.txtTimer.setTextColor(target.getResources().getColor(R.color.wak_red));
                    target.llResend.setVisibility(View.GONE);
                }else {
                    if (NetworkUtils.isNetworkConnected(target.getContext())) {
                        // Same language lookup as in setBtnVerify: the stored selected_language,
                        // or "en" when it is empty or the encrypted store fails to open.
                        String language = "en";
                        SharedPreferences sharedPreferences = null;
                        Context context = target.rootView.getContext();
                        try {
                            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
                            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                            MasterKey masterKey = masterKeyBuilder.build();
                            sharedPreferences = EncryptedSharedPreferences.create(context, AppConstants.ENCRYPTED_PREFS_NAME, masterKey,
                                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                            sharedPreferences.edit().apply();
                        } catch (GeneralSecurityException | IOException e) {
                            LogMessage.e(e);
                        }
                        String name = sharedPreferences != null ? sharedPreferences.getString("selected_language", "") : "";
                        if (name != null && !name.isEmpty() && name.length() != 0) {
                            language = name;
                        }
                        // The email reset sends KEY_NAME set to EMAIL_KEY with the email and no
                        // country code. Every other flow sends the mobile number with
                        // country_code, and the Ralravo branch and the final branch build
                        // identical bodies.
                        if (target.isInitialFlow) {
                            if (target.isEmailFlow) {
                                JsonObject params = new JsonObject();
                                params.addProperty(AppConstants.KEY_NAME, AppConstants.EMAIL_KEY);
                                params.addProperty(AppConstants.VALUE_NAME, target.email);
                                params.addProperty("language", language);
                                ((OtpFragmentPresenter) target.presenter).requestOtp(params);
                            } else {
                                JsonObject params = new JsonObject();
                                params.addProperty(AppConstants.KEY_NAME, "mobile");
                                params.addProperty(AppConstants.VALUE_NAME, target.mobileNumber);
                                params.addProperty("country_code", target.countryCode);
                                params.addProperty("language", language);
                                ((OtpFragmentPresenter) target.presenter).requestOtp(params);
                            }
                        }else if(target.isRalravoFlow){
                            JsonObject params = new JsonObject();
                            params.addProperty(AppConstants.KEY_NAME, "mobile");
                            params.addProperty(AppConstants.VALUE_NAME, target.mobileNumber);
                            params.addProperty("country_code", target.countryCode);
                            params.addProperty("language", language);
                            ((OtpFragmentPresenter) target.presenter).requestOtp(params);
                        } else {
                            JsonObject params = new JsonObject();
                            params.addProperty(AppConstants.KEY_NAME, "mobile");
                            params.addProperty(AppConstants.VALUE_NAME, target.mobileNumber);
                            params.addProperty("country_code", target.countryCode);
                            params.addProperty("language", language);
                            ((OtpFragmentPresenter) target.presenter).requestOtp(params);
                        }
                    } else {
                        target.securityActivity.showError();
                    }
                }
            }
        });
        target.show_number = Utils.findRequiredViewAsType(source, R.id.txt_verify, "field 'show_number'", CustomFontTextView.class);
        target.verifyTit = Utils.findRequiredViewAsType(source, R.id.ll_verify_number, "field 'verifyTit'", CustomFontTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_number_incorrect, "field 'numberIncorrect' and method 'setOnChangeNumberClick'");
        target.numberIncorrect = Utils.castView(view, R.id.ll_number_incorrect, "field 'numberIncorrect'", CustomFontTextView.class);
        numberIncorrectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the number as a string under MOBILE_KEY, for example 15551234567L as
                // "15551234567", in the same form that the from_edit and from_change branches of
                // onCreateView parse back.
                Bundle bundle = new Bundle();
                bundle.putBoolean("change_mobile", true);
                bundle.putString(AppConstants.MOBILE_KEY, String.valueOf(target.mobileNumber));
                bundle.putString("country_code", target.countryCode);
                target.securityActivity.addFragment(new EditNumberFragment(), false, bundle);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'backButtonClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Opens the same confirmation dialog as the system back press.
                target.showExitDialog();
            }
        });
    }
    
    /**
     * Throws IllegalStateException on a second call. Afterwards the fields set to null below are
     * cleared, and the four clickable views no longer call into the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        VerifyOtpFragment target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnVerify = null;
        target.otpView = null;
        target.txtTimer = null;
        target.llResend = null;
        target.show_number = null;
        target.verifyTit = null;
        target.numberIncorrect = null;
        btnVerifyView.setOnClickListener(null);
        btnVerifyView = null;
        resendView.setOnClickListener(null);
        resendView = null;
        numberIncorrectView.setOnClickListener(null);
        numberIncorrectView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
