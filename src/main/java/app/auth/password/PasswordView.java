/*
 * View contract for password screens: two field errors, a result and a saved outcome from the
 * password callbacks, plus a retry prompt.
 */
package app.auth.password;

import app.auth.contract.AuthView;
import app.data.api.GenericResponse;
import app.security.SecurityQuestionDetailResponse;

public interface PasswordView extends AuthView {
    void showNewPasswordError(String newPassword);

    void showConfirmError(String confirmPassword);

    void showPasswordResult(SecurityQuestionDetailResponse passwordResponse);

    void showRetry();

    void showPasswordSaved(GenericResponse passwordResponse);
}
