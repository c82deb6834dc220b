/*
 * Declares the three outcomes an answer request reports, plus a shared instance slot that
 * AnswerPresenter fills.
 */
package app.presenter.answer;

import app.data.api.GenericResponse;

public class AnswerHolder {

    public static AnswerHolder instance;

    public interface AnswerTarget {
        void showResult(GenericResponse response);
        void showErrorMessage(String message);
        void showNetworkError();
    }
}
