/*
 * Callbacks the support request handler uses to show each request outcome.
 */
package app.support;

import app.base.mvp.BaseView;

public interface SupportView extends BaseView{

    void onUnauthorized();

    void showErrorMessage(String message);

    void showSuccessMessage(String message);

    void showNoInternet();

}
