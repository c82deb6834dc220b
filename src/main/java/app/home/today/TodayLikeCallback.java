/*
 * Routes a SubscriptionResponse reply into a TodayRepository.Callback: 2xx bodies go to
 * showPostList and 401 to onUnauthorized. Other statuses go to showPostError when the error body
 * parses, and to onRequestFailed when it does not or when the call itself fails.
 */
package app.home.today;

import app.data.api.SimpleResponse;
import app.post.model.SubscriptionResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayLikeCallback implements Callback<SubscriptionResponse> {

    public final TodayRepository.Callback callback;

    public TodayLikeCallback(TodayRepository repository, TodayRepository.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
        // Any 2xx status passes, and a null body is forwarded as is.
        if (response.isSuccessful() || response.code() == 200) {
            SubscriptionResponse postResponse = response.body();
            callback.showPostList(postResponse);
        } else if (response.code() == 401) {
            callback.onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Error bodies should parse as SimpleResponse; an empty or non-JSON body is reported
            // as a failed request.
            SimpleResponse message = null;
            try {
                // For example, a 422 with a readable body forwards its responseMessage to
                // showPostError, while a 500 whose body is plain text throws here and ends at
                // onRequestFailed.
                message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                message = null;
            }
            if (message != null) {
                callback.showPostError(message.responseMessage);
            } else {
                callback.onRequestFailed();
            }
        }
    }

    @Override
    public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
        callback.onRequestFailed();
    }
}
