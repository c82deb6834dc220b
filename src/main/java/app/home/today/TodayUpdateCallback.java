/*
 * Reports a PostsResponse reply to a TodayRepository.Callback. A 2xx body goes to
 * showPostComments, a 401 to onUnauthorized and a parsable error body's message to
 * showGenericError; an unreadable error body or a failed call goes to onRequestFailed.
 */
package app.home.today;

import app.data.api.SimpleResponse;
import app.post.model.PostsResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayUpdateCallback implements Callback<PostsResponse> {

    public final TodayRepository.Callback callback;

    public TodayUpdateCallback(TodayRepository repository, TodayRepository.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<PostsResponse> call, Response<PostsResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            PostsResponse postResponse = response.body();
            // Callback.showPostComments has no update flag, unlike the TodayView version, so any
            // code forwarding it must supply one.
            callback.showPostComments(postResponse);
        } else if (response.code() == 401) {
            callback.onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Error bodies should parse as SimpleResponse: an empty or non-JSON body falls back
            // to onRequestFailed.
            SimpleResponse message = null;
            try {
                // For example, a 429 with a readable SimpleResponse body reaches showGenericError,
                // while an empty body returns null and takes the onRequestFailed path.
                message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                message = null;
            }
            if (message != null) {
                callback.showGenericError(message.responseMessage);
            } else {
                callback.onRequestFailed();
            }
        }
    }

    @Override
    public void onFailure(Call<PostsResponse> call, Throwable t) {
        callback.onRequestFailed();
    }
}
