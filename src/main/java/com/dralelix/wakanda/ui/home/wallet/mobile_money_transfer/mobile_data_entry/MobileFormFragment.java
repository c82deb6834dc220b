/*
 * Builds a mobile wallet transfer form from a TransactionResponse passed in the arguments, then
 * authenticates the user and sends the filled values. onCreateView creates one text field per
 * required beneficiary, credit party and sender field named in the payer data, tagging each with
 * its field name and giving it a sequential view id. The proceed button, wired in
 * MobileFormFragment_ViewBinding, calls setProceedButton, which checks every field is filled and
 * then asks for a fingerprint or the device credential; either success path ends in
 * submitTransfer. submitTransfer groups the values by tag into a JSON body and sends it with the
 * stored access token, and the BankSelectView callbacks report the outcome through HomeActivity.
 */
package com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_data_entry;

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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.bank.select.presenter.BankSelectPresenterImpl;
import app.bank.select.presenter.BankSelectView;
import app.data.api.GenericResponse;
import app.network.api2.ReportApi;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog;
import app.ui.chart.UserRepository;
import app.wallet.transfer.BankFlowContract;
import app.wallet.transfer.NoticeCallback;
import app.wallet.ui.SuccessFragment;
import transfer.amount.TransactionResponse;
import com.google.gson.JsonObject;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/*
Data entry form for mobile wallet payment option.
 */

public class MobileFormFragment extends MvpFragment implements BankSelectView, BiometricListener {
    public static String TAG = MobileFormFragment.class.getSimpleName();
    public HomeActivity activity;
    @BindView(R.id.linear_beneficiary) public LinearLayout linearBeneficiary;
    @BindView(R.id.linear_sender) public LinearLayout linearSender;
    public View rootView;
    /**
     * Filled in onCreateView; allFields holds all three groups in creation order (beneficiary,
     * credit party, sender), which is the order setProceedButton checks them in.
     */
    public List<EditText> beneficiaryFields, senderFields, creditPartyFields;
    public List<EditText> allFields;
    /**
     * Made fresh in setProceedButton each time it runs with fields present, then filled and sent
     * by submitTransfer.
     */
    public JsonObject requestBody;
    /**
     * Read from the arguments in onCreate under the package-name key; onCreateView dereferences
     * it, so the fragment must be created with it set.
     */
    public TransactionResponse transactionData;
    public UserRepository userSession;
    /**
     * Request code for the device credential screen, matched in onActivityResult.
     */
    public static int PIN_REQUEST_CODE = 241;
    // biometric
    public FingerprintDialog.FingerprintDialogBuilder biometricBuilder;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = ((HomeActivity) getActivity());

        if(getArguments() != null) {
            transactionData = getArguments().getParcelable("com.dralelix.wakanda.ui.home." +
                    "wallet.mobile_money_transfer.mobile_data_entry");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mobile_data_entry, container, false);
        ButterKnife.bind(this, rootView);
        userSession = new UserRepository(rootView.getContext());

