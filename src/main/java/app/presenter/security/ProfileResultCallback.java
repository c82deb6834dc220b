/*
 * Routes a login-profile reply into SecurityProfileTarget calls: the body to showProfileResult,
 * error text to showProfileError, and a failure with no HTTP reply to showProfileLoadError. Error
 * text is the error body's responseMessage when that parses, else the HTTP status text.
 */
package app.presenter.security;

import app.data.api.SimpleResponse;
import app.login.data.LoginResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileResultCallback implements Callback<LoginResponse> {

    public final SecurityPresenterHolder.SecurityProfileTarget target;

    public ProfileResultCallback(
            SecurityPresenterHolder holder,
            SecurityPresenterHolder.SecurityProfileTarget target
    ) {
        this.target = target;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // Only non-2xx codes land here; a 2xx with an empty body passes null to showProfileResult.
        if (!response.isSuccessful() && response.code() != 200) {
            Gson gson = new Gson();
            // For a 404, for example, the status text is kept unless the body parses to a non-null
            // SimpleResponse.
            String raw = response.message();
            try {
                SimpleResponse simpleResponse = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    raw = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            target.showProfileError(raw);
        } else {
            LoginResponse raw = response.body();
            target.showProfileResult(raw);
        }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable throwable) {
        target.showProfileLoadError();
    }
}
