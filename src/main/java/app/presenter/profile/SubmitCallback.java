/*
 * Handles the currency reply during the second sign-up step: a body goes to the presenter's view
 * as a country list, and every other outcome becomes one error string passed to
 * presenter.showError. The fallback string comes from resources through the PresenterContext, so
 * its context must be set before a reply arrives.
 */
package app.presenter.profile;

import app.currency.CurrencyResponse;
import app.data.api.SimpleResponse;
import app.signup.second.ui.SignUpSecondPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dralelix.wakanda.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitCallback implements Callback<CurrencyResponse> {

    public final PresenterContext holder;
    public final SignUpSecondPresenter presenter;

    public SubmitCallback(
            PresenterContext holder,
            SignUpSecondPresenter presenter
    ) {
        this.holder = holder;
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<CurrencyResponse> call, Response<CurrencyResponse> response) {
        // Any 2xx code counts as a reply. Any other code is read from the error body through
        // showError.
        if (response.isSuccessful()) {
            CurrencyResponse body = response.body();
            // A 2xx with no body, such as a 204, is reported with the retry text rather than
            // passed on.
            if (body != null) {
                // If the view is gone the list is dropped and no error is shown.
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showCountryList(body);
                }
            } else {
                presenter.showError(
                        holder.context.getString(R.string.pls_try_agian_later)
                );
            }
        } else {
            Gson gson = new Gson();
            // Start from the retry text, replaced only when the error body parses to a non-null
            // SimpleResponse.
            String message = holder.context.getString(R.string.pls_try_agian_later);
            try {
                SimpleResponse r = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (r != null) {
                    message = r.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the retry text
            }
            presenter.showError(message);
        }
    }

    /**
     * Failures with no HTTP reply show the same retry text as an empty body.
     */
    @Override
    public void onFailure(Call<CurrencyResponse> call, Throwable throwable) {
        presenter.showError(
                holder.context.getString(R.string.pls_try_agian_later)
        );
    }
}
