/*
 * Routes an OTP request's reply into SmsTarget calls: the body to showResult, error text to
 * showErrorMessage, and a failure with no HTTP reply to showNetworkError. Error text is the error
 * body's responseMessage when that parses, else the HTTP status text.
 */
package app.presenter.sms;

import app.data.api.SimpleResponse;
import app.security.OtpResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsCallback implements Callback<OtpResponse> {

    public final SmsHolder.SmsTarget target;

    public SmsCallback(
            SmsHolder holder,
            SmsHolder.SmsTarget target
    ) {
        this.target = target;
    }

    @Override
    public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
        // Only non-2xx codes are errors; a 2xx with no body passes null to showResult.
        if (!response.isSuccessful() && response.code() != 200) {
            Gson gson = new Gson();
            String raw = response.message();
            try {
                // A null parse result keeps the status text.
                SimpleResponse simpleResponse = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    raw = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            target.showErrorMessage(raw);
        } else {
            OtpResponse raw = response.body();
            target.showResult(raw);
        }
    }

    @Override
    public void onFailure(Call<OtpResponse> call, Throwable throwable) {
        target.showNetworkError();
    }
}
