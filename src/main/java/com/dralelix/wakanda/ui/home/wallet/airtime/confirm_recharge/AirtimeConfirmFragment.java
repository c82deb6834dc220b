/*
 * Shows the cost breakdown of a chosen airtime product and, after the user authenticates, submits
 * the recharge. onCreate reads the product and recipient details from the arguments, and
 * onCreateView fills the amount, fee and total labels from them. The proceed button, wired in the
 * binding class, starts fingerprint or device-credential authentication. Fingerprint success
 * arrives in onSuccess and device-credential success in onActivityResult with request code 241;
 * both call submitRecharge. That method builds a JSON body and enqueues an authorized payment
 * call, and the result is shown through the RechargeView methods here, with loading and errors
 * handled by HomeActivity.
 */
package com.dralelix.wakanda.ui.home.wallet.airtime.confirm_recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.airtime.model.AirtimePayResponse;
import msisdn.recharge.ProductListItem;
import app.core.main.network.client.ApiClient;
import app.wallet.ui.SuccessFragment;
import app.wallet.airtime.recharge.RechargeCallback;
import app.wallet.airtime.recharge.RechargePresenter;
import app.wallet.airtime.recharge.RechargeRouter;
import app.wallet.airtime.recharge.RechargeView;
import app.security.biometric.BiometricListener;
import app.security.biometric.FingerprintDialog;
import app.util.NetworkUtils;
import app.ui.chart.UserRepository;
import com.google.gson.JsonObject;

import java.util.Objects;

