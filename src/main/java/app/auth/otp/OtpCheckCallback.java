package app.auth.otp;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles OTP
 */
public class OtpCheckCallback implements f_2<GenericResponse> {
    /**
     * Must be an OtpFragmentPresenter; both handlers cast it.
     */
    public final PlayerHolder.Listener listener;

    public OtpCheckCallback(PlayerHolder screenUtils, PlayerHolder.Listener listener) {

        this.listener = listener;
    }

    @Override
    public void a(d<GenericResponse> call, c0_2<GenericResponse> response) {
        // The error branch needs response.b() false and response.a() not 200; the SimpleResponse
        // message goes to showOtpError.
        if (!response.b() && response.a() != 200) {
            final k gson = new k();
            final SimpleResponse errorResponse = gson.a
                    (response.c.charStream(), SimpleResponse.class);
            OtpFragmentPresenter fragmentPresenter=(OtpFragmentPresenter) listener;
            if(fragmentPresenter.getView() != null) {
                fragmentPresenter.getView().showLoading();
                fragmentPresenter.getView().showOtpError(errorResponse.responseMessage);
            }

        } else {
            // On this branch the message from response.b is still routed to showOtpFailure.
            final GenericResponse otpResponse = response.b;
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
    public void a(d<GenericResponse> call, Throwable t) {
        ((OtpFragmentPresenter) listener).showRetry();
    }
}
