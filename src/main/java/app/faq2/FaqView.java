/*
 * Callbacks the FAQ request handler uses to show the list or a failure.
 */
package app.faq2;

import app.base.mvp.BaseView;
import app.faq.FaqResponse;

public interface FaqView extends BaseView{

     void showErrorMessage(String message);

     void showNoInternet();

     void onUnauthorized();

     void showFaqs(FaqResponse response);

}
