/*
 * Feeds a SubscriptionResponse reply to a TodayRepository.Callback, delivering 2xx bodies through
 * showUpdatedPost and 401 through onUnauthorized. Other statuses show the error body's
 * responseMessage via showTodayError, or call onRequestFailed when that body is empty or not JSON;
 * a failed call also ends at onRequestFailed.
 */
package app.home.today;

import app.data.api.SimpleResponse;
import app.post.model.SubscriptionResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayListCallback implements Callback<SubscriptionResponse> {

    public final TodayRepository.Callback callback;

    public TodayListCallback(TodayRepository repository, TodayRepository.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            SubscriptionResponse postResponse = response.body();
            callback.showUpdatedPost(postResponse);
        } else if (response.code() == 401) {
            callback.onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Error bodies should parse as SimpleResponse; an empty or non-JSON body is reported
            // as a failed request.
            SimpleResponse message;
            try {
                message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                message = null;
            }
            // A 404 with an empty body takes this branch; a 400 carrying a parsable SimpleResponse
            // goes to showTodayError.
            if (message == null) {
                callback.onRequestFailed();
            } else {
                callback.showTodayError(message.responseMessage);
            }
        }
    }

    /**
     * Covers connection errors and reply conversion failures, and passes no message on.
     */
    @Override
    public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
        callback.onRequestFailed();
    }
}
