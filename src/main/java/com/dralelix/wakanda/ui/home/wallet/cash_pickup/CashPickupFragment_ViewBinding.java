/*
 * Binds CashPickupFragment's views and wires four click targets: the country and provider pickers,
 * the next button and the close icon. ButterKnife.bind in onCreateView constructs it with the
 * inflated root, and unbind in onDestroyView reverses it. The next handler checks the form, using
 * the choose text as the mark of a missing selection. It then builds a JSON request from the
 * stored user location and the fragment's country, provider and amount. It sends this with the
 * access token read into the fragment's BankDetailsPresenterImpl.
 */
package com.dralelix.wakanda.ui.home.wallet.cash_pickup;

import android.os.Bundle;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.gson.JsonObject;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_country_selection.CashCountryFragment;
import com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_provider_selection.CashProviderSelectFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import transfer.amount.TransactionResponse;
import app.core.main.network.client.ApiClient;
import app.wallet.cashpickup.BankDetailsPresenterImpl;
import app.wallet.cashpickup.BankDetailsResultCallback;
import app.wallet.cashpickup.CashPickupRepository;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;
import retrofit2.Call;

import java.util.Objects;

public class CashPickupFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private CashPickupFragment target;

    private View chooseCountryView;
    private View chooseProviderView;
    private View nextButtonView;
    private View closeView;

    public CashPickupFragment_ViewBinding(final CashPickupFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout
        // or holds another view type.
        target.txtProviderCountry = Utils.findRequiredViewAsType(source, R.id.provider_country, "field 'txtProviderCountry'", CustomFontTextView.class);
        target.txtProviderName = Utils.findRequiredViewAsType(source, R.id.provider_selection, "field 'txtProviderName'", CustomFontTextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", CustomFontEditText.class);

        chooseCountryView = Utils.findRequiredView(source, R.id.card_choose_country, "method 'setCardBankCountry'");
        // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
        // thread, so a double tap opens one screen.
        chooseCountryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No arguments are passed; the fragment learns the chosen country only through its
                // LocationMapHolder subscriber.
                target.activity.openFragment(new CashCountryFragment(), null);
            }
        });

        chooseProviderView = Utils.findRequiredView(source, R.id.frame_choose_provider, "method 'setCardBankName'");
        chooseProviderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // While the country label still shows the choose text, no country event has
                // arrived and target.country is null, so the toast is shown before isoCodeAlpha3
                // could be read from it.
                if (target.txtProviderCountry.getText().equals(target.getString(R.string.choose))) {
                    target.activity.showShortErrorToast(target.getString(R.string.select_bank_country));
                } else {
                    CashProviderSelectFragment fragment = new CashProviderSelectFragment();
                    Bundle bundle = new Bundle();
                    // The provider screen gets the country's three-letter ISO code under the
                    // ISO_CODE key.
                    bundle.putString("ISO_CODE", target.country.isoCodeAlpha3);
                    target.activity.openFragment(fragment, bundle);
                }
            }
        });

        nextButtonView = Utils.findRequiredView(source, R.id.next_btn, "method 'setNextButtonClick'");
        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Checks run in order: amount, country label, provider label, connectivity. The
                // first failure shows its snackbar and nothing is sent; for example, with an
                // amount typed but the country still at choose, only select_provider_country_first
                // appears. requireNonNull throws if the field returns null text.
                if (Objects.requireNonNull(target.etAmount.getText()).length() == 0) {
                    target.activity.showErrorSnackbar(target.rootView, target.getString(R.string.enter_amount_first));
                } else if (target.txtProviderCountry.getText().equals(target.getString(R.string.choose))) {
                    target.activity.showErrorSnackbar(target.rootView, target.getString(R.string.select_provider_country_first));
                } else if (target.txtProviderName.getText().equals(target.getString(R.string.choose))) {
                    target.activity.showErrorSnackbar(target.rootView, target.getString(R.string.select_provider_first));
                } else if (!NetworkUtils.isNetworkAvailable(target.rootView.getContext())) {
                    target.activity.showErrorSnackbar(target.rootView, target.getString(R.string.connection_failure));
                } else {
                    // The stored user supplies the sender's country code, coordinates and currency
                    // for the request.
                    LocationInfo locationInfo = new UserRepository(target.rootView.getContext()).getUser();

                    // A provider label that is set but has a null provider field sends nothing and
                    // shows no message.
                    if (target.provider != null) {

                        JsonObject params = new JsonObject();
                        params.addProperty("country_code", locationInfo.countryCode);
                        params.addProperty("latitude", locationInfo.latitude);
                        params.addProperty("longitude", locationInfo.longitude);
                        params.addProperty("country", target.country.isoCodeAlpha3);
                        // The amount goes out as the typed text without parsing, so 50.00 is sent
                        // as the string 50.00.
                        params.addProperty("amount", target.etAmount.getText().toString());
                        params.addProperty("currency", locationInfo.primaryCurrency);
                        params.addProperty("payer_id", target.provider.id);
                        params.addProperty("service", "CashPickup");
                        params.toString();

                        // Sends the transaction with the presenter's stored token
                        BankDetailsPresenterImpl presenter = (BankDetailsPresenterImpl) target.presenter;
                        // With no view attached the tap does nothing, and no loading dialog
                        // appears.
                        if (presenter.isViewAttached()) {
                            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                                // The token is read from storage again on every tap, so a token
                                // stored since the last attempt is used.
                                presenter.token = presenter.storage.getAccessToken();
                                Objects.requireNonNull(presenter.getView()).showLoading();
                                // An empty token never reaches the network: the dialog shown just
                                // above is hidden and the network error is shown instead. A token
                                // abc becomes the header Bearer abc.
                                if (!presenter.token.isEmpty()) {
                                    String authorization = "Bearer ".concat(presenter.token);
                                    Call<TransactionResponse> call = ApiClient.getInstance().apiService.createCashPickupTransaction(authorization, params);
                                    CashPickupRepository repository = CashPickupRepository.getInstance();
                                    // enqueue returns at once and Retrofit hands the result to
                                    // BankDetailsResultCallback, which holds the repository and
                                    // presenter; the loading dialog is not hidden here.
                                    call.enqueue(new BankDetailsResultCallback(repository, presenter));
                                } else {
                                    Objects.requireNonNull(presenter.getView()).hideLoading();
                                    Objects.requireNonNull(presenter.getView()).showNetworkError();
                                }
                            } else {
                                Objects.requireNonNull(presenter.getView()).showNetworkError();
                            }
                        }
                    }
                }
            }
        });

        closeView = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Closing goes through the activity's back handling rather than removing this
                // fragment directly.
                Objects.requireNonNull(target.getActivity()).onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        CashPickupFragment target = this.target;

        // A second unbind throws, so onDestroyView must run it once per bind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind fail at once. Detaching each listener
            // drops the anonymous handlers' references to the fragment.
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
}
