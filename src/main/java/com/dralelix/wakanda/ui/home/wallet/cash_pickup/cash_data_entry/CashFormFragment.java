/*
 * Builds a cash-pickup form at runtime from the TransactionResponse passed in the arguments,
 * authenticates the user, then submits the entered values. onCreateView creates one input for each
 * required beneficiary field, each credit party identifier and each required sender field. Each
 * input is tagged with its field key, and some sender inputs are prefilled from the stored user.
 * The proceed button checks that every input is filled, then asks for a fingerprint or, if that is
 * not available, the device screen lock. A successful fingerprint or a confirmed screen lock leads
 * to submitTransaction, which groups the values by tag into one JSON body and enqueues the request
 * with a BankActionCallback. The host HomeActivity shows loading and errors, and showBankMessage
 * opens SuccessFragment.
 */
package com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_data_entry;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.GenericResponse;
import transfer.amount.TransactionResponse;
import app.core.main.network.client.ApiClient;
import app.wallet.ui.SuccessFragment;
import app.wallet.cashpickup.BankActionCallback;
import app.wallet.cashpickup.CashPickupRepository;
import app.wallet.cashpickup.bank.BankPresenter;
import app.wallet.cashpickup.bank.BankViewCallbacks;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog;
import com.google.gson.JsonObject;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CashFormFragment extends MvpFragment implements BankViewCallbacks, BiometricListener {

    public static String TAG = CashFormFragment.class.getSimpleName();

    public HomeActivity activity;

    public View rootView;

    /**
     * Created in onCreateView. It supplies the stored user's name, date of birth and mobile number
     * for prefilling sender inputs.
     */
    public UserRepository sessionManager;

    /**
     * Passed to startActivityForResult for the screen-lock prompt and checked again in
     * onActivityResult, so both uses must stay equal.
     */
    public static int PIN_REQUEST_CODE = 241;
    public FingerprintDialog.FingerprintDialogBuilder biometricPromptBuilder;

    //required data fields passed as argument...
    public TransactionResponse entryData;

    @BindView(R.id.linear_beneficiary) public LinearLayout linearBeneficiary;
    @BindView(R.id.linear_sender) public LinearLayout linearSender;

    /**
     * The three group lists decide which JSON object each value goes into. allEditTexts holds
     * every input in on-screen order for validation. All four lists stay null when responseBody is
     * null.
     */
    public List<EditText> allEditTexts, beneficiaryEditTexts, senderEditTexts, creditPartyEditTexts;

    /**
     * Recreated on each proceed click and filled by submitTransaction, so values from an earlier
     * attempt do not carry over.
     */
    public JsonObject requestBody;


    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (HomeActivity) getActivity(); // Activity Context

        //get the object passed as argument...
        if (getArguments()!= null) {
            // The key must match the one the caller used to put the parcelable. Without arguments,
            // entryData stays null.
            entryData = (TransactionResponse) getArguments().getParcelable("com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_data_entry");
        }

    }

    @Override public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_cash_form, container, false);

        //bind view...
        ButterKnife.bind(this, this.rootView);

        this.sessionManager = new UserRepository(this.rootView.getContext());

        // With a null responseBody no inputs are built, and setProceedButton then does nothing
        // because allEditTexts is null.
        if (this.entryData.responseBody != null) {
            //get the list of fields
            List<String> requiredBeneficiaryFields = this.entryData.responseBody.payer.requiredBeneficiaryFields;

            beneficiaryEditTexts = new ArrayList<>();
            allEditTexts = new ArrayList<>();

            //create the beneficiary list...
            for (int i = 0; i < requiredBeneficiaryFields.size(); i++) {

                EditText editText = new TextInputEditText(this.rootView.getContext());

                // The hint is a readable label looked up from the raw field key. Validation
                // messages reuse it later.
                editText.setHint(NetworkUtils.getFieldLabel(requiredBeneficiaryFields.get(i), this.rootView.getContext()));
                // Beneficiary inputs get ids 1 to n. For example, with 3 beneficiary fields the
                // ids are 1, 2 and 3.
                editText.setId(i + 1);
                // The tag keeps the raw field key, and submitTransaction uses it as the JSON
                // property name.
                editText.setTag(requiredBeneficiaryFields.get(i));

                beneficiaryEditTexts.add(editText);

                //add to full set...
                allEditTexts.add(editText);


                //textLayout
                TextInputLayout textInputLayout = new TextInputLayout(this.rootView.getContext());

                //playout params
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                //top, start, end, bottom
                layoutParams.setMargins(0, 0, 0, 50);
                // setMargins takes pixels, so each field has a 50 px bottom gap whatever the
                // screen density.
                textInputLayout.setLayoutParams(layoutParams);

                //add Content to layout...
                textInputLayout.addView(editText);

                //add the layout to secondary layout..
                linearBeneficiary.addView(textInputLayout);

            }

            //create credit party field
            creditPartyEditTexts = new ArrayList<>();
            // Starts at the beneficiary count, so if there are no credit party identifiers the
            // sender ids still follow the beneficiary ids.
            int manualFlag = requiredBeneficiaryFields.size();

            // Credit party inputs go into the beneficiary container, below the beneficiary inputs.
            for (int j = 0; j < this.entryData.responseBody.payer.creditPartyIdentifier.size(); j++) {

                EditText editText = new TextInputEditText(this.rootView.getContext());

                editText.setHint(
                        NetworkUtils.getFieldLabel(this.entryData.responseBody.payer.creditPartyIdentifier.get(j), this.rootView.getContext())
                );

                // Continues the numbering. With 3 beneficiary fields and 2 identifiers, the ids
                // are 4 and 5, and manualFlag ends at 5.
                manualFlag = j + 1 + (requiredBeneficiaryFields.size());
                editText.setId(manualFlag);
                editText.setTag(this.entryData.responseBody.payer.creditPartyIdentifier.get(j));

                creditPartyEditTexts.add(editText);

                //add to full set...
                allEditTexts.add(editText);


                //textLayout
                TextInputLayout textInputLayout = new TextInputLayout(this.rootView.getContext());

                //playout params
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                //top, start, end, bottom
                layoutParams.setMargins(0, 0, 0, 50);
                textInputLayout.setLayoutParams(layoutParams);

                //add Content to layout...
                textInputLayout.addView(editText);

                //add the layout to secondary layout..
                linearBeneficiary.addView(textInputLayout);

            }

            //sender ids start after the last credit party id
            manualFlag++;

            //get the list of fields
            List<String> requiredSenderFields = entryData.responseBody.payer.requiredSenderFields;

            //create sender field...
            senderEditTexts = new ArrayList<>();

            //create the sender list...
            for (int k = 0; k < requiredSenderFields.size(); k++) {

                EditText editText = new TextInputEditText(this.rootView.getContext());

                editText.setHint(NetworkUtils.getFieldLabel(requiredSenderFields.get(k), this.rootView.getContext()));
                // When the stored user has a non-empty value for this key, the input is filled and
                // disabled so it cannot be edited. Otherwise it stays empty and editable.
                if (requiredSenderFields.get(k).equals("firstname")) {
                    if (sessionManager.getUser().firstName != null && sessionManager.getUser().firstName.length() != 0) {
                        editText.setText(sessionManager.getUser().firstName);
                        editText.setEnabled(false);
                    }
                }

                if (requiredSenderFields.get(k).equals("lastname")) {
                    if (sessionManager.getUser().lastName != null && sessionManager.getUser().lastName.length() != 0) {
                        editText.setText(sessionManager.getUser().lastName);
                        editText.setEnabled(false);
                    }
                }

                if (requiredSenderFields.get(k).equals("date_of_birth")) {
                    if (sessionManager.getUser().dob != null && sessionManager.getUser().dob.length() != 0) {
                        editText.setText(sessionManager.getUser().dob);
                        editText.setEnabled(false);
                    }
                }

                if (requiredSenderFields.get(k).equals("msisdn")) {
                    if (sessionManager.getUser().mobileNumber != null && sessionManager.getUser().mobileNumber.length() != 0) {
                        editText.setText(sessionManager.getUser().mobileNumber);
                        editText.setEnabled(false);
                    }
                }

                // Continues from the incremented manualFlag. With 3 beneficiary fields and 2
                // identifiers, manualFlag becomes 6 and the sender ids are 7, 8 and so on.
                editText.setId(k + 1 + manualFlag);
                editText.setTag(requiredSenderFields.get(k));

                senderEditTexts.add(editText);

                //add to full set...
                allEditTexts.add(editText);


                //textLayout
                TextInputLayout textInputLayout = new TextInputLayout(this.rootView.getContext());

                //playout params
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                //top, start, end, bottom
                layoutParams.setMargins(0, 0, 0, 50);
                textInputLayout.setLayoutParams(layoutParams);

                //add Content to layout...
                textInputLayout.addView(editText);

                //add the layout to secondary layout..
                linearSender.addView(textInputLayout);

            }

        }

        return this.rootView;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed screen lock for this request code submits. A cancelled or failed
        // confirmation does nothing.
        if (requestCode == PIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            activity.showShortSuccessToast(this.rootView.getContext().getString(R.string.pin_verify_success));

            //make transaction
            submitTransaction();

        }
    }

    //region ============= BankViewCallbacks callbacks ================

    @Override public Presenter createPresenter() {
        // Needs rootView, so this must run after onCreateView. One static presenter is shared by
        // every instance and keeps the application context.
        Context context = this.rootView.getContext().getApplicationContext();
        if (BankPresenter.instance == null) {
            BankPresenter.instance = new BankPresenter(context);
        }
        return BankPresenter.instance;
    }

    //region =========== fingerprint listener=========
    @Override public void onSuccess() {
        // Fingerprint success goes straight to submission. The other listener methods only show a
        // toast or are empty.
        submitTransaction();
    }

    @Override public void onFailed() {
        this.activity.showShortErrorToast(getString(R.string.authentication_failed));
    }

    @Override public void onError(int errorCode, CharSequence errString) {
        this.activity.showShortErrorToast(String.valueOf(errString));
    }

    /**
     * Help prompts during the fingerprint scan are ignored, and the dialog stays open.
     */
    @Override public void onHelp(int helpCode, CharSequence helpString) {
    }

    @Override public void onCancel() {
        this.activity.showShortErrorToast(getString(R.string.error));
    }

    //endregion

    //region ======= Cancel fingerprint =========================

    @Override public void onCancelClicked() {}

    //endregion


    @Override public void showEmptyState() {
        // Unlike the country screen, the empty state here shows the error but keeps the form open,
        // so the user can try again.
        this.activity.showError();
    }

    @Override public void showMessage(String message) {}

    @Override public void hideLoading() {
        this.activity.dismissLoadingDialog();
    }

    @Override public void showLoading() {
        this.activity.showLoadingDialog(this.activity);
    }

    @Override public void dismissProgress() {
        this.activity.handleAuthError(this.activity);
    }

    @Override public void showError() {
        this.activity.showError();
    }

    @Override public void showBankError(String error) {
        this.activity.showErrorSnackbar(this.rootView, error);
    }

    /**
     * The response text is ignored. Any success message leads to SuccessFragment.
     */
    @Override public void showBankMessage(String response) {
        //start next activity/fragment
        this.activity.openFragment(new SuccessFragment());
    }

    @Override public void onLockout() {

    }

    @Override public void onRetry() {}
    //endregion

    //region ===============private utility functions=================================================



    public final void submitTransaction() {
        //create request body
        JsonObject beneficiaryRequest = new JsonObject();
        // Builds three groups of fields, keyed by field tag, from the current inputs. requestBody
        // is created here if it does not exist yet.
        JsonObject senderRequest = new JsonObject();
        // Each group becomes a separate nested object keyed by field tag. If two inputs share a
        // tag, the later value replaces the earlier one.
        JsonObject creditPartyRequest = new JsonObject();

        //beneficiary-level fields
        int k = beneficiaryEditTexts.size();

        for (int i = 0; i < k; i++) {
            // getTag returns an Object. The comparison works because equals is called on the
            // stored String key.
            if (beneficiaryEditTexts.get(i).getTag().equals("msisdn")) {
                // msisdn values go through formatMsisdn before sending. Other values are sent
                // exactly as typed.
                beneficiaryRequest.addProperty(
                        beneficiaryEditTexts.get(i).getTag().toString(),
                        NetworkUtils.formatMsisdn(beneficiaryEditTexts.get(i).getText().toString())
                );
            } else {
                beneficiaryRequest.addProperty(
                        beneficiaryEditTexts.get(i).getTag().toString(),
                        beneficiaryEditTexts.get(i).getText().toString()
                );
            }
        }

        //sender-level fields
        int l = senderEditTexts.size();

        // Disabled prefilled sender inputs are included too, because they are read from their text
        // like any other input.
        for (int j = 0; j < l; j++) {
            senderRequest.addProperty(
                    senderEditTexts.get(j).getTag().toString(),
                    senderEditTexts.get(j).getText().toString()
            );
        }

        //credit-party-level fields..
        int m = creditPartyEditTexts.size();

        for (int n = 0; n < m; n++) {

            // Credit party numbers get the same msisdn formatting as beneficiary numbers.
            if (creditPartyEditTexts.get(n).getTag().equals("msisdn")) {
                creditPartyRequest.addProperty(
                        creditPartyEditTexts.get(n).getTag().toString(),
                        NetworkUtils.formatMsisdn(creditPartyEditTexts.get(n).getText().toString())
                );
            } else {
                creditPartyRequest.addProperty(
                        creditPartyEditTexts.get(n).getTag().toString(),
                        creditPartyEditTexts.get(n).getText().toString()
                );
            }

        }

        //build request body...
        if (this.requestBody == null) {
            this.requestBody = new JsonObject();
        }
        // Integer.valueOf makes transaction_id a JSON number rather than a string.
        this.requestBody.addProperty("transaction_id", Integer.valueOf(this.entryData.responseBody.transactionId));
        // add on an existing key replaces the earlier value, so repeated submits overwrite these
        // three groups.
        this.requestBody.add("required_beneficiary_fields", beneficiaryRequest);
        this.requestBody.add("required_sender_fields", senderRequest);
        this.requestBody.add("credit_party_identifier", creditPartyRequest);

        this.requestBody.toString();

        //make network request...
        BankPresenter presenter = (BankPresenter) this.presenter;
        JsonObject body = this.requestBody;
        // Same sequence as the country request: offline shows the empty state, an empty token
        // hides the loading dialog and shows the empty state, and otherwise a bearer request is
        // enqueued.
        if (presenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                presenter.token = presenter.client.getAccessToken();
                Objects.requireNonNull(presenter.getView()).showLoading();
                if (!presenter.token.isEmpty()) {
                    String authorization = "Bearer ".concat(presenter.token);
                    // The JSON body goes to the cash-pickup payment endpoint, with the header
                    // "Bearer " followed by the token.
                    Call<GenericResponse> call = ApiClient.getInstance().paymentApi.submitCashPickup(authorization, body);
                    CashPickupRepository repository = CashPickupRepository.getInstance();
                    // The outcome is reported asynchronously through BankActionCallback with the
                    // repository and the presenter.
                    call.enqueue(new BankActionCallback(repository, presenter));
                } else {
                    Objects.requireNonNull(presenter.getView()).hideLoading();
                    Objects.requireNonNull(presenter.getView()).showEmptyState();
                }
            } else {
                Objects.requireNonNull(presenter.getView()).showEmptyState();
            }
        }

    }

    //endregion


    //region =========== Button Events ==============

    @OnClick(R.id.proceed_btn) void setProceedButton() {

        // With no inputs built, a proceed click does nothing.
        if (allEditTexts != null && allEditTexts.size() != 0) {

            //initialize request body...
            this.requestBody = new JsonObject();

            //for-loop check if any value in the list is empty...
            boolean isValidated = false;
            // Validation stops at the first empty input in on-screen order. It shows please_enter
            // with the hint and a period, and moves focus there.
            for (int i = 0; i < allEditTexts.size(); i++) {
                EditText editText = allEditTexts.get(i);
                if (editText.getText().length() == 0) {
                    this.activity.showShortErrorToast(getString(R.string.please_enter) + editText.getHint().toString() + ".");
                    editText.requestFocus();
                    break;
                }

                // isValidated becomes true only when the loop reaches the last index without
                // breaking. For example, with 3 inputs and the second one empty, it breaks at i
                // equal to 1 and stays false.
                if (i == (allEditTexts.size() - 1)) {
                    isValidated = true;
                }

            }

            if (isValidated) {
                // The keyguard service is fetched up front but used only when fingerprint is not
                // available.
                KeyguardManager keyguardManager = (KeyguardManager) Objects.requireNonNull(this.getActivity()).getSystemService(Context.KEYGUARD_SERVICE);

                // When a fingerprint is available, the prompt reports back through this fragment's
                // BiometricListener methods, and onSuccess submits.
                if (NetworkUtils.isFingerprintAvailable(this.rootView.getContext())) {
                    biometricPromptBuilder = new FingerprintDialog.FingerprintDialogBuilder(this.rootView.getContext());
                    biometricPromptBuilder.title = this.rootView.getContext().getString(R.string.app_name);
                    biometricPromptBuilder.subtitle = "";
                    biometricPromptBuilder.description = this.rootView.getContext().getString(R.string.place_finger_on_sensor);
                    biometricPromptBuilder.negativeButtonText = this.rootView.getContext().getString(R.string.txt_cancel);

                    FingerprintDialog biometricPrompt = new FingerprintDialog(biometricPromptBuilder);
                    biometricPrompt.authenticate(this);
                } else {
                    // The fallback needs a secure lock screen. The confirm-credential result comes
                    // back to onActivityResult under PIN_REQUEST_CODE.
                    if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {

                        //Create an intent to open device screen lock screen to authenticate
                        String description = this.rootView.getContext().getString(R.string.auth_required);
                        Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent(this.rootView.getContext().getString(R.string.authorize_payment), description);
                        startActivityForResult(authIntent, PIN_REQUEST_CODE);
                    } else {
                        //no security set...
                        this.activity.showErrorSnackbar(this.rootView, this.rootView.getContext().getString(R.string.no_security_done));
                    }
                }

            }

        }

    }

    /**
     * The close image goes back the same way as the system back button.
     */
    @OnClick(R.id.img_close) void setButtonBack() {
        //back...
        Objects.requireNonNull(this.getActivity()).onBackPressed();
    }

    //endregion

}
