/*
 * Screen callbacks the account request handler calls for each request outcome.
 */
package app.account2;

import app.base.mvp.BaseView;

public interface AccountView extends BaseView {

    void onUnauthorized();

    void showErrorMessage(String message);

    void showNoInternet();

    void showSuccessMessage(String message);

}
