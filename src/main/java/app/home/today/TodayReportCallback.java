package app.home.today;

import app.data.api.SimpleResponse;
import app.post.model.BlockedResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the body to showBlockedResult, errors to showPostStatusError, 401 to onUnauthorized and
 * transport failures to onRequestFailed.
 */
public class TodayReportCallback implements Callback<BlockedResponse> {

    public final TodayRepository.Callback callback;

    public TodayReportCallback(TodayRepository repository, TodayRepository.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<BlockedResponse> call, Response<BlockedResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            BlockedResponse postResponse = response.body();
            callback.showBlockedResult(postResponse);
        } else if (response.code() == 401) {
            callback.onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Error bodies must parse as SimpleResponse: an empty body leaves message null, and
            // non-JSON throws.
            SimpleResponse message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            callback.showPostStatusError(message.responseMessage);
        }
    }

    @Override
    public void onFailure(Call<BlockedResponse> call, Throwable t) {
        callback.onRequestFailed();
    }
}
