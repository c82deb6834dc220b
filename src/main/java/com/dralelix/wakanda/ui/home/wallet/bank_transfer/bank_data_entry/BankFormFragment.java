/*
 * Builds a bank-transfer form at runtime from the field lists in a parcelled transaction response,
 * asks the user to authenticate, then sends the entered values as one JSON request through a
 * shared presenter. onCreate reads the response, branch id and ISO code from the arguments, and
 * onCreateView adds editors and spinners to the beneficiary and sender layouts, collecting editors
 * per section and in allFields. Proceed checks that every collected editor is filled, then uses
 * fingerprint if available, else the device credential screen. Only a successful check reaches
 * submitTransfer, which groups editor values by tag and adds the spinner choices held in the
 * string fields. Presenter callbacks show loading, toasts, or open SuccessFragment.
 */
package com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_data_entry;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.location.model.LocationLabel;
import app.wallet.banktransfer.base.form.BankFormFirstSpinnerListener;
import app.wallet.banktransfer.base.form.BankFormItemSelectListener;
import app.wallet.banktransfer.base.form.BankFormPresenterImpl;
import app.wallet.banktransfer.base.form.BankFormSecondSpinnerListener;
import app.wallet.banktransfer.base.form.BankFormView;
import app.wallet.ui.SuccessFragment;
import app.contacts.sync.NameComparator;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog;
import app.ui.chart.UserRepository;
import transfer.amount.TransactionResponse;
import com.google.gson.JsonObject;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class BankFormFragment extends MvpFragment implements BankFormView, BiometricListener {

    public static String TAG = BankFormFragment.class.getSimpleName();
    public View rootView;
    public HomeActivity activity;
    @BindView(R.id.linear_beneficiary)
    public LinearLayout linearBeneficiary;
    @BindView(R.id.linear_sender)
    public LinearLayout linearSender;
    /**
     * Parcelled response from the arguments whose payer lists drive which fields are built; if its
     * responseBody is null no fields are built and proceed does nothing.
     */
    public TransactionResponse bankEntryData;
    /**
     * Editors whose values go under required_beneficiary_fields; spinners are not in this list or
     * the other editor lists.
     */
    public List<EditText> beneficiaryFields;
    public List<EditText> senderFields;
    public List<EditText> creditPartyFields;
    /**
     * Every editor from all three sections in build order, including disabled prefilled ones that
     * are never added to the page; proceed validates this list in that order.
     */
    public List<EditText> allFields;
    /**
     * Created fresh on each proceed that has fields and filled by submitTransfer, so proceed must
     * run before submitTransfer or this is still null.
     */
    public JsonObject transferParams;
    public UserRepository userSession;
    public String transactionIsoCode;
    public FingerprintDialog.FingerprintDialogBuilder promptInfo;
    /**
     * Request code that onActivityResult matches to know the device credential screen has
     * returned.
     */
    public static int PIN_REQUEST_CODE = 241;

    /**
     * Spinner-backed values read by submitTransfer: an empty string or a zero branchId leaves that
     * key out, except purpose_of_remittance, which is always sent.
     */
    public String purposeOfRemittance = "";
    public String beneficiaryRelationship = "";
    public String nationalityIsoCode = "";
    public int branchId = 0;

    public BankFormFragment() {
        // Required empty public constructor
    }

    @OnClick(R.id.proceed_btn)
    void setProceedButton() {
        // With no fields built the lists are null or empty and the click is ignored.
        if (allFields != null && allFields.size() != 0) {
            transferParams = new JsonObject();
            boolean ok = true;
            // Stops at the first empty editor, names it by its hint and focuses it, so only one
            // problem is reported per click; hidden prefilled editors are checked too.
            for (int i = 0; i < allFields.size(); i++) {
                EditText editText = allFields.get(i);
                if (editText.getText().length() == 0) {
                    ok = false;
                    activity.showShortErrorToast("Please enter " + editText.getHint().toString() + ".");
                    editText.requestFocus();
                    break;
                }
            }
            if (ok) {
                // Looked up before the branch but only used when fingerprint is not available.
                KeyguardManager keyguardManager = (KeyguardManager)Objects.requireNonNull(getActivity()).getSystemService(Context.KEYGUARD_SERVICE);
                // Fingerprint path: the outcome comes back through onSuccess, onError or onFailed,
                // and only onSuccess submits.
                if (NetworkUtils.isFingerprintAvailable(rootView.getContext())) {
                    promptInfo = new FingerprintDialog.FingerprintDialogBuilder(rootView.getContext());
                    promptInfo.title = rootView.getContext().getString(R.string.app_name);
                    promptInfo.subtitle = "";
                    promptInfo.description = rootView.getContext().getString(R.string.place_finger_on_sensor);
                    promptInfo.negativeButtonText = rootView.getContext().getString(R.string.txt_cancel);
                    FingerprintDialog fingerprintDialog = new FingerprintDialog(promptInfo);
                    fingerprintDialog.authenticate(this);
                } else {
                    // Fallback to the device PIN, pattern or password screen; its result comes
                    // back in onActivityResult under PIN_REQUEST_CODE.
                    if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
                        // Get the intent
                        String description = rootView.getContext().getString(R.string.auth_required);
                        Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent(rootView.getContext().getString(R.string.authorize_payment), description);
                        startActivityForResult(authIntent, PIN_REQUEST_CODE);
                    } else {
                        // No fingerprint and no secure lock screen: the transfer is not sent and
                        // the user only sees a snackbar.
                        activity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.no_security_done));
                    }
                }
            }
        }
    }

    /**
     * Turns the collected editors into the request body; each editor's tag, the field name from
     * the response, becomes the key and its text the value, e.g. tag lastname with text Doe gives
     * "lastname": "Doe".
     */
    public final void submitTransfer() {
        JsonObject params = new JsonObject();
        for (int i = 0; i < beneficiaryFields.size(); i++) {
            params.addProperty(beneficiaryFields.get(i).getTag().toString(), beneficiaryFields.get(i).getText().toString());
        }
        // Nationality comes from the country spinner rather than an editor, and is only added once
        // a non-empty code has been set.
        if (nationalityIsoCode != null && nationalityIsoCode.length() != 0) {
            params.addProperty("nationality_country_iso_code", nationalityIsoCode);
        }

        JsonObject sender = new JsonObject();
        for (int i = 0; i < senderFields.size(); i++) {
            sender.addProperty(senderFields.get(i).getTag().toString(), senderFields.get(i).getText() .toString());
        }
        if (beneficiaryRelationship != null && beneficiaryRelationship.length() != 0) {
            sender.addProperty("beneficiary_relationship", beneficiaryRelationship);
        }

        JsonObject creditParty = new JsonObject();
        for (int i = 0; i < creditPartyFields.size(); i++) {
            creditParty.addProperty(creditPartyFields.get(i).getTag().toString(), creditPartyFields.get(i).getText() .toString());
        }
        // The branch id from the arguments stands in for the entity_tt_id identifier, which
        // onCreateView skips building an editor for; zero means it was not supplied.
        if (branchId != 0) {
            creditParty.addProperty("entity_tt_id", branchId);
        }

        // The result has transaction_id, purpose_of_remittance and three nested objects for
        // beneficiary, sender and credit party; the presenter call below relies on createPresenter
        // having returned a BankFormPresenterImpl.
        transferParams.addProperty("transaction_id", bankEntryData.responseBody.transactionId);
        transferParams.addProperty("purpose_of_remittance", purposeOfRemittance);
        transferParams.add("required_beneficiary_fields", params);
        transferParams.add("required_sender_fields", sender);
        transferParams.add("credit_party_identifier", creditParty);
        transferParams.toString();

        // Execute request
        ((BankFormPresenterImpl)presenter).submitTransfer(transferParams);
    }

    @OnClick(R.id.img_close)
    void setImageClose() {
        // Hides the keyboard first, then leaves the form through the activity's back handling.
        NetworkUtils.hideKeyboard(activity);
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void showMessage(String error) {

    }

    @Override
    public void onHelp(int helpCode, @NonNull CharSequence helpString) {
    }

    @Override
    public void onLockout() {

    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void onError(int errorCode, @NonNull CharSequence errString) {
        activity.showShortErrorToast(String.valueOf(errString));
    }

    /**
     * Fingerprint accepted, so the transfer is sent; this is one of the two paths into
     * submitTransfer.
     */
    @Override
    public void onSuccess() {
        submitTransfer();
    }

    @Override
    public void onCancel() {
        activity.showShortErrorToast(getString(R.string.error));
    }

    @Override
    public void showNetworkError() {
        activity.showError();
    }

    /**
     * The message is ignored; any success replaces this screen with SuccessFragment.
     */
    @Override
    public void showSuccessMessage(String message) {
        activity.openFragment(new SuccessFragment());
    }

    @Override
    public void showErrorMessage(String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void onFailed() {
        activity.showShortErrorToast(getString(R.string.authentication_failed));
    }

    /**
     * Only an OK result for the credential request submits; a cancelled or other result does
     * nothing.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PIN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                activity.showShortSuccessToast(rootView.getContext().getString(R.string.pin_verify_success));
                submitTransfer();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a HomeActivity, since the cast fails otherwise and every callback uses
        // this reference.
        activity = (HomeActivity)getActivity();
        if (getArguments() != null) {
            // The parcel key is the package name string; getInt gives a branchId of 0 when
            // branch_id is absent, which keeps entity_tt_id out of the request.
            bankEntryData = getArguments().getParcelable("com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_data_entry");
            branchId = getArguments().getInt("branch_id");
            transactionIsoCode = getArguments().getString("transaction_iso_code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bank_form, container, false);
        ButterKnife.bind(this, rootView);
        userSession = new UserRepository(rootView.getContext());
        // Each section below assigns ids in sequence, so the credit party and sender ids depend on
        // the counters left by the earlier loops.
        if (bankEntryData.responseBody != null) {
            // Required beneficiary fields
            int paddingBottom = 50;
            List<String> requiredFields = bankEntryData.responseBody.payer.requiredBeneficiaryFields;
            beneficiaryFields = new ArrayList<>();
            allFields = new ArrayList<>();
            int last = 0;
            // Beneficiary editors get id i + 1 and last records the latest one, e.g. fields a,
            // nationality_country_iso_code, b give ids 1 and 3 with last = 3.
            for (int i = 0; i < requiredFields.size(); i++) {
                // Nationality becomes a spinner of every ISO country, shown by its name in the
                // default locale and carrying its three-letter code, sorted with NameComparator;
                // its listener stores the choice on this fragment.
                if (requiredFields.get(i).equals("nationality_country_iso_code")) {
                    ArrayList<LocationLabel> countiesLabels = new ArrayList<>();
                    String[] isoCountries = Locale.getISOCountries();
                    for (String country: isoCountries) {
                        Locale locale = new Locale("", country);
                        LocationLabel locationLabel = new LocationLabel();
                        locale.getCountry();
                        locationLabel.name = locale.getDisplayCountry();
                        locationLabel.shortName = locale.getISO3Country();
                        countiesLabels.add(locationLabel);
                    }
                    Collections.sort(countiesLabels, new NameComparator());

                    // Text view label here
                    TextView textView = new TextView(rootView.getContext());
                    textView.setText(getString(R.string.nationality));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.wak_text_size_12));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 16);
                    textView.setLayoutParams(lp);
                    textView.setTextColor(getResources().getColor(R.color.wak_txt_black));

                    final Spinner spinner = new Spinner(rootView.getContext());
                    ArrayAdapter<LocationLabel> spinnerArrayAdapter = new ArrayAdapter<>(rootView.getContext(), android.R.layout.simple_spinner_item, countiesLabels);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(spinnerArrayAdapter);
                    // Add to the linear layout
                    LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    spinnerParams.setMargins(0, 0, 0, 32);
                    spinner.setLayoutParams(spinnerParams);
                    linearBeneficiary.addView(textView);
                    linearBeneficiary.addView(spinner);
                    spinner.setOnItemSelectedListener(new BankFormItemSelectListener(this));
                } else {
                    EditText editText = new TextInputEditText(rootView.getContext());
                    editText.setHint(NetworkUtils.getFieldLabel(requiredFields.get(i), rootView.getContext()));
                    editText.setId(i + 1);
                    editText.setTag(requiredFields.get(i));
                    editText.setBackground(getResources().getDrawable(R.drawable.custom_edit_text_bg));

                    boolean addToPage = true;
                    // A country code passed in the arguments fills this editor, disables it and
                    // keeps it off the page, but it is still validated and submitted.
                    if (requiredFields.get(i).equals("country_iso_code")) {
                        if (transactionIsoCode != null) {
                            editText.setText(transactionIsoCode);
                            editText.setEnabled(false);
                            addToPage = false;
                        }
                    }
                    beneficiaryFields.add(editText);
                    allFields.add(editText);

                    if (addToPage) {
                        TextInputLayout til = new TextInputLayout(rootView.getContext());
                        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textLayoutParams.setMargins(0, 0, 0, paddingBottom);
                        til.setLayoutParams(textLayoutParams);
                        til.addView(editText);
                        linearBeneficiary.addView(til);
                    }
                    last = i + 1;
                }
            }
            // Credit Party Identifiers
            creditPartyFields = new ArrayList<>();
            int lastCreditId = 0;
            // Credit party editors continue the numbering as last + i + 1, e.g. last = 3 with
            // account_number, entity_tt_id, swift gives ids 4 and 6; they are shown in the
            // beneficiary layout.
            for (int i = 0; i < bankEntryData.responseBody.payer.creditPartyIdentifier.size(); i++) {
                if (!bankEntryData.responseBody.payer.creditPartyIdentifier.get(i).equals("entity_tt_id")) {
                    EditText editText = new TextInputEditText(rootView.getContext());
                    editText.setHint(NetworkUtils.getFieldLabel(bankEntryData.responseBody.payer.creditPartyIdentifier.get(i), rootView.getContext()));
                    lastCreditId = last + i + 1;
                    editText.setId(lastCreditId);
                    editText.setTag(bankEntryData.responseBody.payer.creditPartyIdentifier.get(i));
                    editText.setBackground(getResources().getDrawable(R.drawable.custom_edit_text_bg));

                    creditPartyFields.add(editText);
                    allFields.add(editText);

                    TextInputLayout til = new TextInputLayout(rootView.getContext());
                    LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textLayoutParams.setMargins(0, 0, 0, paddingBottom);
                    til.setLayoutParams(textLayoutParams);
                    til.addView(editText);
                    linearBeneficiary.addView(til);
                }
            }
            // Sender Party Identifiers
            List<String> senderFieldsList = bankEntryData.responseBody.payer.requiredSenderFields;
            // Sender ids start after the last credit party id, e.g. lastCreditId 6 becomes 7 here
            // and the sender editors get 8, 9 and so on.
            lastCreditId = lastCreditId + 1;
            senderFields = new ArrayList<>();
            for (int i = 0; i < senderFieldsList.size(); i++) {
                // The relationship spinner shows the display array while its listener also
                // receives the parallel value array, so each choice can be matched to the value
                // for that position.
                if (senderFieldsList.get(i).equals("beneficiary_relationship")) {
                    String[] thunesBeneficiary = getResources().getStringArray(R.array.thunes_beneficiary);
                    String[] thunesBeneficiaryDisplayed = getResources().getStringArray(R.array.thunes_beneficiary_display);

                    // Text view label here
                    TextView textView = new TextView(rootView.getContext());
                    textView.setText(getString(R.string.beneficiary_relationship));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.wak_text_size_12));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 0);
                    textView.setLayoutParams(lp);
                    textView.setTextColor(getResources().getColor(R.color.wak_txt_black));

                    ArrayList<LocationLabel> countiesLabels = new ArrayList<>();
                    final Spinner spinner = new Spinner(rootView.getContext());
                    ArrayAdapter arrayAdapter = new ArrayAdapter(rootView.getContext(), android.R.layout.simple_spinner_dropdown_item, thunesBeneficiaryDisplayed);
                    spinner.setAdapter(arrayAdapter);
                    // Add to the linear layout
                    LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    spinnerParams.setMargins(0, 0, 0, 32);
                    spinner.setLayoutParams(spinnerParams);
                    linearSender.addView(textView);
                    linearSender.addView(spinner);
                    spinner.setOnItemSelectedListener(new BankFormSecondSpinnerListener(this, thunesBeneficiary));
                } else {
                    EditText editText = new TextInputEditText(rootView.getContext());
                    editText.setHint(NetworkUtils.getFieldLabel(senderFieldsList.get(i), rootView.getContext()));
                    editText.setBackground(getResources().getDrawable(R.drawable.custom_edit_text_bg));

                    boolean addToPage = true;
                    // First name, last name, birth date, residence and nationality come from the
                    // stored user when present; such editors are disabled and hidden but still
                    // submitted, and any empty stored value leaves the field for the user to type.
                    if (senderFieldsList.get(i).equals("firstname") && userSession.getUser().firstName != null && userSession.getUser().firstName.length() != 0) {
                        editText.setText(userSession.getUser().firstName);
                        editText.setEnabled(false);
                        addToPage = false;
                    }
                    if (senderFieldsList.get(i).equals("lastname") && userSession.getUser().lastName != null && userSession.getUser().lastName.length() != 0) {
                        editText.setText(userSession.getUser().lastName);
                        editText.setEnabled(false);
                        addToPage = false;
                    }
                    if (senderFieldsList.get(i).equals("date_of_birth") && userSession.getUser().dob != null && userSession.getUser().dob.length() != 0) {
                        editText.setText(userSession.getUser().dob);
                        editText.setEnabled(false);
                        addToPage = false;
                    }
                    if (senderFieldsList.get(i).equals("country_iso_code") && userSession.getUser().kycCountryResidenceAlpha3 != null && userSession.getUser().kycCountryResidenceAlpha3.length() != 0) {
                        editText.setText(userSession.getUser().kycCountryResidenceAlpha3);
                        editText.setEnabled(false);
                        addToPage = false;
                    }
                    if (senderFieldsList.get(i).equals("nationality_country_iso_code") && userSession.getUser().kycCountryAlpha3 != null && userSession.getUser().kycCountryAlpha3.length() != 0) {
                        editText.setText(userSession.getUser().kycCountryAlpha3);
                        editText.setEnabled(false);
                        addToPage = false;
                    }
                    editText.setId(lastCreditId+i+1);
                    editText.setTag(senderFieldsList.get(i));
                    senderFields.add(editText);
                    allFields.add(editText);

                    if (addToPage) {
                        TextInputLayout til = new TextInputLayout(rootView.getContext());
                        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textLayoutParams.setMargins(0, 0, 0, paddingBottom);
                        til.setLayoutParams(textLayoutParams);
                        til.addView(editText);
                        linearSender.addView(til);
                    }
                }
            }

            // Purpose of remittance
            String[] purposeOfRemittance = getResources().getStringArray(R.array.purpose_of_remittance);
            String[] purposeOfRemittanceDisplayed = getResources().getStringArray(R.array.purpose_of_remittance_displayed);

            // Text view label here
            TextView textView = new TextView(rootView.getContext());
            textView.setText(getString(R.string.purpose_remittance));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.wak_text_size_12));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            textView.setLayoutParams(lp);
            textView.setTextColor(getResources().getColor(R.color.wak_txt_black));

            ArrayList<LocationLabel> countiesLabels = new ArrayList<>();
            final Spinner spinner = new Spinner(rootView.getContext());
            ArrayAdapter arrayAdapter = new ArrayAdapter(rootView.getContext(), android.R.layout.simple_spinner_dropdown_item, purposeOfRemittanceDisplayed);
            spinner.setAdapter(arrayAdapter);
            // Add to the linear layout
            LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            spinnerParams.setMargins(0, 0, 0, 16);
            spinner.setLayoutParams(spinnerParams);
            linearSender.addView(textView);
            linearSender.addView(spinner);
            spinner.setOnItemSelectedListener(new BankFormFirstSpinnerListener(this, purposeOfRemittance));
        }


        return rootView;
    }

    /**
     * Reads rootView's context, so rootView must already be inflated when this is called.
     */
    @Override public Presenter createPresenter() {
        Context context = rootView.getContext().getApplicationContext();
        // One presenter is shared by every fragment instance. It keeps the application context,
        // not a fragment's.
        if (BankFormPresenterImpl.instance == null) {
            BankFormPresenterImpl.instance = new BankFormPresenterImpl(context);
        }
        return BankFormPresenterImpl.instance;
    }

}
