/*
 * Handles a verify-account request that answers with a GenericResponse and reports to the screen
 * through the presenter. A successful response shows the body's responseMessage, and a 401 goes to
 * handleUnauthorized. Other statuses show the server's message or the HTTP status text. A network
 * failure shows showNetworkFailure.
 */
package app.ui.settings.verify;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

/**
 * The first constructor argument is ignored. Only router is kept, and it must be a
 * VerifyAccountPresenterImpl.
 */
public class VerifyMessageCallback implements Callback<GenericResponse> {
    public final RouterHolder.Router router;

    public VerifyMessageCallback(RouterHolder holder, RouterHolder.Router router) {
        this.router = router;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        VerifyAccountPresenterImpl presenter = (VerifyAccountPresenterImpl) router;
        if (response.isSuccessful() || response.code() == HttpURLConnection.HTTP_OK) {
            // The message is read before the view check, so it is taken from the body even when no
            // view is attached.
            String message = response.body().responseMessage;
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showSuccessMessage(message);
            }
        } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            presenter.handleUnauthorized();
        } else {
            // Starts as the HTTP status text and is replaced by the error body's responseMessage
            // when that parses to a non-null SimpleResponse.
            String message = response.message();
            try {
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(),
                        SimpleResponse.class);
                if (errorResponse != null) {
                    message = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                // Unlike VerifyAccountCallback, errors here go to showServerMessage directly
                // rather than through handleError and showError.
                presenter.getView().showServerMessage(message);
            }
        }

    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        VerifyAccountPresenterImpl presenter = (VerifyAccountPresenterImpl) router;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showNetworkFailure();
        }
    }
}
