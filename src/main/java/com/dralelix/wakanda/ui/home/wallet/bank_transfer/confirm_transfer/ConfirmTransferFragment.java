/*
 * Shows the amounts of a prepared bank transfer for the user to confirm, then checks KYC status
 * before going on. onCreate reads a parcelled TransactionResponse, a branch id and an ISO code
 * from the arguments, and onCreateView fills the text views from responseBody.amount. The proceed
 * button, wired in ConfirmTransferFragment_ViewBinding, sends the transaction id to the presenter
 * from TokenRefreshPresenter.getInstance. saveToken receives a KycResponse and either stops with a
 * toast or opens BankFormFragment with the same transfer data, branch id and ISO code.
 */
package com.dralelix.wakanda.ui.home.wallet.bank_transfer.confirm_transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravevia.roomdbhelper.AppDatabase;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_data_entry.BankFormFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.constants.AppConstants;
import app.transfer.validate.KycResponse;
import transfer.amount.TransactionResponse;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.session.refresh.RefreshView;
import app.session.refresh.TokenRefreshPresenter;

public class ConfirmTransferFragment extends MvpFragment implements RefreshView {

    public static String TAG = ConfirmTransferFragment.class.getSimpleName();
    @BindView(R.id.proceed_btn)
    public Button proceedButton;
    @BindView(R.id.text_source_amount)
    public CustomFontTextView txtAmount;
    @BindView(R.id.text_service_charge)
    public CustomFontTextView txtServiceCharge;
    @BindView(R.id.text_processing_fee)
    public CustomFontTextView textProcessingFee;
    @BindView(R.id.text_dest_amount)
    public CustomFontTextView textDestAmount;
    @BindView(R.id.text_total_amount)
    public CustomFontTextView txtTotalAmount;
    @BindView(R.id.text_total_amount_bold)
    public CustomFontTextView textTotalAmountBold;
    public View view;
    public Unbinder unbinder;
    public HomeActivity activity;
    /**
     * Must be non-null before onCreateView, which reads its responseBody without checking.
     */
    public TransactionResponse transferData;
    public String transactionIsoCode;
    /**
     * Zero means no branch; Bundle.getInt also returns 0 when the key is absent.
     */
    public int branchId = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        if (getArguments() != null) {
            // The key is the package name string, so callers must use exactly the same key.
            transferData = getArguments().getParcelable("com.dralelix.wakanda.ui.home.wallet.bank_transfer.confirm_transfer");
            branchId = getArguments().getInt("branch_id");
            transactionIsoCode = getArguments().getString("transaction_iso_code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_confirm_transfer, container, false);
        unbinder = ButterKnife.bind(this, view);
        AppDatabase.getInstance(view.getContext());
        // When responseBody is null, the text views keep their layout defaults.
        if(transferData.responseBody != null) {
            String fee = transferData.responseBody.amount.sourceAmount;
            // Each line is currency, a space, then the amount; sourceCurrency "USD" with
            // sourceAmount "50" shows "USD 50". Only the destination line uses
            // destinationCurrency.
            txtAmount.setText(transferData.responseBody.amount.sourceCurrency + " " + transferData.responseBody.amount.sourceAmount);
            txtServiceCharge.setText(transferData.responseBody.amount.sourceCurrency + " " + transferData.responseBody.amount.serviceFee);
            textProcessingFee.setText(transferData.responseBody.amount.sourceCurrency + " " + transferData.responseBody.amount.processingFee);
            txtTotalAmount.setText(transferData.responseBody.amount.sourceCurrency + " " + transferData.responseBody.amount.totalAmount);
            textDestAmount.setText(transferData.responseBody.amount.destinationCurrency + " " + transferData.responseBody.amount.destinationAmount);
            textTotalAmountBold.setText(transferData.responseBody.amount.sourceCurrency + " " + transferData.responseBody.amount.totalAmount);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public Presenter createPresenter() {
        // Reads view, so this must run after onCreateView has assigned it.
        return TokenRefreshPresenter.getInstance(view.getContext());
    }


    /*
        Checks the kyc status of the user. If the status is not approved,
        the respective tips are shown to the user (and the upgrade screen is opened
        for a pending status).
        If the status is approved and the user has balance, the user is taken to the
        bank form screen to proceed with the transfer.
     */
    @Override
    public void saveToken(KycResponse response) {
        // A null response is ignored, with no message to the user.
        if (response != null) {
            int kycStatus = response.responseBody.kycStatus;
            // Pending and incomplete statuses show a success-style toast and open the upgrade
            // screen.
            if (kycStatus != AppConstants.KYC_PENDING.intValue() && kycStatus != AppConstants.KYC_INCOMPLETE.intValue()) {
                if (kycStatus != AppConstants.KYC_IN_PROGRESS.intValue() && kycStatus != AppConstants.KYC_UNDER_REVIEW.intValue()) {
                    // A status that matches none of the checked constants falls through with no
                    // feedback.
                    if (kycStatus == AppConstants.KYC_REJECTED.intValue()) {
                        activity.showLongErrorToast(getString(R.string.kyc_rejected));
                    } else if (kycStatus == AppConstants.KYC_VERIFIED.intValue() || kycStatus == AppConstants.KYC_APPROVED.intValue()) {
                        if(response.responseBody.hasBalance) {
                            BankFormFragment bankFormFragment = new BankFormFragment();
                            Bundle args = new Bundle();
                            args.putString("transaction_iso_code", transactionIsoCode);
                            // The branch id is forwarded only when non-zero, so the next fragment
                            // sees the key as absent rather than as 0.
                            if(branchId != 0) {
                                args.putInt("branch_id", branchId);
                            }
                            // This outgoing key differs from the key this fragment reads its own
                            // data from.
                            args.putParcelable("com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_data_entry", transferData);
                            activity.openFragment(bankFormFragment, args);

                        } else {
                            activity.showLongErrorToast(getString(R.string.no_balance));
                        }
                    }
                } else {
                    activity.showLongSuccessToast(getString(R.string.kyc_in_progress));
                }
            } else {
                activity.showLongSuccessToast(getString(R.string.kyc_pending));
                activity.openUpgradeAccount();
            }

        }
    }


    @Override
    public void showError(String msg) {
        activity.showShortErrorToast(msg);
    }

    @Override
    public void showError() {
        activity.showError();
    }


    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showNetworkError() {
        // Shows the same generic error as showError().
        activity.showError();
    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }
}
