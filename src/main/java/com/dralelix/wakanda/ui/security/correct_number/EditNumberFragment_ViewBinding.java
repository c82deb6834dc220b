/*
 * Wires up the views of EditNumberFragment and handles its verify button. The constructor looks up
 * four views by id and stores them in the fragment's fields. It then gives the verify button a
 * debounced click listener. A click checks for input, reads the chosen language and builds a JSON
 * body that depends on the fragment's mode. It then enqueues a network call whose callback gets
 * the shared login presenter. unbind clears what the constructor set and may run only once,
 * because it nulls target and a second call throws IllegalStateException.
 */
package com.dralelix.wakanda.ui.security.correct_number;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvotra.utils.LogMessage;
import com.google.gson.JsonObject;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.network.api2.MediaApi;
import app.constants.AppConstants;
import app.data.api.GenericResponse;
import app.auth.login.LoginResponseCallback;
import app.auth.login.LoginFailureCallback;
import app.auth.login.LoginScreenUtils;
import app.auth.login.LoginFragmentPresenter;
import app.util.NetworkUtils;

import retrofit2.Call;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Objects;

public class EditNumberFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    public EditNumberFragment target;

    /**
     * Kept only so that unbind can remove the click listener from the verify button.
     */
    public View verifyButton;

    public EditNumberFragment_ViewBinding(final EditNumberFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing from source or the view has another
        // type, so the layout must contain all four ids with these widget types.
        target.codePicker = Utils.findRequiredViewAsType(source, R.id.ccp_user, "field 'codePicker'", CountryCodePicker.class);
        target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
        target.textVerify = Utils.findRequiredViewAsType(source, R.id.txt_verify, "field 'textVerify'", CustomFontTextView.class);
        target.textVerifyHeading = Utils.findRequiredViewAsType(source, R.id.ll_verify_number, "field 'textVerifyHeading'", CustomFontTextView.class);
        // The button has no field in the fragment; the listener set below is its only link to this
        // code.
        view = Utils.findRequiredView(source, R.id.btn_verify, "method 'setButtonNext'");
        verifyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // An empty field stops here with a snackbar, so no language lookup or request
                // runs.
                if (TextUtils.isEmpty(target.edtMobile.getText())) {
                    target.activity.showErrorSnackbar(target.rootView, target.getString(R.string.enter_mobile_number));
                } else {
                    Context context = target.rootView.getContext();
                    // Reads the selected language from the encrypted preferences, English by default
                    SharedPreferences preferences = null;
                    // The preferences are opened with an AES-256-GCM master key, with keys
                    // encrypted by AES-256-SIV and values by AES-256-GCM. If creation throws, the
                    // error is logged and preferences stays null.
                    try {
                        MasterKey.Builder builder = new MasterKey.Builder(context);
                        builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                        MasterKey masterKey = builder.build();
                        preferences = EncryptedSharedPreferences.create(context, AppConstants.ENCRYPTED_PREFS_NAME, masterKey,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                        preferences.edit().apply();
                    } catch (GeneralSecurityException | IOException e) {
                        LogMessage.e(e);
                    }
                    // Null preferences, a missing key and an empty stored value all end as "en".
                    // For example, a failed key build leaves preferences null, so language becomes
                    // "en".
                    String language = preferences != null ? preferences.getString("selected_language", "") : "";
                    if (language == null || language.length() == 0) {
                        language = "en";
                    }
                    // Only one branch runs. Verify mode wins when both flags are set, and when
                    // neither is set the click sends nothing.
                    if (target.mobileVerifyMode) {
                        // The number is the selected country code followed by the normalized
                        // input. If the code is "91" and normalization yields "9876543210",
                        // phoneNumber is "919876543210".
                        String phoneNumber = target.codePicker.getSelectedCountryCode()
                                .concat(NetworkUtils.normalizeMobileNumber(target.edtMobile.getText().toString(),
                                        target.codePicker.getSelectedCountryCode()));
                        JsonObject params = new JsonObject();
                        params.addProperty(AppConstants.TYPE_KEY, "mobile");
                        // Long.valueOf throws NumberFormatException if phoneNumber holds anything
                        // but an optional sign and digits, or if it overflows a long.
                        params.addProperty(AppConstants.MOBILE_NUMBER_KEY, Long.valueOf(phoneNumber));
                        params.addProperty("country_code", target.codePicker.getSelectedCountryCode());
                        params.addProperty("country_iso_code", target.codePicker.getSelectedCountryNameCode());
                        params.addProperty("language", language);
                        LoginFragmentPresenter presenter = (LoginFragmentPresenter) target.presenter;
                        // If the presenter's view is detached, the request is skipped without any
                        // message.
                        if (presenter.isViewAttached()) {
                            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                                // hideLoading is called before the request is enqueued; in
                                // EditNumberFragment that method shows the activity's loading
                                // dialog.
                                Objects.requireNonNull(presenter.getView()).hideLoading();
                                Call<GenericResponse> call = MediaApi.getInstance().service.verifyMobileNumber(params);
                                // LoginScreenUtils is kept as one shared instance, created on
                                // first use.
                                if (LoginScreenUtils.instance == null) {
                                    LoginScreenUtils.instance = new LoginScreenUtils();
                                }
                                LoginScreenUtils screenUtils = LoginScreenUtils.instance;
                                call.enqueue(new LoginFailureCallback(screenUtils, presenter));
                            } else {
                                // Without a network no call is made; in EditNumberFragment
                                // showLoading dismisses the loading dialog.
                                Objects.requireNonNull(presenter.getView()).showLoading();
                            }
                        }
                    } else if (target.changeMobileMode) {
                        String phoneNumber = target.codePicker.getSelectedCountryCode()
                                .concat(NetworkUtils.normalizeMobileNumber(target.edtMobile.getText().toString(),
                                        target.codePicker.getSelectedCountryCode()));
                        JsonObject params = new JsonObject();
                        // The mobileNumber taken from the arguments is sent as the current number,
                        // and the edited one as unverified_mobile_number; both must parse as
                        // longs.
                        params.addProperty("mobile", Long.valueOf(target.mobileNumber));
                        params.addProperty("country_code", target.codePicker.getSelectedCountryCode());
                        params.addProperty("country_iso_code", target.codePicker.getSelectedCountryNameCode());
                        params.addProperty("unverified_mobile_number", Long.valueOf(phoneNumber));
                        params.addProperty("language", language);
                        LoginFragmentPresenter presenter = (LoginFragmentPresenter) target.presenter;
                        if (presenter.isViewAttached()) {
                            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                                Objects.requireNonNull(presenter.getView()).hideLoading();
                                Call<GenericResponse> call = MediaApi.getInstance().service.changeMobileNumber(params);
                                if (LoginScreenUtils.instance == null) {
                                    LoginScreenUtils.instance = new LoginScreenUtils();
                                }
                                LoginScreenUtils screenUtils = LoginScreenUtils.instance;
                                // Change mode uses LoginResponseCallback while verify mode uses
                                // LoginFailureCallback, so the two requests report back through
                                // different callbacks.
                                call.enqueue(new LoginResponseCallback(screenUtils, presenter));
                            } else {
                                Objects.requireNonNull(presenter.getView()).showLoading();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void unbind() {
        EditNumberFragment target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.codePicker = null;
        target.edtMobile = null;
        target.textVerify = null;
        target.textVerifyHeading = null;

        // Removing the listener lets go of the anonymous class, which holds the fragment through
        // its captured target.
        verifyButton.setOnClickListener(null);
        verifyButton = null;
    }
}
