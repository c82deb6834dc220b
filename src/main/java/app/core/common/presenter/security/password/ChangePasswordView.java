package app.core.common.presenter.security.password;

import app.auth.contract.AuthView;
import app.data.api.GenericResponse;

/**
 * The new-password screen: the server's answer to a reset (with an OTP) or a change (signed in).
 */
public interface ChangePasswordView extends AuthView {

    void showResult(GenericResponse response);

    void showErrorMessage(String message);

    void showNetworkError();
}
