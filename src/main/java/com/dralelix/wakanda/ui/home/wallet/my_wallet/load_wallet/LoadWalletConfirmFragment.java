/*
 * Confirmation step for loading money into the wallet. It takes a fee quote and the requested
 * amount from its arguments, shows the amounts and fees, and hands the payment on to
 * TrustPayFragment once the user authenticates. onCreate reads the arguments, onCreateView
 * computes totalAmount and fills the labels, and setProceedButton chooses fingerprint or device
 * credential. Both routes end in goToNextScreen, reached from onSuccess or onActivityResult.
 * totalAmount is shared state: onCreateView writes it and goToNextScreen reads it.
 */
package com.dralelix.wakanda.ui.home.wallet.my_wallet.load_wallet;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.math.BigDecimal;
import java.util.Objects;

import app.trust.TrustResponseBody;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog;
import app.ui.trustpay.TrustPayFragment;
import app.util.NetworkUtils;

public class LoadWalletConfirmFragment extends Fragment implements BiometricListener {

    public HomeActivity activity;
    public Unbinder unbinder;
    public View rootView;
    /**
     * Holds the requested amount plus fees.total, computed in onCreateView. It stays 0.0 when no
     * quote was supplied, and goToNextScreen treats that as an error.
     */
    public double totalAmount;
    public FingerprintDialog.FingerprintDialogBuilder fingerprintPromptInfo;
    public String amountToLoad;
    public TrustResponseBody loadResponse;
    public String TAG = LoadWalletConfirmFragment.class.getSimpleName();

