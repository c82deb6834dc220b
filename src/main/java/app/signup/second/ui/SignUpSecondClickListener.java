/*
 * Handles the submit click on the second sign-up step. It checks three consent boxes, then copies
 * the fragment's pending values and form fields into userData and reads the saved language from
 * encrypted preferences. If the presenter has a view attached, it sends the registration through
 * the presenter's CurrencyManager API with a SignUpCallback. The fragment supplies the shared
 * state: pendingCurrency comes from CurrencySelectedListener and pendingMobile from
 * TokenSaveCompleteListener.
 */
package app.signup.second.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.auth.AuthResponse;
import app.constants.AppConstants;
import app.network.currency.CurrencyManager;
import retrofit2.Call;
import app.signup.api.SignUpCallback;
import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.sign_up.sign_up_second.SignUpManuallyFragmentTwo;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class SignUpSecondClickListener implements View.OnClickListener {
    public final SignUpManuallyFragmentTwo fragment;
    public final CheckBox mobileCheckBox;
    public final CheckBox termsCheckBox;
    public final CheckBox walletCheckBox;
    public final String dateOfBirth;

    public SignUpSecondClickListener(SignUpManuallyFragmentTwo fragment, CheckBox mobileCheckBox, CheckBox termsCheckBox,
                                     CheckBox walletCheckBox, String dateOfBirth) {
        this.fragment = fragment;
        this.mobileCheckBox = mobileCheckBox;
        this.termsCheckBox = termsCheckBox;
        this.walletCheckBox = walletCheckBox;
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public void onClick(View view) {
        // The boxes are checked in the order mobile, terms, wallet, so only the first unchecked
        // box's message shows and the privacy sheet stays open.
        if (!mobileCheckBox.isChecked()) {
            fragment.activity.showSnackbar(fragment.getString(R.string.pls_accept_mobile));
        } else if (!termsCheckBox.isChecked()) {
            fragment.activity.showSnackbar(fragment.getString(R.string.pls_accept_terms));
        } else if (!walletCheckBox.isChecked()) {
            fragment.activity.showSnackbar(fragment.getString(R.string.pls_accept_wallet));
        } else {
            // pendingMobile holds the push token that TokenSaveCompleteListener stored. Without
            // it, registration is skipped, but the sheet below is still dismissed.
            if (fragment.pendingMobile == null || fragment.pendingMobile.length() == 0) {
                fragment.activity.showSnackbar(fragment.getString(R.string.something_went_wrong));
            } else {
                fragment.userData.currency = fragment.pendingCurrency;
                fragment.userData.password = fragment.edtNewPassword.getText().toString();
                // dateOfBirth holds the full mobile number (country code and number, digits only).
                fragment.userData.mobileNumber = Long.parseLong(dateOfBirth);
                fragment.userData.countryCode = fragment.ccpUser.getSelectedCountryCode();
                fragment.userData.deviceType = "android";
                fragment.userData.deviceToken = fragment.pendingMobile;
                fragment.userData.countryNameCode = fragment.ccpUser.getSelectedCountryNameCode();
                // If no radio is checked, gender keeps whatever value userData already held.
                if (fragment.radioMale.isChecked()) {
                    fragment.userData.gender = "male";
                } else if (fragment.radioFemale.isChecked()) {
                    fragment.userData.gender = "female";
                } else if (fragment.radioOther.isChecked()) {
                    fragment.userData.gender = "other";
                }
                Context context = fragment.rootView.getContext();
                // prefs stays null when the master key or the encrypted file cannot be built, and
                // the language then falls back to "en".
                SharedPreferences prefs = null;
                try {
                    MasterKey.Builder keyGenParameterSpec = new MasterKey.Builder(context);
                    keyGenParameterSpec.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                    MasterKey mainKey = keyGenParameterSpec.build();
                    prefs = EncryptedSharedPreferences.create(context, AppConstants.WAKANDA_PREFERENCE, mainKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    prefs.edit().apply();
                } catch (GeneralSecurityException | IOException e) {
                    LogMessage.e(e);
                }
                String _language = prefs != null ? prefs.getString("selected_language", "") : "";
                // Both a missing selected_language key and an empty stored value reach here as "",
                // which becomes "en".
                if (_language == null || _language.length() == 0) {
                    _language = "en";
                }
                fragment.userData.language = _language;
                fragment.userData.toJson().toString();
                SignUpSecondPresenter presenter = (SignUpSecondPresenter) fragment.presenter;
                // With no view attached, no request is sent and no message is shown.
                if (presenter.isViewAttached()) {
                    presenter.getView().hideLoading();
                    CurrencyManager signUpManager = presenter.signUpManager;
                    fragment.userData.toJson();
                    fragment.userData.toJson().toString();
                    Call<AuthResponse> call = signUpManager.currencyApi.register(fragment.userData.toJson());
                    // enqueue runs the request asynchronously. The result is handled by a
                    // SignUpCallback built from the manager's cache and listener.
                    call.enqueue(new SignUpCallback(signUpManager.cache, signUpManager.listener));
                }
            }
            // Reached once all three boxes are checked, whether or not a request was sent.
            fragment.privacyBottomSheet.dismiss();
        }
    }
}
