/*
 * Auth-capable view that shows an OTP result, a server error message, or a network error.
 */
package app.presenter.sms;

import app.auth.contract.AuthView;
import app.security.OtpResponse;

public interface SmsView extends AuthView {

    void showResult(OtpResponse response);

    void showErrorMessage(String message);

    void showNetworkError();
}