public class AirtimeConfirmFragment extends MvpFragment implements  RechargeView,
        BiometricListener {
    public String tag = AirtimeConfirmFragment.class.getSimpleName();

    @BindView(R.id.text_recharge_amount) public CustomFontTextView txtRechargeAmount;
    @BindView(R.id.text_equivalent_rate) public CustomFontTextView txtEquivalentAmount;
    @BindView(R.id.text_processing_fee) public CustomFontTextView textProcessingFee;
    @BindView(R.id.text_total_amount) public CustomFontTextView txtTotalAmount;
    @BindView(R.id.text_total_amount_bold) public CustomFontTextView textTotalBold;

    public View rootView;
    public Unbinder unbinder;
    public HomeActivity activity;

    /**
     * Set only when the proceed button takes the fingerprint path; it holds the dialog's title,
     * description and cancel text.
     */
    public FingerprintDialog.FingerprintDialogBuilder promptInfo;

    /**
     * All five of these fields stay null unless the arguments carry a "product_airtime"
     * parcelable; submitRecharge dereferences product, so it needs that argument.
     */
    public ProductListItem product;
    public String currency, topupNumber, countryCode, operatorId;

    public AirtimeConfirmFragment() {

    }

    @Override
    public Presenter createPresenter() {
        // This reads rootView, so it must not be called before onCreateView has assigned it. The
        // presenter is one shared instance built with the application context.
        Context context = rootView.getContext().getApplicationContext();
        if (RechargePresenter.instance == null) {
            RechargePresenter.instance = new RechargePresenter(context);
        }
        return RechargePresenter.instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_airtime_confirm, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Without a product, the labels keep whatever text the layout gives them. The recharge
        // amount is shown in the local currency from the arguments, while the other four labels
        // use the product's own currency.
        if (null != product) {
            txtRechargeAmount.setText(product.rechargeAmount + " " + currency);
            txtEquivalentAmount.setText(product.amount + " " + product.currency);
            textProcessingFee.setText(product.fee + " " + product.currency);
            txtTotalAmount.setText(product.totalAmount + " " + product.currency);
            textTotalBold.setText(product.totalAmount + " " + product.currency);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        // Checking for the parcelable first keeps all five fields unset together when the
        // arguments are missing; an absent string key gives null.
        if (getArguments() != null && getArguments().getParcelable("product_airtime") != null) {
            product = getArguments().getParcelable("product_airtime");
            currency = getArguments().getString("dtone_local_currency");
            topupNumber = getArguments().getString("topup_number");
            countryCode = getArguments().getString("country_code");
            operatorId = getArguments().getString("dtone_operator_id");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onRechargeSuccess(final AirtimePayResponse rechargeResponse) {
        // The server's response message is shown, and then the success screen is opened through
        // the host activity.
        activity.showLongSuccessToast(rechargeResponse.responseMessage);
        Fragment fragment = new SuccessFragment();

        activity.openFragment(fragment);
    }

    @Override
    public void onRechargeError(String errorMessage) {
        activity.showShortErrorToast(errorMessage);
    }

    @Override
    public void onNetworkFailure() {
        activity.showError();
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    /**
     * Fingerprint authentication passed, so the recharge is sent straight away.
     */
    @Override
    public void onSuccess() {
        submitRecharge();
    }

    @Override
    public void onFailed() {
        activity.showShortErrorToast(getString(R.string.authentication_failed));
    }

    @Override
    public void onError(int errorCode, CharSequence errString) {
        activity.showShortErrorToast(String.valueOf(errString));
    }

    @Override
    public void onHelp(int helpCode, CharSequence helpString) {
    }

    @Override
    public void onCancelClicked() {

    }

    /**
     * Cancelling the prompt shows a generic error toast, while onCancelClicked does nothing.
     */
    @Override
    public void onCancel() {
        activity.showShortErrorToast(getString(R.string.error));
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLockout() {

    }

    /**
     * Builds the request body from the arguments and the stored user's coordinates. String values
     * that are null, such as a missing topupNumber, are written as JSON null by Gson, while
     * operator_id is left out entirely when it is null. Each call enqueues a new payment request.
     */
    public final void submitRecharge() {
        UserRepository repository = new UserRepository(rootView.getContext());
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("msisdn", topupNumber);
        requestParams.addProperty("product", product.rechargeAmount);
        requestParams.addProperty("country_code", countryCode);
        requestParams.addProperty("latitude", repository.getUser().latitude);
        requestParams.addProperty("longitude", repository.getUser().longitude);
        if (null != operatorId)
            requestParams.addProperty("operator_id", operatorId);

        requestParams.toString();
        // Send the recharge when the view is attached and the network is available
        RechargePresenter presenter = (RechargePresenter) this.presenter;
        if (presenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                // The token is read fresh from the session on every submission, not reused from an
                // earlier one.
                presenter.token = presenter.sessionManager.getAccessToken();
                // The dialog is shown before the token check, so the empty-token branch hides
                // progress again before it reports the failure.
                Objects.requireNonNull(presenter.getView()).showLoading();
                if (!presenter.token.isEmpty()) {
                    String authorization = "Bearer ".concat(presenter.token);
                    retrofit2.Call<AirtimePayResponse> call = ApiClient.getInstance().paymentService.rechargeAirtime(authorization, requestParams);
                    if (RechargeRouter.instance == null) {
                        RechargeRouter.instance = new RechargeRouter();
                    }
                    RechargeRouter router = RechargeRouter.instance;
                    // The call runs asynchronously; the shared router and the presenter are handed
                    // to RechargeCallback, which brings the outcome back.
                    call.enqueue(new RechargeCallback(router, presenter));
                } else {
                    Objects.requireNonNull(presenter.getView()).hideProgress();
                    Objects.requireNonNull(presenter.getView()).onNetworkFailure();
                }
            } else {
                Objects.requireNonNull(presenter.getView()).onNetworkFailure();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 241 is the request code the proceed button uses for the device-credential screen. Any
        // other result code, such as a cancel, leaves the recharge unsent with no message.
        if (requestCode == 241) {
            if (resultCode == Activity.RESULT_OK) {
                activity.showShortSuccessToast(rootView.getContext().getString(R.string.pin_verify_success));
                submitRecharge();
            }
        }
    }


}
