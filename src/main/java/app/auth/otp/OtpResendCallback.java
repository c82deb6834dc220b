package app.auth.otp;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles OTP
 */
public class OtpResendCallback implements Callback<GenericResponse> {
    /**
     * Must be an OtpFragmentPresenter; both handlers cast it.
     */
    public final OtpCallbackFactory.Listener listener;

    public OtpResendCallback(OtpCallbackFactory presenter, OtpCallbackFactory.Listener listener) {


        this.listener = listener;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // The error branch needs response.isSuccessful() false and response.code() not 200; the SimpleResponse
        // message goes to showOtpResendError.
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
            OtpFragmentPresenter fragmentPresenter=(OtpFragmentPresenter) listener;
            if(fragmentPresenter.getView() != null) {
                fragmentPresenter.getView().showLoading();
                fragmentPresenter.getView().showOtpResendError(message);
            }
        } else {
            // Any other response passes the message of response.body() to showOtpFailure (an info
            // message), which is skipped when getView() is null.
            final GenericResponse otpResponse = response.body();
            OtpFragmentPresenter fragmentPresenter=(OtpFragmentPresenter) listener;
            if(fragmentPresenter.getView() != null) {
                fragmentPresenter.getView().showLoading();
                fragmentPresenter.getView().showOtpFailure(otpResponse.responseMessage);
            }

        }
    }

    /**
     * Failures end in the presenter's showRetry.
     */
    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        ((OtpFragmentPresenter) listener).showRetry();
    }
}
