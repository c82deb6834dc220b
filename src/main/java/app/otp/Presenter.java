/*
 * Empty marker interface, implemented by OtpPresenter.
 */
package app.otp;

public interface Presenter {
}
