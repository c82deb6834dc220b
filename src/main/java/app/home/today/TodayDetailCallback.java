/*
 * Reports a GenericResponse reply to a TodayRepository.Callback and is created by
 * TodayRepository.reportPost. A 2xx body goes to showPostResult and a 401 to onUnauthorized. Other
 * statuses always reach showWarning, with the error body's message or the HTTP status line, so
 * only a transport failure reaches onRequestFailed.
 */
package app.home.today;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayDetailCallback implements Callback<GenericResponse> {

    public final TodayRepository.Callback callback;

    public TodayDetailCallback(TodayRepository repository, TodayRepository.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // Any 2xx status passes here, and its body may be null.
        if (response.isSuccessful() || response.code() == 200) {
            GenericResponse postResponse = response.body();
            callback.showPostResult(postResponse);
        } else if (response.code() == 401) {
            callback.onUnauthorized();
        } else {
            Gson gson = new Gson();
            // Error bodies are parsed as SimpleResponse; an empty or non-JSON body falls back to
            // the HTTP status message.
            SimpleResponse message = null;
            try {
                message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                message = null;
            }
            // A 500 with an empty body shows response.message(); a parsable body shows its
            // responseMessage instead.
            callback.showWarning(message != null ? message.responseMessage : response.message());
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        callback.onRequestFailed();
    }
}
