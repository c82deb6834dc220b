/*
 * Screen callbacks for a comment submission: one success result and four kinds of failure, on top
 * of SettingsView.
 */
package app.post.comment;

import app.data.api.GenericResponse;
import app.settings2.SettingsView;

public interface CommentView extends SettingsView {
    void showValidationError(String message);
    void showLoginRequired();
    void showNetworkError();
    void showResult(GenericResponse genericResponse);
    void showServerError(String message);
}
