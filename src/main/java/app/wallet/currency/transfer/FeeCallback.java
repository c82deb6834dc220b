/*
 * Routes the result of a GenericResponse call to the TransferPresenter's view. A 2xx with a body
 * shows its message via showSuccessMessage, a 401 calls onSessionExpired, other statuses show
 * showErrorMessage, and a transport failure shows showFailure. Unlike the rate callbacks, success
 * needs isSuccessful and a non-null body.
 */
package app.wallet.currency.transfer;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeCallback implements Callback<GenericResponse> {

    /**
     * Each callback casts this to TransferPresenter, so any other TransferListener throws
     * ClassCastException.
     */
    public final TransferHelper.TransferListener listener;

    public FeeCallback(TransferHelper instance, TransferHelper.TransferListener presenter) {
        this.listener = presenter;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

        // Any successful status (2xx) counts as success; other statuses go to the error branch.
        if (response.isSuccessful()) {
            GenericResponse body = response.body();
            // A 2xx with no body, such as 204, calls nothing on the view, so its loading indicator
            // is not hidden here.
            if (body != null) {
                String responseMessage = body.responseMessage;
                TransferPresenter presenter = (TransferPresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().hideLoading();
                    presenter.getView().showSuccessMessage(responseMessage);
                }
            }
        } else {
            if (response.code() == 401) {
                ((TransferPresenter) listener).onSessionExpired();
            } else {
                // The reason phrase stays unless the error body parses to a SimpleResponse, whose
                // responseMessage replaces it; Gson returns null for an empty body, which keeps
                // the phrase.
                String responseMessage = response.message();
                try {
                    SimpleResponse model = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (model != null) {
                        responseMessage = model.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                TransferPresenter presenter = (TransferPresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().hideLoading();
                    presenter.getView().showErrorMessage(responseMessage);
                }
            }
        }

    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        // The throwable is ignored; any transport failure shows the same generic failure.
        TransferPresenter presenter = (TransferPresenter) listener;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showFailure();
        }
    }
}