    @BindView(R.id.text_source_amount) public CustomFontTextView txtSourceAmount;
    @BindView(R.id.text_service_charge) public CustomFontTextView txtServiceCharge;
    @BindView(R.id.text_total_amount) public CustomFontTextView txtTotalAmount;
    @BindView(R.id.proceed_btn) public Button proceedButton;
    @BindView(R.id.text_dest_amount)            public CustomFontTextView textDestAmount;
    @BindView(R.id.text_processing_fee)         public CustomFontTextView textProcessingFee;
    @BindView(R.id.text_total_amount_bold)      public CustomFontTextView textTotalAmountBold;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        // Both fields are read only when the quote parcel is present. amountToLoad may still be
        // null if the string argument was not supplied.
        if (getArguments() != null && getArguments().getParcelable("load_wallet_response") != null) {
            loadResponse = getArguments().getParcelable("load_wallet_response");
            amountToLoad = getArguments().getString("amount_to_load");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_load_wallet_confirm, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        //set string format to display TotalAmount
        if (loadResponse != null) {
            // Both values are parsed from strings. A non-numeric value throws
            // NumberFormatException and a null amountToLoad throws NullPointerException, so the
            // quote and argument must be plain decimal strings.
            double feeTotal = Double.parseDouble(loadResponse.fees.total);
            double amt = Double.parseDouble(amountToLoad);
            // The sum is done in BigDecimal, built from each double's shortest decimal form, so no
            // binary rounding appears in the addition. For example, fees.total 1.50 and an amount
            // of 100 give 101.5.
            totalAmount = BigDecimal.valueOf(feeTotal).add(BigDecimal.valueOf(amt)).doubleValue();

            txtSourceAmount.setText(loadResponse.fees.currency + " " + amountToLoad);
            txtServiceCharge.setText(loadResponse.fees.currency + " " + loadResponse.fees.amount);
            textProcessingFee.setText(loadResponse.fees.currency + " " + loadResponse.fees.processingFee);
            // txtTotalAmount shows the quote's fee total as given. The two lines below show the
            // amount plus fees rounded to two places, so 101.5 appears as 101.50.
            txtTotalAmount.setText(loadResponse.fees.currency + " " + loadResponse.fees.total);
            textDestAmount.setText(loadResponse.fees.currency + " " + String.format("%.2f", totalAmount));
            textTotalAmountBold.setText(loadResponse.fees.currency + " " + String.format("%.2f", totalAmount));

        } else activity.onBackPressed();
        // The view is returned in both branches, so without a quote the fragment still supplies a
        // view after asking the activity to go back.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_cancel)
    void setImageClose() {
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @OnClick(R.id.proceed_btn)
    void setProceedButton() {
        // requireNonNull throws if the fragment has been detached by the time the click arrives.
        KeyguardManager mKeyGuardManager = (KeyguardManager) Objects.requireNonNull(getActivity()).getSystemService(Context.KEYGUARD_SERVICE);
        // Fingerprint is tried first. Only when it is unavailable does the code fall back to the
        // device PIN, pattern or password screen. With neither set up, the user gets an error
        // toast and cannot proceed.
        if (NetworkUtils.isFingerprintAvailable(rootView.getContext())) {
            fingerprintPromptInfo = new FingerprintDialog.FingerprintDialogBuilder(rootView.getContext());
            fingerprintPromptInfo.title = rootView.getContext().getString(R.string.app_name);
            fingerprintPromptInfo.subtitle = "";
            fingerprintPromptInfo.description = rootView.getContext().getString(R.string.place_finger_on_sensor);
            fingerprintPromptInfo.negativeButtonText = rootView.getContext().getString(R.string.txt_cancel);
            FingerprintDialog biometricPrompt = new FingerprintDialog(fingerprintPromptInfo);
            // The fragment is the listener, so the outcome arrives through onSuccess, onError or
            // onFailed below.
            biometricPrompt.authenticate(this);
        } else if (mKeyGuardManager != null && mKeyGuardManager.isKeyguardSecure()) {
            String message = rootView.getContext().getString(R.string.auth_required);
            Intent authIntent = mKeyGuardManager.createConfirmDeviceCredentialIntent(
                    rootView.getContext().getString(R.string.authorize_payment), message);
            // Request code 241 must match the check in onActivityResult, which is where this route
            // continues.
            startActivityForResult(authIntent, 241);
        } else {
            activity.showShortErrorToast(rootView.getContext().getString(R.string.no_security_done));
        }
    }

    /*==============================================================================================
    OnSuccess onError and onFailed Biometric listeners
    ==============================================================================================*/
    @Override
    public void onHelp(int helpCode, CharSequence helpString) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess() {
        goToNextScreen();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onError(int errMsgId, CharSequence errString) {
        // Shows the error text supplied by the biometric dialog; the errMsgId code is not used.
        activity.showShortErrorToast(String.valueOf(errString));
    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onLockout() {

    }

    @Override
    public void onFailed() {
        activity.showShortErrorToast(getString(R.string.authentication_failed));
    }

    /*on Activity Result from Device KeyGuard Manager*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 241 proceeds. A cancelled credential screen or
        // any other request code is ignored without feedback.
        if (resultCode == Activity.RESULT_OK && requestCode == 241) {
            activity.showShortSuccessToast(rootView.getContext().getString(R.string.pin_verify_success));
            goToNextScreen();
        }
    }

    /**
     * Builds the arguments TrustPayFragment reads and shows it in frame_container. amount_to_load
     * is sent as String.valueOf(totalAmount), so it includes the fees and a total of 101.5 goes as
     * 101.5, not 101.50. The quote's site and order references are passed through unchanged.
     */
    public final void goToNextScreen() {
        // A zero total, as left when no quote was supplied, shows an error toast instead of
        // continuing.
        if (totalAmount != 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_kyc", false);
            bundle.putString("trust_site_reference", loadResponse.siteReference);
            bundle.putString("trust_order_reference", loadResponse.orderReference);
            bundle.putString("amount_to_load", String.valueOf(totalAmount));
            bundle.putString("load_currency", loadResponse.fees.currency);
            activity.showFragment(new TrustPayFragment(), bundle, R.id.frame_container, true);
        } else {
            activity.showShortErrorToast(getString(R.string.something_went_wrong));
        }
    }
}
