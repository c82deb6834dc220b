/*
 * Receives the channel rate reply requested by ChannelSelectListener and reports it to the
 * subscribe view through the presenter. A 2xx body goes to showPayResult, a 401 to the presenter's
 * onUnauthorized, other statuses to showPayError with the error body's message or the status line,
 * and transport failures to showPayFailure. showLoading comes before each view call and pairs with
 * the hideLoading issued before the request.
 */
package app.home.subscribe;

import app.data.api.SimpleResponse;
import app.data.api.channel.rate.ChannelRateResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelPayCallback implements Callback<ChannelRateResponse> {

    // always the subscribe presenter that started the request
    public final PaymentHelper.PaymentListener callback;

    public ChannelPayCallback(PaymentHelper helper, PaymentHelper.PaymentListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ChannelRateResponse> call, Response<ChannelRateResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            ChannelRateResponse body = response.body();
            SubscribeChannelPresenterImpl presenter = (SubscribeChannelPresenterImpl) callback;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPayResult(body);
            }
        } else if (response.code() == 401) {
            ((SubscribeChannelPresenterImpl) callback).onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Other error bodies are parsed as SimpleResponse; an empty or non-JSON body falls back
            // to the HTTP status message.
            SimpleResponse message;
            try {
                // A 400 whose body parses gives its responseMessage; a 502 with an HTML body
                // throws, leaving message null, so response.message() is shown.
                message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                message = null;
            }
            String responseMessage = message != null ? message.responseMessage : response.message();
            SubscribeChannelPresenterImpl presenter = (SubscribeChannelPresenterImpl) callback;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPayError(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<ChannelRateResponse> call, Throwable t) {
        // Unlike a non-2xx reply, no message reaches the view here, because showPayFailure takes
        // no text.
        SubscribeChannelPresenterImpl presenter = (SubscribeChannelPresenterImpl) callback;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showPayFailure();
        }
    }
}
