package app.home.today;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the body to showPostResult, errors to showWarning, 401 to onUnauthorized and transport
 * failures to onRequestFailed.
 */
public class TodayDetailCallback implements Callback<GenericResponse> {

    public final TodayRepository.Callback callback;

    public TodayDetailCallback(TodayRepository repository, TodayRepository.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            GenericResponse postResponse = response.body();
            callback.showPostResult(postResponse);
        } else if (response.code() == 401) {
            callback.onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Error bodies must parse as SimpleResponse: an empty body leaves message null, and
            // non-JSON throws.
            SimpleResponse message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            callback.showWarning(message.responseMessage);
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        callback.onRequestFailed();
    }
}
