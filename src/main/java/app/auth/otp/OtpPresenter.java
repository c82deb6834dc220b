package app.auth.otp;

import app.base.ui.Presenter;

/**
 * Interface for presenters handling OTP data.
 */
public interface OtpPresenter extends Presenter<OtpView> {

}
