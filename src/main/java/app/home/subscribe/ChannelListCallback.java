/*
 * Receives the reply to a channel subscription request and drives the subscribe screen through the
 * presenter that sent it. Any 2xx reply hands its body to showChannels, a 401 goes to the
 * presenter's onUnauthorized, and other statuses show a message from the error body or the HTTP
 * status line. Each branch that reaches the view calls showLoading first, and nothing is shown
 * when no view is attached.
 */
package app.home.subscribe;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelListCallback implements Callback<GenericResponse> {

    // always the subscribe presenter that started the request
    public final PaymentHelper.PaymentListener callback;

    public ChannelListCallback(PaymentHelper helper, PaymentHelper.PaymentListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // isSuccessful already covers every 2xx status; the body may be null, for example on a
        // 204, and is passed on as is.
        if (response.isSuccessful() || response.code() == 200) {
            GenericResponse body = response.body();
            SubscribeChannelPresenterImpl presenter = (SubscribeChannelPresenterImpl) callback;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showChannels(body);
            }
        } else if (response.code() == 401) {
            ((SubscribeChannelPresenterImpl) callback).onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Other error bodies are parsed as SimpleResponse; an empty or non-JSON body falls back
            // to the HTTP status message.
            String responseMessage = response.message();
            try {
                // For example, a 502 whose body is an HTML page throws here, so the status line is
                // shown instead.
                SimpleResponse message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (message != null) {
                    responseMessage = message.responseMessage;
                }
            } catch (JsonParseException e) {
                // keep the HTTP status message
            }
            SubscribeChannelPresenterImpl presenter = (SubscribeChannelPresenterImpl) callback;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showChannelError(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        // Transport or conversion failures are shown as login required, not as a channel error.
        SubscribeChannelPresenterImpl presenter = (SubscribeChannelPresenterImpl) callback;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showLoginRequired();
        }
    }
}
