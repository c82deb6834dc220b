/*
 * View callbacks for a token refresh, covering saving the returned token, unauthorized access,
 * server errors and network errors.
 */
package app.session.refresh;

import app.base.mvp.BaseView;
import app.transfer.validate.KycResponse;

public interface RefreshView extends BaseView {

    void onUnauthorized();

    void showError(String error);

    void saveToken(KycResponse kycResponse);

    void showNetworkError();
}
