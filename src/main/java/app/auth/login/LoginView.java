package app.auth.login;

import app.auth.contract.AuthView;

/**
 * Interface which defines behaviour for {@link LoginPresenter} implementers.
 *
 */
public interface LoginView extends AuthView {

    /**
     * Callbacks pass a response's responseMessage here, on both error and success branches.
     */
    void showEmailError(String emailMessage);

    void showRetry();

    void showPhoneError(String phone);

    void showCodeError(String code);

    void showServerError(String serverError);
}
