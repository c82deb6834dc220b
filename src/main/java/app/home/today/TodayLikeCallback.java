package app.home.today;

import app.data.api.SimpleResponse;
import app.post.model.SubscriptionResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the body to showPostList, errors to showPostError, 401 to onUnauthorized and transport
 * failures to onRequestFailed.
 */
public class TodayLikeCallback implements Callback<SubscriptionResponse> {

    public final TodayRepository.Callback callback;

    public TodayLikeCallback(TodayRepository repository, TodayRepository.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            SubscriptionResponse postResponse = response.body();
            callback.showPostList(postResponse);
        } else if (response.code() == 401) {
            callback.onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Error bodies must parse as SimpleResponse: an empty body leaves message null, and
            // non-JSON throws.
            SimpleResponse message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            callback.showPostError(message.responseMessage);
        }
    }

    @Override
    public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
        callback.onRequestFailed();
    }
}
