/*
 * Binds the answer presenter's Presenter type to AnswerView, adding no methods.
 */
package app.presenter.answer;

import app.base.ui.Presenter;

public interface AnswerPresenterContract extends Presenter<AnswerView> {
}
