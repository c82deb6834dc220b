/*
 * Runs the manual sign-up screen that gathers mobile number, country code, gender, currency and
 * password. onViewCreated restores earlier session values from encrypted preferences.
 * onActivityCreated asks the presenter's currency manager for the currency list, which arrives in
 * showCountryList and may reselect the saved currency after a delay. The continue button validates
 * input in a fixed order and, when it passes and the network is up, requests a Firebase instance
 * id. onSignUpResult starts SecurityActivity with the OTP, stores or updates the local user and
 * empties the saved session values.
 */
package com.dralelix.wakanda.ui.sign_up.sign_up_second;

import com.google.firebase.iid.InstanceIdResult;

import androidx.security.crypto.EncryptedSharedPreferences;

import androidx.security.crypto.MasterKey;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.network.currency.CurrencyManager;
import retrofit2.Call;
import app.auth.AuthResponse;
import app.auth.UserDetails;
import app.currency.Currency;
import app.currency.CurrencyResponse;
import app.signup.second.ui.CountryCodeListener;
import app.signup.second.ui.CurrencySelectedListener;
import app.signup.second.ui.CurrencySpinnerRunnable;
import app.signup.second.ui.FemaleCheckedListener;
import app.signup.second.ui.HelpClickListener;
import app.signup.second.ui.MaleCheckedListener;
import app.main.core.ui.signup.second.MobileTextWatcher;
import app.signup.second.ui.OtherCheckedListener;
import app.signup.second.ui.SignUpSecondClickListener;
import app.signup.second.ui.SignUpSecondPresenter;
import app.signup.second.ui.SignUpSecondView;
import app.signup.second.ui.SupportClickListener;
import app.signup.second.ui.TokenSaveCompleteListener;
import app.presenter.profile.PresenterContext;
import app.presenter.profile.SubmitCallback;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.SecurityActivity;
import com.dralelix.wakanda.ui.sign_up.SignUpActivity;
import com.dralelix.wakanda.utils.searchablespinner.SearchableSpinner;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpManuallyFragmentTwo extends MvpFragment implements SignUpSecondView {

    /**
     * Set in onAttach and used for the network check in setBtnContinue and the activity launch in
     * onSignUpResult; it is null before attach.
     */
    public Context context;
    public View rootView;

    public final String TAG = SignUpManuallyFragmentTwo.class.getSimpleName();

    public Unbinder unbinder;

    // View
    @BindView(R.id.ll_terms_of_use)
    public CustomFontTextView llTermsOfUse;
    @BindView(R.id.radioMale)
    public RadioButton radioMale;
    @BindView(R.id.radioFemale)
    public RadioButton radioFemale;
    @BindView(R.id.radioOther)
    public RadioButton radioOther;
    @BindView(R.id.edt_mobile)
    public CustomFontEditText edtMobile;
    @BindView(R.id.ccp_user)
    public CountryCodePicker ccpUser;
    @BindView(R.id.edt_new_password)
    public CustomFontEditText edtNewPassword;
    @BindView(R.id.edt_confirm_password)
    public CustomFontEditText edtConfirmPassword;
    @BindView(R.id.currency_spinner)
    public SearchableSpinner currencySpinner;
    @BindView(R.id.img_btn_back)
    public ImageView imgBtnBack;
    @BindView(R.id.btn_continue)
    public ConstraintLayout btnContinue;
    @BindView(R.id.signup_scroll_view)
    public ScrollView parentScrollView;

    // Activity
    public SignUpActivity activity;
    /**
     * Read from the arguments in onCreateView and stays null when none were given; onSignUpResult
     * forwards it to the next screen and copies it into the local user.
     */
    public UserDetails userData;

    // Bottom sheet
    public BottomSheetDialog privacyBottomSheet;
    public View privacyBottomSheetView;

    /**
     * Replaced by a fresh copy on each non-empty currency reply; this same list backs the
     * spinner's adapter.
     */
    public List<Currency> currencies;
    public String pendingGender = "";
    public String pendingMobile = "";
    public String pendingCurrency = "";

    /**
     * Loaded from the encrypted preferences in onViewCreated, before the currency request is even
     * sent, and read by showCountryList. It is empty when nothing was saved or the preferences
     * could not be opened.
     */
    public String savedCurrency;

    /**
     * onActivityCreated casts this.presenter to SignUpSecondPresenter, so the type returned here
     * and that cast must agree.
     */
    @Override
    public Presenter createPresenter() {

        Activity activity = getActivity();
        // The shared static instance is rebuilt with the current activity each time a fragment
        // asks, so it never refers to an earlier, destroyed activity.
        SignUpSecondPresenter.instance = new SignUpSecondPresenter(activity);

        return SignUpSecondPresenter.instance;
    }

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    /**
     * Runs after onViewCreated, so savedCurrency is already loaded. The currency request is sent
     * only while the presenter reports its view as attached; otherwise nothing is fetched and the
     * spinner stays empty.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the showLoading call below, which goes through this field. Every show method,
        // hideKeyboard and onSignUpResult also rely on it, and the cast fails if the host is not a
        // SignUpActivity.
        activity = (SignUpActivity) getActivity();
        SignUpSecondPresenter signUpPresenter = (SignUpSecondPresenter) this.presenter;
        if (signUpPresenter.isViewAttached()) {
            // Show loading
            signUpPresenter.getView().showLoading();
            // Fetch the currency list
            CurrencyManager currencyManager = signUpPresenter.signUpManager;
            // The call comes from the manager's own API object, and enqueue returns at once. The
            // reply is handled asynchronously by a SubmitCallback built from the manager's cache
            // and listener, not by this fragment directly.
            Call<CurrencyResponse> call = currencyManager.currencyApi.listCurrencies();
            PresenterContext presenterContext = currencyManager.cache;
            SignUpSecondPresenter callbackPresenter = currencyManager.listener;
            call.enqueue(new SubmitCallback(presenterContext, callbackPresenter));
        }
    }

    /**
     * Fills the spinner only when the reply has a body with at least one currency; a missing or
     * empty body leaves both the spinner and the currencies field untouched.
     */
    @Override
    public void showCountryList(CurrencyResponse response) {
        if (response.responseBody != null && response.responseBody.currencies.size() > 0) {
            List<Currency> responseCurrencies = response.responseBody.currencies;
            // Copies the reply into a new list, so the adapter is backed by this fragment's list
            // rather than by the response object.
            currencies = new ArrayList<>();
            currencies.addAll(responseCurrencies);
            ArrayAdapter<Currency> adapterCurrencies = new ArrayAdapter<>(rootView.getContext(),
                    android.R.layout.simple_spinner_dropdown_item, currencies);
            adapterCurrencies.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            currencySpinner.setAdapter(adapterCurrencies);
            // The toast appears whenever a saved value exists, even if no currency in the list
            // matches it.
            if (savedCurrency != null && savedCurrency.length() != 0) {
                String currencyCode = savedCurrency;
                activity.showShortSuccessToast(getString(R.string.restore_session));
                // Stops at the first currency whose abbreviation equals the saved code. For
                // example, with a saved EUR and the list USD, GBP, EUR, the loop breaks at i = 2
                // and the runnable is posted with 2.
                for (int i = 0; i < currencies.size(); i++) {
                    if (currencies.get(i).abbreviation.equals(currencyCode)) {
                        activity.showLoadingDialog(activity);
                        // Open the spinner, then select the saved currency after a short delay
                        currencySpinner.onTouch(rootView, MotionEvent.obtain(1, 1, MotionEvent.ACTION_UP, 1, 1, 1));
                        // The no-argument Handler binds to the looper of the thread running this
                        // method, so the runnable runs on that thread 500 ms later.
                        Handler handler = new Handler();
                        handler.postDelayed(new CurrencySpinnerRunnable(this, i), 500);
                        break;
                    }
                }
            }
        }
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
    public void showWarning(String message) {
        activity.showErrorSnackbar(rootView, message);
    }

    @Override
    public void showInfo(String message) {
        activity.showErrorSnackbar(rootView, message);
    }

    @Override
    public void showConnectionError(String message) {
        activity.showErrorSnackbar(rootView, message);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment adds the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_sign_up_manually_fragment_two, container, false);
        // The unbinder is kept so onDestroyView can clear the bound view fields and click
        // listeners.
        unbinder = ButterKnife.bind(this, rootView);
        // Get data from the arguments
        if (getArguments() != null) {
            // This key must match the one onSignUpResult writes when it passes the same user
            // object on to SecurityActivity.
            userData = (UserDetails) getArguments().getParcelable("com.dralelix.wakandauser_bundle");
        }
        // Create bottom sheet dialog
        privacyBottomSheet = new BottomSheetDialog(rootView.getContext());
        // The sheet's content is inflated only here and reused by every showPrivacySheet call, so
        // that method must not run before onCreateView.
        privacyBottomSheetView = requireActivity().getLayoutInflater().inflate(R.layout.privacy_bottom_sheet, null);
        privacyBottomSheet.setContentView(privacyBottomSheetView);
        // A transparent decor lets only the sheet layout's own background show; requireNonNull
        // throws if the dialog has no window.
        Objects.requireNonNull(privacyBottomSheet.getWindow()).getDecorView()
                .setBackgroundColor(Color.TRANSPARENT);
        return rootView;
    }

    /**
     * Unbinds before super so the bound fields are cleared along with the view. A later
     * onCreateView binds again with a new unbinder, but calling unbind twice on one binding
     * throws.
     */
    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Terms and conditions
        SpannableString ssb = NetworkUtils.underlineSubstrings(getString(R.string.ll_terms_of_use),
                new String[]{getString(R.string.trms_substring)});
        llTermsOfUse.setText(ssb);
        // Set listeners
        radioMale.setOnCheckedChangeListener(new MaleCheckedListener(SignUpManuallyFragmentTwo.this));
        radioFemale.setOnCheckedChangeListener(new FemaleCheckedListener(SignUpManuallyFragmentTwo.this));
        radioOther.setOnCheckedChangeListener(new OtherCheckedListener(SignUpManuallyFragmentTwo.this));
        ccpUser.setOnCountryChangeListener(new CountryCodeListener(SignUpManuallyFragmentTwo.this));
        edtMobile.addTextChangedListener(new MobileTextWatcher(SignUpManuallyFragmentTwo.this));
        currencySpinner.setOnItemSelectedListener(new CurrencySelectedListener(SignUpManuallyFragmentTwo.this));
        // Get saved details
        SharedPreferences sharedPreferences = null;
        // If opening the encrypted preferences fails with a security or I/O error, the error is
        // only logged and all four saved values below fall back to empty strings.
        try {
            MasterKey.Builder keyBuilder = new MasterKey.Builder(rootView.getContext());
            keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey mainKeyAlias = keyBuilder.build();
            sharedPreferences = EncryptedSharedPreferences.create(rootView.getContext(), AppConstants.SECURE_PREFERENCES_NAME, mainKeyAlias,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            // Applies an edit that holds no changes, so nothing is written here.
            sharedPreferences.edit().apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }
        String genderSelected = sharedPreferences != null ? sharedPreferences.getString("session_gender", "") : "";
        savedCurrency = sharedPreferences != null ? sharedPreferences.getString("session_currency", "") : "";
        String countryCodeSelected = sharedPreferences != null ? sharedPreferences.getString("session_country_code", "") : "";
        String mobileNumberSelected = sharedPreferences != null ? sharedPreferences.getString("session_mobile", "") : "";
        // Only the exact lowercase strings male, female and other check a radio button; any other
        // saved value leaves all three buttons as they were.
        if (genderSelected != null && genderSelected.length() != 0) {
            if (genderSelected.equals("male")) {
                radioMale.setChecked(true);
            } else if (genderSelected.equals("female")) {
                radioFemale.setChecked(true);
            } else if (genderSelected.equals("other")) {
                radioOther.setChecked(true);
            }
        }
        if (countryCodeSelected != null && countryCodeSelected.length() != 0) {
            ccpUser.setCountryForNameCode(countryCodeSelected);
        }
        if (mobileNumberSelected != null && mobileNumberSelected.length() != 0) {
            edtMobile.setText(mobileNumberSelected);
        }
        // Change search view title and positive button
        currencySpinner.setTitle(getString(R.string.choose_currency));
        currencySpinner.setPositiveButton("OK");
    }

    // Butterknife
    @OnClick(R.id.img_btn_back)
    void setBackClick() {
        requireActivity().onBackPressed();
    }

    /**
     * Reached from the terms text's bound click listener, and opens the terms URL from the app
     * constants.
     */
    @OnClick(R.id.ll_terms_of_use)
    void setLlTermsOfUse() {
        NetworkUtils.openUrl(AppConstants.TERMS_URL, rootView.getContext());
    }

    /**
     * Checks run in a fixed order: currency, mobile, new password, confirmation, match, then
     * strength. The first failure shows its message and ends validation, and only when both flags
     * end true do the network check and token request follow.
     */
    @OnClick(R.id.btn_continue)
    void setBtnContinue() {
        boolean mobileValidation = false;
        boolean passwordValidation = false;
        // Validate user phone number and password
        if (currencySpinner.getSelectedItem() == null) {
            showConnectionError(getString(R.string.select_currency));
        } else if (!Objects.requireNonNull(edtMobile.getText()).toString().isEmpty()) {
            // Accepts an optional leading plus followed by 6 to 14 digits and nothing else.
            // +123456 and 12345678901234 pass, while 12345 (five digits), 123-456-789 and numbers
            // with spaces fail.
            String mobilePattern = "^((\\+)|)[0-9]{6,14}$";
            String mobileNumber = edtMobile.getText().toString();
            // Pattern match validation
            Pattern pattern = Pattern.compile(mobilePattern);
            Matcher matcher = pattern.matcher(mobileNumber);
            // Because the pattern is anchored, find matches only the whole text, and the group
            // comparison confirms the match covers all of it.
            if (matcher.find() && matcher.group().equals(mobileNumber)) {
                // Set as soon as the number matches, so it can be true while a password check
                // fails; the final test needs both flags.
                mobileValidation = true;
                if (Objects.requireNonNull(edtNewPassword.getText()).toString().isEmpty()) {
                    showConnectionError(getString(R.string.empty_password));
                    edtNewPassword.requestFocus();
                } else {
                    if (Objects.requireNonNull(edtConfirmPassword.getText()).toString().isEmpty()) {
                        showConnectionError(getString(R.string.empty_confirm_password));
                        edtConfirmPassword.requestFocus();
                        // Also scrolls the form down to y equal to the scroll view's own bottom
                        // edge; ScrollView clamps that target to its content.
                        parentScrollView.smoothScrollTo(0, parentScrollView.getBottom());
                    } else if (!edtConfirmPassword.getText().toString().contentEquals(edtNewPassword.getText().toString())) {
                        showConnectionError(getString(R.string.password_missmatch));
                        edtNewPassword.requestFocus();
                    } else if (!NetworkUtils.isValidPassword(edtConfirmPassword.getText().toString().trim())) {
                        // A failed strength check shows a dialog instead of the snackbar used by
                        // the other errors, and moves focus nowhere.
                        NetworkUtils.showMessageDialog(getActivity(),
                                getString(R.string.password),
                                getString(R.string.password_validation_faild));
                    } else {
                        passwordValidation = true;
                    }
                }
            } else {
                showConnectionError(getString(R.string.enter_mobile_number));
                edtMobile.requestFocus();
            }
        } else { // Empty phone number
            showConnectionError(getString(R.string.enter_mobile_number));
            edtMobile.requestFocus();
        }
        if (mobileValidation && passwordValidation) {
            // The token is requested only when a network is available. TokenSaveCompleteListener
            // receives both this fragment and the task, and handles the result once the task
            // completes.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Get firebase instance id
                Task<InstanceIdResult> firebaseToken = FirebaseInstanceId.getInstance().getInstanceId();
                firebaseToken.addOnCompleteListener(new TokenSaveCompleteListener(SignUpManuallyFragmentTwo.this, firebaseToken));
            } else {
                showConnectionError(getString(R.string.connection_failure));
            }
        }
    }

    /**
     * Bound by the view binding to taps on the layout with id constraintLayout.
     */
    @OnClick(R.id.constraintLayout)
    void hideKeyboard() {
        activity.hideKeyboard();
    }

    /**
     * Static, with the fragment passed as self. It fills the sheet inflated in onCreateView and
     * unticks all three boxes on every call, so earlier consent never carries over, and it
     * replaces the click listeners each time.
     */
    public static void showPrivacySheet(SignUpManuallyFragmentTwo self, Context context) {
        String mobileCountryCode = self.ccpUser.getSelectedCountryCode();
        String mobileNumber = self.edtMobile.getText().toString();
        String newMobileNumber = NetworkUtils.normalizeMobileNumber(mobileNumber, mobileCountryCode);
        // The country code and the normalised number are joined with no separator. For example, a
        // code of 91 and a normalised number of 9876543210 give 919876543210, which is shown
        // beside the mobile box and passed to the confirm listener.
        String fullMobile = mobileCountryCode.concat(newMobileNumber);
        // Checkbox and listeners
        CheckBox cbMobile = self.privacyBottomSheetView.findViewById(R.id.mobile_check_box);
        cbMobile.setChecked(false);
        CustomFontTextView tvMobile = self.privacyBottomSheetView.findViewById(R.id.mobile_check_box_text);
        tvMobile.setText(self.getString(R.string.accept_mobile).concat(fullMobile));

        CheckBox cbTerms = self.privacyBottomSheetView.findViewById(R.id.terms_check_box);
        cbTerms.setChecked(false);
        CustomFontTextView tvTerms = self.privacyBottomSheetView.findViewById(R.id.terms_check_box_text);
        // The terms and wallet texts are underlined along their full length and made clickable
        // through HelpClickListener and SupportClickListener, each given the fragment and the
        // passed context.
        SpannableString ssTerms = new SpannableString(self.getString(R.string.accept_terms_and_conditions));
        ssTerms.setSpan(new UnderlineSpan(), 0, ssTerms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTerms.setText(ssTerms);
        tvTerms.setOnClickListener(new HelpClickListener(self, context));
        LinearLayout llWallet = self.privacyBottomSheetView.findViewById(R.id.linear_accept_wallet);
        CheckBox cbWallet = self.privacyBottomSheetView.findViewById(R.id.wallet_check_box);
        cbWallet.setChecked(false);
        CustomFontTextView tvWallet = self.privacyBottomSheetView.findViewById(R.id.wallet_check_box_text);
        SpannableString ssWallet = new SpannableString(self.getString(R.string.wallet_statement));
        ssWallet.setSpan(new UnderlineSpan(), 0, ssWallet.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWallet.setText(ssWallet);
        tvWallet.setOnClickListener(new SupportClickListener(self, context));
        // Button and listener
        Button btnConfirm = self.privacyBottomSheetView.findViewById(R.id.bt_accept);
        // The confirm listener receives the three boxes themselves plus fullMobile, which is
        // computed once here, so edits made while the sheet is open do not change the number it
        // gets.
        btnConfirm.setOnClickListener(new SignUpSecondClickListener(
                self, cbMobile, cbTerms, cbWallet, fullMobile));
        // Show Bottom Sheet
        self.privacyBottomSheet.show();
    }

    /**
     * Starts SecurityActivity first, then saves the user locally and empties the saved session
     * data. The bundle carries the user, the OTP as text and the picker's selected country code.
     */
    @Override
    public void onSignUpResult(AuthResponse authResponse) {
        Bundle userBundle = new Bundle();
        userBundle.putParcelable("com.dralelix.wakandauser_bundle", userData);
        // String.valueOf turns the OTP into text whatever its type; for example, 4821 becomes
        // "4821".
        userBundle.putString(AppConstants.OTP_KEY, String.valueOf(authResponse.responseBody.otp));
        userBundle.putString("country_code", ccpUser.getSelectedCountryCode());
        activity.launchActivity(context, SecurityActivity.class,
                userBundle, AppConstants.OTP_BUNDLE, true);
        // Store or update the local user
        UserDetails userInfo = this.userData;
        UserRepository userRepository = new UserRepository(rootView.getContext());
        // With no stored user, a new one is inserted with account type 1. An existing user is
        // overwritten only when its account type equals 1, so a user of any other type keeps its
        // stored fields.
        if (userRepository.getUser() == null) {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.accountType = 1;
            locationInfo.primaryCurrency = userInfo.currency;
            locationInfo.firstName = userInfo.firstName;
            locationInfo.lastName = userInfo.lastName;
            locationInfo.gender = userInfo.gender;
            locationInfo.dob = userInfo.dateOfBirth;
            locationInfo.countryCode = userInfo.countryCode;
            locationInfo.mobileNumber = String.valueOf(userInfo.mobileNumber);
            userRepository.insertUser(locationInfo);
        } else {
            LocationInfo locationInfo = userRepository.getUser();
            if (Integer.valueOf(1).equals(locationInfo.accountType)) {
                locationInfo.primaryCurrency = userInfo.currency;
                locationInfo.firstName = userInfo.firstName;
                locationInfo.lastName = userInfo.lastName;
                locationInfo.gender = userInfo.gender;
                locationInfo.dob = userInfo.dateOfBirth;
                locationInfo.countryCode = userInfo.countryCode;
                locationInfo.mobileNumber = String.valueOf(userInfo.mobileNumber);
                        userRepository.updateUser(locationInfo);
            }
        }

        // Opens the same encrypted preferences again; if that fails, the two date-of-birth keys
        // are left as they were and only the error is logged.
        SharedPreferences.Editor editor = null;
        try {
            MasterKey.Builder keyBuilder = new MasterKey.Builder(rootView.getContext());
            keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey mainKeyAlias = keyBuilder.build();
            SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(rootView.getContext(), AppConstants.SECURE_PREFERENCES_NAME, mainKeyAlias,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            editor = sharedPreferences.edit();
            editor.apply();

        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }
        // Both keys are set to empty strings rather than removed, and each gets its own
        // synchronous commit.
        if (editor != null) {
            editor.putString("dob_selected", "");
            editor.commit();
            editor.putString("dob_selected_for_api", "");
            editor.commit();
        }

        // Empties the four session keys that onViewCreated reads, so a later visit to this screen
        // restores nothing; each call opens the preferences anew.
        saveSecurePreference("session_currency", "");
        saveSecurePreference("session_gender", "");
        saveSecurePreference("session_country_code", "");
        saveSecurePreference("session_mobile", "");
    }

    /**
     * Opens the encrypted preferences, stores one string and commits it synchronously. If opening
     * fails, the value is not written and only the error is logged; the commit's result is
     * ignored.
     */
    public final void saveSecurePreference(String preferenceKey, String preferenceValue) {
        SharedPreferences.Editor editor = null;
        try {
            MasterKey.Builder keyBuilder = new MasterKey.Builder(rootView.getContext());
            keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey mainKeyAlias = keyBuilder.build();
            SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(rootView.getContext(), AppConstants.SECURE_PREFERENCES_NAME, mainKeyAlias,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            editor = sharedPreferences.edit();
            // The edit is still empty when applied, so the put below is saved only by the commit
            // that follows it.
            editor.apply();

        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }
        if (editor != null) {
            editor.putString(preferenceKey, preferenceValue);
            editor.commit();
        }
    }
}
