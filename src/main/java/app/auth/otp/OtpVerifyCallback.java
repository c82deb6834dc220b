package app.auth.otp;

import app.contest.TokenResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles OTP
 */
public class OtpVerifyCallback implements Callback<TokenResponse> {
    /**
     * Must be an OtpFragmentPresenter; both handlers cast it.
     */
    public final OtpCallbackFactory.Listener listener;

    public OtpVerifyCallback(OtpCallbackFactory screenUtils, OtpCallbackFactory.Listener listener) {

        this.listener = listener;
    }

    @Override
    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
        // The error branch needs response.isSuccessful() false and response.code() not 200; its message goes
        // through the presenter's showOtpMessage.
        if (!response.isSuccessful() && response.code() != 200) {
            final Gson gson = new Gson();
            String message = response.message();
            try {
                final SimpleResponse errorResponse = gson.fromJson
                        (response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    message = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            ((OtpFragmentPresenter) listener).showOtpMessage(message);
        } else {
            // Otherwise response.body() goes to showOtpVerified, which is skipped when getView() is
            // null.
            final TokenResponse otpResponse = response.body();
            OtpFragmentPresenter fragmentPresenter=(OtpFragmentPresenter) listener;
            if(fragmentPresenter.getView() != null) {
                fragmentPresenter.getView().showLoading();
                fragmentPresenter.getView().showOtpVerified(otpResponse);
            }
        }
    }

    @Override
    public void onFailure(Call<TokenResponse> call, Throwable t) {
        ((OtpFragmentPresenter) listener).showRetry();
    }
}
