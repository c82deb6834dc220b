/*
 * Auth-capable view that shows an answer result, a server error message, or a network error.
 */
package app.presenter.answer;

import app.auth.contract.AuthView;
import app.data.api.GenericResponse;

public interface AnswerView extends AuthView {

    void showResult(GenericResponse response);
    void showErrorMessage(String message);
    void showNetworkError();
}
