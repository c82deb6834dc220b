/*
 * Created by TodayRepository.likeOrUnlikePost, it reports a LikeResponse reply to a
 * TodayRepository.Callback. A 2xx body goes to showPostNotice, a 401 to onUnauthorized and a
 * parsable error body's message to showLikeError; anything else goes to onRequestFailed.
 */
package app.home.today;

import app.data.api.SimpleResponse;
import app.post.model.LikeResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayNoticeCallback implements Callback<LikeResponse> {

    public final TodayRepository.Callback callback;

    public TodayNoticeCallback(TodayRepository repository, TodayRepository.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            LikeResponse postResponse = response.body();
            callback.showPostNotice(postResponse);
        } else if (response.code() == 401) {
            callback.onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Error bodies are parsed as SimpleResponse: an empty body leaves message null, and
            // non-JSON throws; both are reported as request failures.
            SimpleResponse message;
            try {
                message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                message = null;
            }
            if (message == null) {
                callback.onRequestFailed();
                // Returning here keeps the next line from reading responseMessage off a null
                // message, which would throw.
                return;
            }
            callback.showLikeError(message.responseMessage);
        }
    }

    /**
     * Network errors and unreadable replies end here, in the same handler as an unreadable error
     * body.
     */
    @Override
    public void onFailure(Call<LikeResponse> call, Throwable t) {
        callback.onRequestFailed();
    }
}
