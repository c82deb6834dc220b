/*
 * Presenter for the status screen; the document, profile and submit callbacks cast their listener
 * to this class. It holds the context, a UserRepository built from that context, and a token
 * field. It also offers shared handlers for a 401 and for a network failure, each of which acts
 * only while a view is attached.
 */
package app.kyc.status;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class StatusPresenterImpl extends WeakViewPresenter<StatusView> implements StatusSingleton.StatusListener, StatusPresenter {

    public Context context;

    public UserRepository repository;
    public static StatusPresenterImpl instance;

    public String token;
    public StatusPresenterImpl(Context context) {
        this.context = context;
        this.repository = new UserRepository(context);
    }

    /**
     * Used by all three status callbacks on a 401, so the view is told through onUnauthorized.
     */
    public void handleUnauthorized() {
        if (getView() != null) {
            getView().showLoading();
            getView().onUnauthorized();
        }
    }

    public void handleConnectionError() {
        if (getView() != null) {
            getView().showLoading();
            getView().showConnectionError();
        }
    }

}
