/*
 * Retrofit callback that turns the outcome of an account request into calls on the account view.
 * It casts the stored PresenterRef to AccountPresenter, so the reference passed in must be one.
 * Each outcome first calls the view's showLoading and then one result method: a success message,
 * the unauthorized handler, an error message or the no-internet screen.
 */
package app.account2;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.net.HttpURLConnection;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountRequestCallback implements Callback<GenericResponse> {


    public final AccountPresenterHolder.PresenterRef presenter;

    public AccountRequestCallback(AccountPresenterHolder instance, AccountPresenterHolder.PresenterRef presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // Any 2xx status counts as success, for example a 201 is handled exactly like a 200; the
        // text shown is the responseMessage of the parsed body.
        if(response.isSuccessful() || response.code() == HttpsURLConnection.HTTP_OK) {
            GenericResponse body = response.body();
            String message = body.responseMessage;
            // requireNonNull throws NullPointerException when getView() returns null, so each
            // branch needs the view still present when the response arrives.
            AccountPresenter accountPresenter = (AccountPresenter) presenter;
            //notify view
            Objects.requireNonNull(accountPresenter.getView()).showLoading();
            accountPresenter.getView().showSuccessMessage(message);
        } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            //unauthourised
            AccountPresenter accountPresenter = (AccountPresenter) presenter;
            Objects.requireNonNull(accountPresenter.getView()).showLoading();
            accountPresenter.getView().onUnauthorized();
        }else {
            // Other statuses start from the HTTP reason phrase. They switch to responseMessage
            // when the error body parses as SimpleResponse. Gson returns null for an empty body
            // and throws JsonParseException for malformed JSON, so in both cases the phrase stays;
            // a 500 with an empty body shows the status text.
            String message = response.message();
            try {
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    message = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            AccountPresenter accountPresenter = (AccountPresenter) presenter;
            Objects.requireNonNull(accountPresenter.getView()).showLoading();
            accountPresenter.getView().showErrorMessage(message);
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        // Any failure to reach the server, whatever the exception, is shown as no internet.
        AccountPresenter accountPresenter = (AccountPresenter) presenter;
        Objects.requireNonNull(accountPresenter.getView()).showLoading();
        accountPresenter.getView().showNoInternet();
    }
}
