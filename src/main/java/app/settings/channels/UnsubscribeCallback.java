/*
 * Mirrors the subscribe handling for the unsubscribe response, all through ChannelsPresenterImpl
 * reached by casting the stored listener. A 401 goes to onUnauthorized, and other error codes go
 * to onErrorMessage with the server message. A network failure goes to onRequestFailed, and a
 * success goes to showUnsubscribed after showLoading.
 */
package app.settings.channels;

import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import app.post.model.SubscriptionResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class UnsubscribeCallback implements Callback<SubscriptionResponse> {

    public final PlayerEventLogger.Listener view;

    public UnsubscribeCallback(PlayerEventLogger playerEventLogger, PlayerEventLogger.Listener view) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
        // isSuccessful is false only outside 200 to 299, so the extra 200 test never changes which
        // codes enter here.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401) {
                ((ChannelsPresenterImpl) view).onUnauthorized();
            }
            else {
                Gson gson = new Gson();
                String responseMessage = response.message();
                try {
                    // Gson returns null for an empty body and throws JsonParseException for
                    // malformed JSON; either way the value from response.message() stays.
                    SimpleResponse message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (message != null) {
                        responseMessage = message.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                ((ChannelsPresenterImpl) view).onErrorMessage(responseMessage);
            }
        }
        else {
            SubscriptionResponse subscriptionResponse = response.body();
            WeakViewPresenter<ChannelsView> presenter = (ChannelsPresenterImpl) view;
            // With no view attached, the body is dropped.
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showUnsubscribed(subscriptionResponse);
            }
        }
    }

    @Override
    public void onFailure(Call<SubscriptionResponse> call, Throwable t) {

        ((ChannelsPresenterImpl) view).onRequestFailed();

    }
}
