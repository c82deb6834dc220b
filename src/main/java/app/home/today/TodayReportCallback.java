/*
 * Created by TodayRepository.fetchCategoryBySlug, it reports a BlockedResponse reply to a
 * TodayRepository.Callback. 2xx bodies go to showBlockedResult, 401 to onUnauthorized and a
 * parsable error body's message to showPostStatusError; unreadable error bodies or failed calls go
 * to onRequestFailed.
 */
package app.home.today;

import app.data.api.SimpleResponse;
import app.post.model.BlockedResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayReportCallback implements Callback<BlockedResponse> {

    public final TodayRepository.Callback callback;

    public TodayReportCallback(TodayRepository repository, TodayRepository.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<BlockedResponse> call, Response<BlockedResponse> response) {
        // Any 2xx status counts as success, and a null body is forwarded unchanged.
        if (response.isSuccessful() || response.code() == 200) {
            BlockedResponse postResponse = response.body();
            callback.showBlockedResult(postResponse);
        } else if (response.code() == 401) {
            callback.onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Error bodies are parsed as SimpleResponse: an empty or non-JSON body is reported
            // as a failed request.
            SimpleResponse message = null;
            try {
                // A 400 with a readable body ends at showPostStatusError; a 502 returning an HTML
                // page throws here and falls through to onRequestFailed.
                message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                message = null;
            }
            if (message != null) {
                callback.showPostStatusError(message.responseMessage);
            } else {
                callback.onRequestFailed();
            }
        }
    }

    @Override
    public void onFailure(Call<BlockedResponse> call, Throwable t) {
        callback.onRequestFailed();
    }
}
