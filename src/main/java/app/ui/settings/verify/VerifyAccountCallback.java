/*
 * Handles the category request for the verify-account screen and routes the outcome through
 * VerifyAccountPresenterImpl, to which router is cast; the holder argument is not kept. A
 * successful response passes the CategoryResponse body to onVerified, and a 401 goes to
 * handleUnauthorized. Other statuses go to handleError with the server's message or the status
 * text. A network failure shows showRequestFailure.
 */
package app.ui.settings.verify;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.data.api.SimpleResponse;
import app.category.CategoryResponse;

public class VerifyAccountCallback implements Callback<CategoryResponse> {
    public final RouterHolder.Router router;

    public VerifyAccountCallback(RouterHolder holder, RouterHolder.Router router) {
        this.router = router;
    }

    @Override
    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
        VerifyAccountPresenterImpl presenter = (VerifyAccountPresenterImpl) router;
        if (response.isSuccessful() || response.code() == HttpURLConnection.HTTP_OK) {
            CategoryResponse body = response.body();
            // The success and failure paths check the view before use, because it may be gone when
            // the response arrives; the presenter helpers do the same check.
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().onVerified(body);
            }
        } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            presenter.handleUnauthorized();
        } else {
            // Other error bodies are read as SimpleResponse JSON. Their message reaches the view
            // through handleError.
            String message = response.message();
            // A parse error leaves the HTTP status text in message, and so does a null parse
            // result.
            try {
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(),
                        SimpleResponse.class);
                if (errorResponse != null) {
                    message = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            presenter.handleError(message);
        }
    }

    @Override
    public void onFailure(Call<CategoryResponse> call, Throwable t) {
        VerifyAccountPresenterImpl presenter = (VerifyAccountPresenterImpl) router;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showRequestFailure();
        }
    }
}