        // With no responseBody no fields are created, allFields stays null, and setProceedButton
        // then does nothing.
        if (transactionData.responseBody != null) {
            // initialize views : beneficiary
            List<String> required_beneficiary_fields = transactionData.responseBody
                    .payer.requiredBeneficiaryFields;
            EditText editText;
            beneficiaryFields = new ArrayList<>();
            allFields = new ArrayList<>();
            // beneficiary
            for (int i = 0; i < required_beneficiary_fields.size(); i++) {
                // Beneficiary fields get ids 1 to n in list order, a hint from
                // NetworkUtils.getFieldLabel for the field name, and the field name as tag, which
                // submitTransfer uses as the JSON key.
                editText = new TextInputEditText(rootView.getContext());
                editText.setHint(NetworkUtils.getFieldLabel(required_beneficiary_fields.get(i),
                        rootView.getContext()));
                editText.setId(i + 1);
                editText.setTag(required_beneficiary_fields.get(i));
                beneficiaryFields.add(editText);
                allFields.add(editText);
                TextInputLayout textInputLayout = new TextInputLayout(rootView.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // Margins are in pixels: 50 below each field, none on the other sides.
                params.setMargins(0, 0, 0, 50);
                textInputLayout.setLayoutParams(params);
                textInputLayout.addView(editText);
                linearBeneficiary.addView(textInputLayout);
            }

            // credit party
            creditPartyFields = new ArrayList<>();
            // last view id given to a beneficiary or credit party field
            int lastId = required_beneficiary_fields.size();
            // Credit party fields continue the numbering after the beneficiary fields and go into
            // the beneficiary container below them; e.g. 2 beneficiary fields and 1 credit party
            // field give ids 1, 2 and 3.
            for (int i = 0; i < transactionData.responseBody.payer.creditPartyIdentifier.size(); i++) {
                editText = new TextInputEditText(rootView.getContext());
                editText.setHint(NetworkUtils.getFieldLabel(transactionData.responseBody.payer.creditPartyIdentifier.get(i),
                        rootView.getContext()));
                lastId = i + required_beneficiary_fields.size() + 1;
                editText.setId(lastId);
                editText.setTag(transactionData.responseBody.payer.creditPartyIdentifier.get(i));
                creditPartyFields.add(editText);
                allFields.add(editText);
                TextInputLayout textInputLayout = new TextInputLayout(rootView.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, 0, 0, 50);
                textInputLayout.setLayoutParams(params);
                textInputLayout.addView(editText);
                linearBeneficiary.addView(textInputLayout);
            }

            // initialize views : sender
            List<String> required_sender_fields = transactionData.responseBody.payer.requiredSenderFields;
            // Sender ids start two past lastId because of this increment and the +1 below:
            // continuing the example, lastId 3 becomes 4 and the first sender field gets id 5.
            // With no credit party fields lastId stays at the beneficiary count, e.g. 2, so sender
            // ids start at 4.
            lastId++;
            senderFields = new ArrayList<>();
            for (int i = 0; i < required_sender_fields.size(); i++) {
                editText = new TextInputEditText(rootView.getContext());
                editText.setHint(NetworkUtils.getFieldLabel(required_sender_fields.get(i), rootView.getContext()));

                // pre-populate text field if data available and make it not editable
                if (required_sender_fields.get(i).equals("firstname") && userSession.getUser().firstName != null
                        && userSession.getUser().firstName.length() != 0) {
                    editText.setText(userSession.getUser().firstName);
                    editText.setEnabled(false);
                }
                if (required_sender_fields.get(i).equals("lastname") && userSession.getUser().lastName != null
                        && userSession.getUser().lastName.length() != 0) {
                    editText.setText(userSession.getUser().lastName);
                    editText.setEnabled(false);
                }
                if (required_sender_fields.get(i).equals("date_of_birth") && userSession.getUser().dob != null
                        && userSession.getUser().dob.length() != 0) {
                    editText.setText(userSession.getUser().dob);
                    editText.setEnabled(false);
                }
                if (required_sender_fields.get(i).equals("msisdn") && userSession.getUser().mobileNumber != null
                        && userSession.getUser().mobileNumber.length() != 0) {
                    editText.setText(userSession.getUser().mobileNumber);
                    editText.setEnabled(false);
                }

                editText.setId(lastId + i + 1);
                editText.setTag(required_sender_fields.get(i));
                senderFields.add(editText);
                allFields.add(editText);
                TextInputLayout textInputLayout = new TextInputLayout(rootView.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, 0, 0, 50);
                textInputLayout.setLayoutParams(params);
                textInputLayout.addView(editText);
                linearSender.addView(textInputLayout);
            }
        }

        return rootView;
    }

