/*
 * Auth-capable view for the security screens, with a display method for each question, answer and
 * profile outcome and for network errors.
 */
package app.presenter.security;

import app.auth.contract.AuthView;
import app.data.api.GenericResponse;
import app.login.data.LoginResponse;
import app.security.SecurityQuestionsBody;

public interface SecurityView extends AuthView {

    void showSecurityInfo(SecurityQuestionsBody body);

    void showSmsError(String message);

    void showNetworkError();

    void showProfileResult(LoginResponse response);

    void showProfileError(String message);

    void showProfileLoadError();

    void showAnswerResult(GenericResponse response);

    void showAnswerError(String message);
}
