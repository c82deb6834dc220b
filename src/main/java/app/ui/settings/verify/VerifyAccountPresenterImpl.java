/*
 * Presenter for the verify-account screen, whose view receives results from the verify callbacks;
 * those callbacks cast their router to this class. It builds a UserRepository from the given
 * context at construction.
 */
package app.ui.settings.verify;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class VerifyAccountPresenterImpl extends WeakViewPresenter<VerifyAccountView> implements
        RouterHolder.Router, VerifyAccountPresenter {
    public Context context;
    public static VerifyAccountPresenterImpl instance;
    public String token;

    public UserRepository preferences;

    public VerifyAccountPresenterImpl(Context context) {
        this.context = context;
        preferences = new UserRepository(context);
    }

    /**
     * Both helpers hide loading before reporting, and do nothing when no view is attached.
     */
    public void handleUnauthorized() {
        if (getView() != null) {
            getView().hideLoading();
            getView().onUnauthorized();
        }
    }

    public void handleError(String message) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showError(message);
        }
    }
}
