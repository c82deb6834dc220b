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
public class OtpSendCallback implements f_2<GenericResponse> {
    /**
     * Must be an OtpFragmentPresenter; both handlers cast it.
     */
    public final PlayerHolder.Listener listener;

    public OtpSendCallback(PlayerHolder screenUtils, PlayerHolder.Listener listener) {

        this.listener = listener;
    }

    @Override
    public void a(d<GenericResponse> call, c0_2<GenericResponse> response) {
        // Errors go through the presenter's showOtpMessage, which checks isViewAttached() itself,
        // so no check is made here.
        if (!response.b() && response.a() != 200) {
            final k gson = new k();
            final SimpleResponse errorResponse = gson.a
                    (response.c.charStream(), SimpleResponse.class);
            ((OtpFragmentPresenter) listener).showOtpMessage(errorResponse.responseMessage);
        } else {
            final GenericResponse otpResponse = response.b;
            OtpFragmentPresenter fragmentPresenter=(OtpFragmentPresenter) listener;
            new k().a(otpResponse);
            // On the other branch, the message reaches showVerifyError only while a view is
            // attached.
            if(fragmentPresenter.isViewAttached()) {
                fragmentPresenter.getView().showLoading();
                fragmentPresenter.getView().showVerifyError(otpResponse.responseMessage);
            }
        }
    }

    @Override
    public void a(d<GenericResponse> call, Throwable t) {
        ((OtpFragmentPresenter) listener).showRetry();
    }
}
