/*
 * View side of PostListContract: showPost on success, showError with a message, and showAuthError
 * for HTTP 401.
 */
package app.ui.postlist;

import app.auth.contract.AuthView;
import app.data.api.GenericResponse;

public interface PostListView extends AuthView {

    void showPost(GenericResponse response);

    void showError(String result);

    void showAuthError();

}
