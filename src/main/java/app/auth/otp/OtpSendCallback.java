/*
 * Retrofit callback for an OTP send request that routes the result to the OTP screen through an
 * OtpFragmentPresenter. Failed statuses go to the presenter's showOtpMessage. Other statuses go to
 * the view's showVerifyError with the body's message. Network failures go to showRetry.
 */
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
public class OtpSendCallback implements Callback<GenericResponse> {
    public final OtpCallbackFactory.Listener listener;

    public OtpSendCallback(OtpCallbackFactory screenUtils, OtpCallbackFactory.Listener listener) {

        this.listener = listener;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // The message is the SimpleResponse's responseMessage when the error body parses to an
        // object, and the HTTP status text otherwise; a JsonParseException keeps the status text.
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
            final GenericResponse otpResponse = response.body();
            OtpFragmentPresenter fragmentPresenter=(OtpFragmentPresenter) listener;
            new Gson().toJson(otpResponse);
            // Requires a non-null body once a view is attached, because responseMessage is read
            // from it.
            if(fragmentPresenter.isViewAttached()) {
                fragmentPresenter.getView().showLoading();
                fragmentPresenter.getView().showVerifyError(otpResponse.responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        ((OtpFragmentPresenter) listener).showRetry();
    }
}