    void setProceedButton (){
        if(allFields != null && allFields.size() != 0) {
            boolean error = false;
            // submitTransfer writes into this object, and makes a new one if it is missing.
            requestBody = new JsonObject();
            for (int i = 0; i < allFields.size(); i++) {
                // Validation stops at the first empty field in allFields order; the toast joins
                // the please_enter string, that field's hint and a full stop, and focus moves to
                // the field. Pre-filled, disabled fields already hold text and so pass.
                if(allFields.get(i).getText().length() == 0){
                    error = true;
                    activity.showShortErrorToast((getString(R.string.please_enter) + allFields.get(i).getHint().toString() + "."));
                    allFields.get(i).requestFocus();
                    break;
                }
            }

            if(!error) {
                KeyguardManager keyguardManager =
                        (KeyguardManager) Objects.requireNonNull(getActivity()).getSystemService(Context.KEYGUARD_SERVICE);
                // Fingerprint is used when NetworkUtils reports it available, and its success
                // arrives in onSuccess. Otherwise a secure lock screen is used through the system
                // credential confirmation, whose result returns in onActivityResult; with neither,
                // an error snackbar is shown and nothing is sent.
                if(NetworkUtils.isFingerprintAvailable(rootView.getContext())){
                    biometricBuilder = new FingerprintDialog.FingerprintDialogBuilder(rootView.getContext())
                            .setTitle(rootView.getContext().getString(R.string.app_name))
                            .setSubtitle("")
                            .setDescription(rootView.getContext().getString(R.string.place_finger_on_sensor))
                            .setNegativeButtonText(rootView.getContext().getString(R.string.txt_cancel));

                    FingerprintDialog biometricPrompt = biometricBuilder.build();
                    biometricPrompt.authenticate(this);
                }else{
                    if (keyguardManager != null && keyguardManager.isKeyguardSecure()) {
                        String message = rootView.getContext().getString(R.string.auth_required);
                        Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent(rootView.getContext().getString(R.string.authorize_payment), message);
                        startActivityForResult(authIntent, PIN_REQUEST_CODE);
                    }else{
                        activity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.no_security_done));
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for PIN_REQUEST_CODE submits; a cancelled credential screen
        // does nothing here.
        if(requestCode == PIN_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            activity.showShortSuccessToast(rootView.getContext().getString(R.string.pin_verify_success));
            submitTransfer();
        }
    }

    /*
    Submit transfer data
     */
    private void submitTransfer(){
        final JsonObject requiredBeneficiaryFields = new JsonObject();
        for(int i = 0; i < beneficiaryFields.size(); i++){
            // Fields tagged msisdn are passed through NetworkUtils.formatMsisdn, for beneficiary
            // and credit party fields alike; sender values are sent as typed.
            if(beneficiaryFields.get(i).getTag().equals("msisdn")){
                // Keys are the field tags, so if a tag appears twice in one group, Gson's
                // JsonObject keeps the later value.
                requiredBeneficiaryFields.addProperty(beneficiaryFields.get(i).getTag().toString(),
                        NetworkUtils.formatMsisdn(beneficiaryFields.get(i).getText().toString()));
            }else{
                requiredBeneficiaryFields.addProperty(beneficiaryFields.get(i).getTag().toString(),
                        beneficiaryFields.get(i).getText().toString());
            }
        }

        final JsonObject requiredSenderFields = new JsonObject();
        for(int i = 0; i < senderFields.size(); i++){
            requiredSenderFields.addProperty(senderFields.get(i).getTag().toString(),
                    senderFields.get(i).getText().toString());
        }

        final JsonObject creditPartyIdentifier = new JsonObject();
        for(int i = 0; i < creditPartyFields.size(); i++){
            if(creditPartyFields.get(i).getTag().equals("msisdn")){
                creditPartyIdentifier.addProperty(creditPartyFields.get(i).getTag().toString(),
                        NetworkUtils.formatMsisdn(creditPartyFields.get(i).getText().toString()));
            }else{
                creditPartyIdentifier.addProperty(creditPartyFields.get(i).getTag().toString(),
                        creditPartyFields.get(i).getText().toString());
            }
        }

        if (requestBody == null) {
            requestBody = new JsonObject();
        }
        // The body takes the shape {"transaction_id": ..., "required_beneficiary_fields":
        // {"msisdn": ...}, "required_sender_fields": {...}, "credit_party_identifier": {...}};
        // each call replaces any property of the same name already in requestBody.
        requestBody.addProperty("transaction_id", transactionData.responseBody.transactionId);
        requestBody.add("required_beneficiary_fields", requiredBeneficiaryFields);
        requestBody.add("required_sender_fields", requiredSenderFields);
        requestBody.add("credit_party_identifier", creditPartyIdentifier);
        final String request = requestBody.toString();

        // fire api call
        BankSelectPresenterImpl transferPresenter = (BankSelectPresenterImpl) presenter;
        // The call is made only with an attached view and network; without network hideProgress
        // runs, which shows an error through the activity.
        if (transferPresenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(transferPresenter.context)) {
                // The presenter's accessToken is reread from its session on every submission; an
                // empty one closes the loading dialog and shows an error through hideProgress.
                transferPresenter.accessToken = transferPresenter.session.getAccessToken();
                Objects.requireNonNull(transferPresenter.getView()).showLoading();
                if (!transferPresenter.accessToken.isEmpty()) {
                    String authorization = "Bearer ".concat(transferPresenter.accessToken);
                    // The JsonObject itself is sent, and NoticeCallback routes the
                    // result to the presenter.
                    retrofit2.Call<GenericResponse> call = ReportApi.getInstance().service.sendTransfer(authorization, requestBody);
                    call.enqueue(new NoticeCallback(BankFlowContract.getInstance(), transferPresenter));
                } else {
                    Objects.requireNonNull(transferPresenter.getView()).hideLoading();
                    Objects.requireNonNull(transferPresenter.getView()).hideProgress();
                }
            } else {
                Objects.requireNonNull(transferPresenter.getView()).hideProgress();
            }
        }
    }

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so onCreateView must have run before the presenter is made.
        return  BankSelectPresenterImpl.getInstance(rootView.getContext());
    }

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showProgress() {
        activity.handleAuthError(activity);
    }

    @Override
    public void hideProgress() {
        activity.showError();
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showErrorMessage(String message) {
        activity.showErrorSnackbar(rootView, message);
    }

    @Override
    public void showSuccessMessage(String message) {
        // The message is not displayed; success is reported by opening a new SuccessFragment
        // through the activity.
        Fragment successFragment = new SuccessFragment();
        activity.openFragment(successFragment);
    }

    @Override
    public void onSuccess() {
        // Fingerprint success leads straight to submitTransfer, the same step a confirmed device
        // credential takes in onActivityResult.
        submitTransfer();
    }

    @Override
    public void onFailed() {
        // A failed match shows a toast and sends nothing.
        activity.showShortErrorToast(getString(R.string.authentication_failed));
    }

    @Override
    public void onError(int code, CharSequence message) {
        activity.showShortErrorToast(String.valueOf(message));
    }

    @Override
    public void onHelp(int helpCode, CharSequence helpString) {
    }

    @Override
    public void onCancel() {
        // Cancelling the fingerprint dialog shows the generic error string and sends nothing.
        activity.showShortErrorToast(getString(R.string.error));
    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onRetry() {


    }

    @Override
    public void onLockout() {

    }
}
