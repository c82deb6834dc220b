/*
 * Declares the two callback target interfaces used by the security callbacks and keeps one shared
 * holder instance.
 */
package app.presenter.security;

import app.data.api.GenericResponse;
import app.login.data.LoginResponse;
import app.security.SecurityQuestionsBody;

public class SecurityPresenterHolder {

    public static SecurityPresenterHolder instance;

    public interface SecurityAnswerTarget {
        void showAnswerResult(GenericResponse response);

        void showAnswerError(String raw);

        /**
         * The question-fetch callback also reports through this interface, using these two
         * methods.
         */
        void showSmsError(String message);

        void showSecurityInfo(SecurityQuestionsBody body);
    }

    public interface SecurityProfileTarget {
        void showProfileResult(LoginResponse response);

        void showProfileError(String message);

        void showProfileLoadError();
    }

    /**
     * Creates the holder on first call and returns that same object afterwards.
     */
    public static SecurityPresenterHolder getInstance() {
        if (instance == null) {
            instance = new SecurityPresenterHolder();
        }
        return instance;
    }
}
