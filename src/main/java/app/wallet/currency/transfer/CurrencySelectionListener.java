/*
 * Reacts to a target-currency pick in the move-fund spinner by storing it on the fragment and
 * requesting the transfer cost. It builds a JSON body from the source currency given to the
 * constructor, the picked currency and the amount text. It then enqueues getTransferCost with a
 * bearer token read from the presenter's preferences. It reads and writes the fragment's and
 * presenter's fields directly, and TransferCallback reports the response to the presenter's view.
 */
package app.wallet.currency.transfer;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.dralelix.wakanda.ui.home.wallet.currencies.move_fund.MoveFundInitiateFragment;

import app.currencies.UserCurrenciesItem;
import app.transfer.move.InitiateMoveResponse;
import app.core.main.network.client.ApiClient;
import app.util.NetworkUtils;

import java.util.Objects;

import retrofit2.Call;

public class CurrencySelectionListener implements AdapterView.OnItemSelectedListener {

    public final MoveFundInitiateFragment fragment;
    public final CurrencySpinnerAdapter spinnerAdapter;
    public final UserCurrenciesItem currency;

    public CurrencySelectionListener(MoveFundInitiateFragment fragment, CurrencySpinnerAdapter spinnerAdapter, UserCurrenciesItem currency) {
        this.fragment = fragment;
        this.spinnerAdapter = spinnerAdapter;
        this.currency = currency;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Nothing to do without an amount or while the first entry is selected
        if (fragment.etAmount.getText().length() == 0 || position == 0) return;

        // Stored before any network check, so the pick is kept even when no request is sent.
        fragment.targetCurrency = spinnerAdapter.getItem(position);

        JsonObject params = new JsonObject();
        params.addProperty("from_currency", currency.abbreviation);
        params.addProperty("to_currency", fragment.targetCurrency.abbreviation);
        // The amount goes as the raw field text, unparsed: typing 150 sends the string "150".
        params.addProperty("amount", fragment.etAmount.getText().toString());

        // The fragment's presenter must be a TransferPresenter or this cast throws.
        TransferPresenter presenter = (TransferPresenter) fragment.presenter;
        if (presenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                presenter.token = presenter.preferences.getAccessToken();
                // requireNonNull throws if the view detaches between the isViewAttached check and
                // this call.
                Objects.requireNonNull(presenter.getView()).showLoading();
                // With a null or empty token no request is made.
                if (presenter.token != null && !presenter.token.isEmpty()) {
                    String authorization = "Bearer ".concat(presenter.token);
                    Call<InitiateMoveResponse> call = ApiClient.getInstance().apiService.getTransferCost(authorization, params);
                    if (TransferHelper.instance == null) {
                        TransferHelper.instance = new TransferHelper();
                    }
                    TransferHelper helper = TransferHelper.instance;
                    call.enqueue(new TransferCallback(helper, presenter));
                } else {
                    Objects.requireNonNull(presenter.getView()).hideLoading();
                    Objects.requireNonNull(presenter.getView()).showConnectionError();
                }
            } else {
                // No loading was shown on this path, so only the error is shown.
                Objects.requireNonNull(presenter.getView()).showConnectionError();
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
