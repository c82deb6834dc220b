/*
 * Shows a transfer quote and, after a KYC check, routes the user onward. onCreate reads the
 * TransactionResponse from the arguments under the same key that MobileTransferFragment writes it
 * with. onCreateView fills the amount labels from it, so the argument must be read before the view
 * is built. The proceed button, wired in the binding class, sends the quote's transaction id to
 * the TokenRefreshPresenter. The KycResponse later handed to saveToken decides which screen opens
 * next.
 */
package com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_data_entry.MobileFormFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.transfer.validate.KycResponse;
import transfer.amount.TransactionResponse;
import app.session.refresh.RefreshView;
import app.session.refresh.TokenRefreshPresenter;
import app.ui.chart.UserRepository;

public class MobileProceedFragment extends MvpFragment implements RefreshView {
    @BindView(R.id.text_source_amount)
    public CustomFontTextView txtAmount;
    @BindView(R.id.text_service_charge)
    public CustomFontTextView txtServiceCharge;
    @BindView(R.id.text_total_amount)
    public CustomFontTextView txtTotalAmount;
    @BindView(R.id.text_processing_fee)
    public CustomFontTextView textProcessingFee;
    @BindView(R.id.text_total_amount_bold)
    public CustomFontTextView textAmountBold;
    @BindView(R.id.text_dest_amount)
    public CustomFontTextView textDestAmount;
    @BindView(R.id.proceed_btn)
    public Button proceedButton;
    /**
     * Set in onCreate from getActivity(). Every UI callback goes through it, so the host must be a
     * HomeActivity or the cast throws.
     */
    public HomeActivity activity;
    /**
     * Supplies the stored user's primary currency for the source-side labels. It is created in
     * onCreateView.
     */
    public UserRepository locationHelper;
    public View rootView;
    public Unbinder unbinder;
    /**
     * The quote passed in by MobileTransferFragment. Its transactionId is sent on proceed, and the
     * whole object is passed on to MobileFormFragment.
     */
    public TransactionResponse transferResponse;

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showNetworkError() {
        activity.showError();
    }

    /**
     * Routes on kycStatus. AppConstants.ZERO or SEVEN gives a pending toast, then the
     * account-upgrade screen. THREE or EIGHT gives only an in-progress toast, and FOUR gives a
     * rejection error. FIVE or SIX opens the form, but only when hasBalance is true; otherwise a
     * no-balance error shows. A null response or any other status changes nothing on screen.
     */
    @Override
    public void saveToken(KycResponse kycResponse) {
        if (kycResponse != null) {
            int statusCode = kycResponse.responseBody.kycStatus;
            if (statusCode == AppConstants.ZERO.intValue() || statusCode == AppConstants.SEVEN.intValue()) {
                activity.showLongSuccessToast(getString(R.string.kyc_pending));

                //Display Upgrade KYC
                activity.openUpgradeAccount();
            } else if (statusCode == AppConstants.THREE.intValue() || statusCode == AppConstants.EIGHT.intValue()) {
                activity.showLongSuccessToast(getString(R.string.kyc_in_progress));
            } else if (statusCode == AppConstants.FOUR.intValue()) {
                activity.showLongErrorToast(getString(R.string.kyc_rejected));
            } else if (statusCode == AppConstants.SIX.intValue() || statusCode == AppConstants.FIVE.intValue()) {
                if (kycResponse.responseBody.hasBalance) {
                    MobileFormFragment fragment = new MobileFormFragment();
                    Bundle b = new Bundle();
                    // Passes the same quote onward under the mobile_data_entry key, which the form
                    // fragment must use when reading it.
                    b.putParcelable("com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_data_entry", transferResponse);
                    activity.openFragment(fragment, b);
                } else {
                    activity.showLongErrorToast(getString(R.string.no_balance));
                }
            }
        }
    }

    @Override
    public void showError(String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    /**
     * Runs before onCreateView, so transferResponse is ready when the labels are filled. With no
     * arguments it stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        if (getArguments() != null) {
            transferResponse = getArguments().getParcelable("com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mobile_proceed, container,
                false);
        unbinder = ButterKnife.bind(this, rootView);
        locationHelper = new UserRepository(rootView.getContext());
        // Each source-side label is the user's primary currency, a space, then the value. For
        // example, currency USD and sourceAmount 100 give "USD 100". totalAmount fills both the
        // normal and the bold total. If responseBody is null, the labels keep their layout text.
        if (transferResponse.responseBody != null) {
            txtAmount.setText(locationHelper.getUser().primaryCurrency + " "
                    + transferResponse.responseBody.amount.sourceAmount);
            txtServiceCharge.setText(locationHelper.getUser().primaryCurrency + " "
                    + transferResponse.responseBody.amount.serviceFee);
            textProcessingFee.setText(locationHelper.getUser().primaryCurrency + " "
                    + transferResponse.responseBody.amount.processingFee);
            txtTotalAmount.setText(locationHelper.getUser().primaryCurrency + " "
                    + transferResponse.responseBody.amount.totalAmount);
            textAmountBold.setText(locationHelper.getUser().primaryCurrency + " "
                    + transferResponse.responseBody.amount.totalAmount);
            // Only the destination amount uses the response's own destinationCurrency instead of
            // the user's primary currency.
            textDestAmount.setText(transferResponse.responseBody.amount.destinationCurrency + " "
                    + transferResponse.responseBody.amount.destinationAmount);
        }
        return rootView;
    }

    /**
     * Clears the bound view fields and click listeners. After this the fields are null, so nothing
     * may touch them until the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Returns the shared TokenRefreshPresenter. It reads rootView, so it only works after
     * onCreateView has set it.
     */
    @Override
    public Presenter createPresenter() {
        return TokenRefreshPresenter.getInstance(rootView.getContext());
    }

    /**
     * Session-expiry callback, handed to the activity's handleAuthError.
     */
    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }
}
