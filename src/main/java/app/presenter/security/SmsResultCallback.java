/*
 * Handles the security-question reply: the parsed body's responseBody goes to showSecurityInfo,
 * error text to showSmsError, and a failure with no HTTP reply to the presenter's onNetworkError.
 * Error text is the error body's responseMessage when that parses, else the HTTP status text.
 */
package app.presenter.security;

import app.data.api.SimpleResponse;
import app.security.SecurityQuestionsResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsResultCallback implements Callback<SecurityQuestionsResponse> {

    public final SecurityPresenterHolder.SecurityAnswerTarget target;

    public SmsResultCallback(
            SecurityPresenterHolder holder,
            SecurityPresenterHolder.SecurityAnswerTarget target
    ) {
        this.target = target;
    }

    @Override
    public void onResponse(Call<SecurityQuestionsResponse> call, Response<SecurityQuestionsResponse> response) {
        if (!response.isSuccessful() && response.code() != 200) {
            Gson gson = new Gson();
            String raw = response.message();
            try {
                SimpleResponse simpleResponse = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    raw = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            target.showSmsError(raw);
        } else {
            // Every 2xx reaches here, and responseBody is read from the body directly, so this
            // path needs a non-null body.
            SecurityQuestionsResponse raw = response.body();
            target.showSecurityInfo(raw.responseBody);
        }
    }

    /**
     * The target must be a SecurityPresenter, since onNetworkError is reached through a cast.
     */
    @Override
    public void onFailure(Call<SecurityQuestionsResponse> call, Throwable throwable) {
        ((SecurityPresenter) target).onNetworkError();
    }
}
