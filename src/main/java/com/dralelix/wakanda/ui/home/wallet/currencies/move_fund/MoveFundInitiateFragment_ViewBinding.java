/*
 * Binds the fragment's view fields and the click handlers for the proceed and close buttons, and
 * clears them again on unbind. A proceed click first checks that an amount was typed and a real
 * target chosen. It then builds a JSON body and checks that the presenter still has its view and
 * the network is up. It reads the access token, shows loading, and enqueues the move request,
 * whose outcome goes to the presenter through FeeCallback. Close simply goes back.
 */
package com.dralelix.wakanda.ui.home.wallet.currencies.move_fund;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.gson.JsonObject;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.util.NetworkUtils;
import app.data.api.GenericResponse;
import app.core.main.network.client.ApiClient;
import app.wallet.currency.transfer.FeeCallback;
import app.wallet.currency.transfer.TransferHelper;
import app.wallet.currency.transfer.TransferPresenter;

import retrofit2.Call;

import java.util.Objects;

public class MoveFundInitiateFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public MoveFundInitiateFragment target;

    /**
     * Both clickable views are kept so unbind can remove their listeners.
     */
    public View proceedButton;

    public View closeImage;

    @UiThread
    public MoveFundInitiateFragment_ViewBinding(final MoveFundInitiateFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain every one of these ids.
        target.imgSourceCurrency = Utils.findRequiredViewAsType(source, R.id.img_source_currency, "field 'imgSourceCurrency'", CircleImageView.class);
        target.textSourceCurrency = Utils.findRequiredViewAsType(source, R.id.text_source_currency, "field 'textSourceCurrency'", CustomFontTextView.class);
        target.textCurrencyBalance = Utils.findRequiredViewAsType(source, R.id.text_currency_balance, "field 'textCurrencyBalance'", CustomFontTextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", CustomFontEditText.class);
        target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.currency_spinner, "field 'currencySpinner'", AppCompatSpinner.class);
        target.textConvertedHint = Utils.findRequiredViewAsType(source, R.id.text_converted_hint, "field 'textConvertedHint'", CustomFontTextView.class);
        target.textConvertedAmount = Utils.findRequiredViewAsType(source, R.id.text_converted, "field 'textConvertedAmount'", CustomFontTextView.class);
        target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.parent_scroll_view, "field 'parentScrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.proceed_btn, "method 'setButtonClick'");
        proceedButton = view;
        // The debouncing listener drops rapid repeat clicks, which keeps a double tap from sending
        // two move requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MoveFundInitiateFragment fragment=target;
                // Only empty text is rejected; any other content is sent as typed.
                if(Objects.requireNonNull(fragment.etAmount.getText()).length()==0){
                    fragment.homeActivity.showErrorSnackbar(fragment.rootView,fragment.getString(R.string.enter_amount_to_move));
                }
                else if(fragment.currencySpinner.getSelectedItemPosition()==0){
                    fragment.homeActivity.showErrorSnackbar(fragment.rootView,fragment.getString(R.string.please_choose_currency_to_move));
                }
                else{
                    // For example: from_currency "USD", to_currency "EUR", amount "10", with the
                    // amount kept as a string.
                    JsonObject params=new JsonObject();
                    params.addProperty("from_currency", fragment.sourceCurrency.abbreviation);
                    params.addProperty("to_currency", fragment.targetCurrency.abbreviation);
                    params.addProperty("amount", fragment.etAmount.getText().toString());
                    // The cast holds because createPresenter returns the shared TransferPresenter.
                    TransferPresenter transferPresenter=(TransferPresenter) fragment.presenter;
                    // If the presenter has no view attached, the click does nothing and shows no
                    // message.
                    if(transferPresenter.isViewAttached()){
                        if(NetworkUtils.isNetworkAvailable(transferPresenter.context)){
                            // The token is re-read from preferences on each click, so a newly
                            // stored token takes effect at once.
                            transferPresenter.token=transferPresenter.preferences.getAccessToken();
                            // Loading is shown before the token check, which is why the
                            // empty-token branch hides it again.
                            Objects.requireNonNull(transferPresenter.getView()).showLoading();
                            // The move request is only sent with a stored access token
                            if(!transferPresenter.token.isEmpty()){
                                // The header value is "Bearer " followed by the token.
                                String authorization="Bearer ".concat(transferPresenter.token);
                                Call<GenericResponse> call=ApiClient.getInstance().apiService.moveFund(authorization,params);
                                // Created on first use and then shared by later requests.
                                if(TransferHelper.instance==null){
                                    TransferHelper.instance=new TransferHelper();
                                }
                                TransferHelper helper=TransferHelper.instance;
                                // Asynchronous. The outcome reaches the presenter through
                                // FeeCallback.
                                call.enqueue(new FeeCallback(helper,transferPresenter));
                            }
                            else{
                                // A missing token is reported as a connection error, not as an
                                // expired session.
                                Objects.requireNonNull(transferPresenter.getView()).hideLoading();
                                Objects.requireNonNull(transferPresenter.getView()).showConnectionError();
                            }
                        }
                        else{
                            // Offline case: only the error is shown, since loading was never
                            // started.
                            Objects.requireNonNull(transferPresenter.getView()).showConnectionError();
                        }
                    }
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
        closeImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Throws if the fragment has already left its activity.
                Objects.requireNonNull(target.getActivity()).onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target before the fields makes any later unbind fail fast.
        MoveFundInitiateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgSourceCurrency = null;
        target.textSourceCurrency = null;
        target.textCurrencyBalance = null;
        target.etAmount = null;
        target.currencySpinner = null;
        target.textConvertedHint = null;
        target.textConvertedAmount = null;
        target.parentScrollView = null;

        // Removing the listeners drops the anonymous handlers, which hold a reference to the
        // fragment.
        proceedButton.setOnClickListener(null);
        proceedButton = null;
        closeImage.setOnClickListener(null);
        closeImage = null;
    }
}
