/*
 * Binds MobileTransferFragment's views and attaches four click handlers: the country card, the
 * provider frame, the next button and the close icon. The next handler checks the form in a fixed
 * order, builds the transfer request as JSON and sends it through the fields of the fragment's
 * TransferPresenter. The reply goes to a TransferResultCallback. unbind nulls the fields and
 * detaches every listener, and a second call throws.
 */
package com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.gson.JsonObject;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import transfer.amount.TransactionResponse;
import app.network.api2.ReportApi;
import app.wallet.transfer.BankFlowContract;
import app.wallet.transfer.TransferPresenter;
import app.wallet.transfer.TransferResultCallback;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;

import retrofit2.Call;

import java.util.Objects;

public class MobileTransferFragment_ViewBinding implements Unbinder {
    public MobileTransferFragment target;

    public View chooseProviderView;

    public View chooseCountryView;

    public View nextButtonView;

    public View closeView;

    /**
     * Each findRequired call throws if its ID is missing from the layout.
     */
    public MobileTransferFragment_ViewBinding(final MobileTransferFragment target, View source) {
        this.target = target;

        target.txtProviderCountry = Utils.findRequiredViewAsType(source, R.id.provider_country, "field 'txtProviderCountry'", CustomFontTextView.class);
        target.txtProviderName = Utils.findRequiredViewAsType(source, R.id.provider_selection, "field 'txtProviderName'", CustomFontTextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", CustomFontEditText.class);
        chooseCountryView = Utils.findRequiredView(source, R.id.card_choose_country, "method 'setCardBankCountry'");
        chooseCountryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setCardBankCountry();
            }
        });
        chooseProviderView = Utils.findRequiredView(source, R.id.frame_choose_provider, "method 'setCardBankName'");
        chooseProviderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setCardBankName();
            }
        });
        nextButtonView = Utils.findRequiredView(source, R.id.next_btn, "method 'setNextButtonClick'");
        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Checks stop at the first failure. An empty amount shows a snackbar, and a
                // country label still showing choose gives a hint and opens the country picker. A
                // provider label still showing choose does the same with the provider picker, and
                // no network shows a connection error. For example, an amount of 150 with a
                // country but no provider only opens the provider picker.
                if (Objects.requireNonNull(target.etAmount.getText()).length() == 0) {
                    target.activity.showErrorSnackbar(target.rootView, target.getString(R.string.enter_amount_to_transfer));
                } else if (target.txtProviderCountry.getText().equals(target.getString(R.string.choose))) {
                    target.activity.showShortSuccessToast(target.getString(R.string.select_provider_country_first));
                    // setCardBankCountry re-checks the amount, which is non-empty here, so it
                    // opens the picker.
                    target.setCardBankCountry();
                } else if (target.txtProviderName.getText().equals(target.getString(R.string.choose))) {
                    target.activity.showShortSuccessToast(target.getString(R.string.select_provider));
                    target.setCardBankName();
                } else if (NetworkUtils.isNetworkAvailable(target.rootView.getContext())) {
                    LocationInfo location = new UserRepository(target.rootView.getContext()).getUser();
                    // A null selectedProvider ends the tap with no message.
                    if (target.selectedProvider != null) {
                        JsonObject params = new JsonObject();
                        // Location fields come from the stored user. amount is sent as the raw
                        // typed text, such as "150", together with the user's primary currency,
                        // and service is fixed to MobileWallet.
                        params.addProperty("country_code", location.countryCode);
                        params.addProperty("latitude", location.latitude);
                        params.addProperty("longitude", location.longitude);
                        params.addProperty("country", target.selectedCountry.isoCodeAlpha3);
                        params.addProperty("amount", target.etAmount.getText().toString());
                        params.addProperty("currency", location.primaryCurrency);
                        params.addProperty("payer_id", target.selectedProvider.id);
                        params.addProperty("service", "MobileWallet");

                        params.toString();
                        TransferPresenter sendingPresenter = ((TransferPresenter) target.presenter);
                        // Nothing is sent unless the presenter has a view attached. Network is
                        // then checked again with the presenter's own context.
                        if (sendingPresenter.isViewAttached()) {
                            if (NetworkUtils.isNetworkAvailable(sendingPresenter.context)) {
                                // The access token is kept in requestTag and sent as a Bearer
                                // header. An empty token is treated as a network failure.
                                sendingPresenter.requestTag = sendingPresenter.apiClient.getAccessToken();

                                // The loading dialog opens before the token check, so the
                                // empty-token branch must hide it again.
                                Objects.requireNonNull(sendingPresenter.getView()).showLoading();
                                if (!sendingPresenter.requestTag.isEmpty()) {
                                    Call<TransactionResponse> call = ReportApi.getInstance().secondaryService.initiateTransfer("Bearer " + sendingPresenter.requestTag, params);
                                    BankFlowContract bankFlowContract = BankFlowContract.getInstance();
                                    // The call runs asynchronously. TransferResultCallback
                                    // receives the BankFlowContract instance and the presenter to
                                    // handle the reply.
                                    call.enqueue(new TransferResultCallback(bankFlowContract, sendingPresenter));
                                } else {
                                    Objects.requireNonNull(sendingPresenter.getView()).hideLoading();
                                    Objects.requireNonNull(sendingPresenter.getView()).onNetworkFailure();
                                }
                            } else {
                                // No network at this point reaches the fragment's
                                // onNetworkFailure, which shows the activity's generic error.
                                Objects.requireNonNull(sendingPresenter.getView()).onNetworkFailure();
                            }
                        }
                    }
                } else {
                    target.activity.showErrorSnackbar(target.rootView, target.getString(R.string.connection_failure));
                }
            }
        });
        closeView = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Closes the screen through the activity's back handling.
                Objects.requireNonNull(target.getActivity()).onBackPressed();
            }
        });
    }

    /**
     * Clears the three view fields and removes all four listeners. target is nulled first, so a
     * repeated call fails fast.
     */
    @Override
    public void unbind() {
        MobileTransferFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.txtProviderCountry = null;
        target.txtProviderName = null;
        target.etAmount = null;

        chooseCountryView.setOnClickListener(null);
        chooseCountryView = null;
        chooseProviderView.setOnClickListener(null);
        chooseProviderView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
