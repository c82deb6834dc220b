/*
 * View contract for verify-account: the verified category result, success and server messages, and
 * several distinct failure states to show.
 */
package app.ui.settings.verify;

import app.category.CategoryResponse;
import app.base.mvp.BaseView;

public interface VerifyAccountView extends BaseView {
    void showError(String error);
    void onUnauthorized();
    void showRequestFailure();
    void showSuccessMessage(String message);
    void showNetworkFailure();
    void showServerMessage(String message);
    void onVerified(CategoryResponse response);
}
