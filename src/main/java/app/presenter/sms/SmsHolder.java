/*
 * Declares the three OTP request outcomes and a shared instance slot that SmsPresenter fills.
 */
package app.presenter.sms;

import app.security.OtpResponse;

public class SmsHolder {

    public static SmsHolder instance;

    public interface SmsTarget {
        void showResult(OtpResponse response);
        void showErrorMessage(String message);
        void showNetworkError();
    }
}
