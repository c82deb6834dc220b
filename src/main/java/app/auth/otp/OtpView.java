package app.auth.otp;

import app.auth.contract.AuthView;
import app.contest.TokenResponse;
import app.data.api.GenericResponse;

/**
 * Interface which defines behaviour for {@link OtpPresenter} implementers.
 */
public interface OtpView extends AuthView {

    void showOtpMessage(String message);

    void showOtpError(String otp);

    /**
     * OtpSendCallback passes a successful response's message to showVerifyError, and
     * OtpResendCallback passes its success message to showOtpFailure; OtpCheckCallback passes an
     * accepted OTP's response to showOtpSent.
     */
    void showVerifyError(String responseMessage);

    void showOtpFailure(String responseMessage);

    void showRetry();

    void showOtpResendError(String responseMessage);

    void showOtpVerified(TokenResponse tokenResponse);

    void showOtpSent(GenericResponse responseMessage);
}
