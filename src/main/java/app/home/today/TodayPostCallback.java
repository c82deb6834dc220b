package app.home.today;

import app.data.api.SimpleResponse;
import app.post.model.PostResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the body to showPostDetail, errors to showChannelError, 401 to onUnauthorized and
 * transport failures to onRequestFailed.
 */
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
            // Error bodies must parse as SimpleResponse: an empty body leaves message null, and
            // non-JSON throws.
            SimpleResponse message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            callback.showChannelError(message.responseMessage);
        }
    }

    @Override
    public void onFailure(Call<PostResponse> call, Throwable t) {
        callback.onRequestFailed();
    }
}
