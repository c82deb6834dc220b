/*
 * Shows the fee breakdown of a cash pickup quote and, when the user proceeds, acts on the
 * account's KYC status. The quote arrives as a parcelled TransactionResponse in the arguments, is
 * read in onCreate and shown in onCreateView. The proceed click in the view binding passes its
 * transaction id to the fragment's TokenRefreshPresenter. The RefreshView methods here handle what
 * the presenter reports, chiefly saveToken. Only status five or six with a balance opens
 * CashFormFragment, carrying the same quote.
 */
package com.dralelix.wakanda.ui.home.wallet.cash_pickup;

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
import com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_data_entry.CashFormFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import transfer.amount.TransactionResponse;
import app.transfer.validate.KycResponse;
import app.session.refresh.RefreshView;
import app.session.refresh.TokenRefreshPresenter;
import app.ui.chart.UserRepository;

@SuppressWarnings({"JavaDoc","unused"})
public class CashProceedFragment extends MvpFragment implements RefreshView {

    public Unbinder unbinder;

    @BindView(R.id.text_total_amount_bold) public CustomFontTextView textAmountBold;
    @BindView(R.id.text_source_amount) public CustomFontTextView txtAmount;
    @BindView(R.id.text_service_charge) public CustomFontTextView txtServiceCharge;
    @BindView(R.id.text_total_amount) public CustomFontTextView txtTotalAmount;
    @BindView(R.id.text_dest_amount) public CustomFontTextView textDestAmount;
    @BindView(R.id.text_processing_fee) public CustomFontTextView txtProcessingFee;
    @BindView(R.id.proceed_btn) public Button proceedButton;

    public HomeActivity activity;
    public TransactionResponse response;
    public UserRepository locationHelper;

    public View rootView;

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so the presenter can be created only after onCreateView has run.
        return TokenRefreshPresenter.getInstance(rootView.getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity = (HomeActivity) getActivity();

        if (getArguments() != null) {
            // Uses the same key as CashPickupFragment.showDetails; without arguments, response
            // stays null, which onCreateView does not allow for.
            response = getArguments().getParcelable("com.dralelix.wakanda.ui.home.wallet.cash_pickup");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cash_proceed, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        locationHelper = new UserRepository(rootView.getContext());

        // Source amount and fees use the user's primary currency, and the destination amount uses
        // the quote's destination currency, each as currency, space, value. With primaryCurrency
        // USD and totalAmount 105, both total labels show USD 105.
        if (response.responseBody != null) {
            txtAmount.setText(locationHelper.getUser().primaryCurrency + " " + response.responseBody.amount.sourceAmount);
            txtServiceCharge.setText(locationHelper.getUser().primaryCurrency + " " + response.responseBody.amount.serviceFee);
            txtProcessingFee.setText(locationHelper.getUser().primaryCurrency + " " + response.responseBody.amount.processingFee);
            txtTotalAmount.setText(locationHelper.getUser().primaryCurrency + " " + response.responseBody.amount.totalAmount);
            textAmountBold.setText(locationHelper.getUser().primaryCurrency + " " + response.responseBody.amount.totalAmount);
            textDestAmount.setText(response.responseBody.amount.destinationCurrency + " " + response.responseBody.amount.destinationAmount);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void showLoading() {

        activity.showLoadingDialog(activity);
    }

    @Override
    public void hideLoading() {

        activity.dismissLoadingDialog();
    }

    @Override
    public void showError() {

        activity.showError();
    }

    @Override
    public void showError(String message) {

        // Errors that carry a message use a short toast instead of the activity's generic error.
        activity.showShortErrorToast(message);
    }

    @Override
    public void showNetworkError() {

        activity.showError();
    }

    @Override
    public void onUnauthorized() {

        activity.handleAuthError(activity);
    }

    @Override
    public void saveToken(KycResponse response) {
        // A null response does nothing, while a non-null one must carry a responseBody.
        if (response != null) {
            int kycStatus = response.responseBody.kycStatus;
            // Status mapping: zero or seven opens account upgrade; three or eight only report
            // progress; four reports rejection; five or six continue when there is a balance. Any
            // other value does nothing.
            if (kycStatus == AppConstants.ZERO || kycStatus == AppConstants.SEVEN) { //Not Approved yet
                activity.showLongSuccessToast(getString(R.string.kyc_pending));
                activity.openUpgradeAccount();
            } else if (kycStatus == AppConstants.THREE || kycStatus == AppConstants.EIGHT) { //KYC Submitted
                activity.showLongSuccessToast(getString(R.string.kyc_in_progress));
            } else if (kycStatus == AppConstants.FOUR) { //Rejected
                activity.showLongErrorToast(getString(R.string.kyc_rejected));
            } else if (kycStatus == AppConstants.FIVE || kycStatus == AppConstants.SIX) {
                // Only the hasBalance flag is checked; the quoted amount is not compared with any
                // balance here.
                if (response.responseBody.hasBalance) {
                    //continue with amount
                    CashFormFragment fragment = new CashFormFragment();
                    Bundle bundle = new Bundle();
                    // Passes this.response, the quote, rather than the KYC parameter that shadows
                    // its name, under the cash_data_entry package key.
                    bundle.putParcelable("com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_data_entry", this.response);
                    activity.openFragment(fragment, bundle);
                } else {
                    activity.showLongErrorToast(getString(R.string.no_balance));
                }
            }
        }
    }
}
