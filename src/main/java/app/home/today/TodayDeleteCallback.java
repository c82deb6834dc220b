/*
 * Turns a PostIdResponse reply into calls on a TodayRepository.Callback. A 2xx body goes to
 * showPostUpdate, a 401 to onUnauthorized and a parsable error body's message to showSaveError;
 * everything else, including transport failures, goes to onRequestFailed.
 * TodayRepository.bookmarkPost creates it.
 */
package app.home.today;

import app.data.api.SimpleResponse;
import app.post.model.PostIdResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayDeleteCallback implements Callback<PostIdResponse> {

    public final TodayRepository.Callback callback;

    public TodayDeleteCallback(TodayRepository repository, TodayRepository.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<PostIdResponse> call, Response<PostIdResponse> response) {
        // Any 2xx status takes this branch, and a null body, as on a 204, is forwarded unchanged.
        if (response.isSuccessful() || response.code() == 200) {
            PostIdResponse postResponse = response.body();
            callback.showPostUpdate(postResponse);
        } else if (response.code() == 401) {
            callback.onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Error bodies that are empty or not a SimpleResponse fall back to onRequestFailed.
            SimpleResponse message;
            try {
                // For example, a 404 with an empty body yields null and ends at onRequestFailed,
                // while a 400 with a readable body passes its responseMessage to showSaveError.
                message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                message = null;
            }
            if (message == null) {
                callback.onRequestFailed();
                return;
            }
            callback.showSaveError(message.responseMessage);
        }
    }

    @Override
    public void onFailure(Call<PostIdResponse> call, Throwable t) {
        callback.onRequestFailed();
    }
}
