/*
 * Created by TodayRepository.fetchAllPostByPublicIp, it reports a PostResponse reply to a
 * TodayRepository.Callback. A 2xx body goes to showPostDetail and a 401 to onUnauthorized. Other
 * statuses pass the error body's responseMessage to showChannelError, or call onRequestFailed when
 * that body cannot be read.
 */
package app.home.today;

import app.data.api.SimpleResponse;
import app.post.model.PostResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayPostCallback implements Callback<PostResponse> {

    public final TodayRepository.Callback callback;

    public TodayPostCallback(TodayRepository repository, TodayRepository.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            PostResponse postResponse = response.body();
            callback.showPostDetail(postResponse);
        } else if (response.code() == 401) {
            callback.onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Error bodies are parsed as SimpleResponse: an empty body leaves message null, and
            // non-JSON throws; both are reported through onRequestFailed.
            SimpleResponse message = null;
            try {
                // For example, a 403 whose body parses shows its responseMessage through
                // showChannelError, while a 500 with an empty body yields null here.
                message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                message = null;
            }
            if (message != null) {
                callback.showChannelError(message.responseMessage);
            } else {
                callback.onRequestFailed();
            }
        }
    }

    /**
     * A call that never gets a reply also ends at onRequestFailed, with no message.
     */
    @Override
    public void onFailure(Call<PostResponse> call, Throwable t) {
        callback.onRequestFailed();
    }
}
