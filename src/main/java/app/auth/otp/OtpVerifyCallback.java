package app.auth.otp;

import app.contest.TokenResponse;
import app.data.api.SimpleResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles OTP
 */
public class OtpVerifyCallback implements f_2<TokenResponse> {
    /**
     * Must be an OtpFragmentPresenter; both handlers cast it.
     */
    public final PlayerHolder.Listener listener;

    public OtpVerifyCallback(PlayerHolder screenUtils, PlayerHolder.Listener listener) {

        this.listener = listener;
    }

    @Override
    public void a(d<TokenResponse> call, c0_2<TokenResponse> response) {
        // The error branch needs response.b() false and response.a() not 200; its message goes
        // through the presenter's showOtpMessage.
        if (!response.b() && response.a() != 200) {
            final k gson = new k();
            final SimpleResponse errorResponse = gson.a
                    (response.c.charStream(), SimpleResponse.class);
            ((OtpFragmentPresenter) listener).showOtpMessage(errorResponse.responseMessage);
        } else {
            // Otherwise response.b goes to showOtpVerified, which is skipped when getView() is
            // null.
            final TokenResponse otpResponse = response.b;
            OtpFragmentPresenter fragmentPresenter=(OtpFragmentPresenter) listener;
            if(fragmentPresenter.getView() != null) {
                fragmentPresenter.getView().showLoading();
                fragmentPresenter.getView().showOtpVerified(otpResponse);
            }
        }
    }

    @Override
    public void a(d<TokenResponse> call, Throwable t) {
        ((OtpFragmentPresenter) listener).showRetry();
    }
}
