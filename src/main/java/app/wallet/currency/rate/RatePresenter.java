/*
 * Holds the context and a UserRepository built from it. Rate callbacks cast their listener to this
 * class and, on a 401, call onSessionExpired, which hides loading and shows a fixed message if a
 * view is attached.
 */
package app.wallet.currency.rate;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class RatePresenter extends WeakViewPresenter<RateView> implements RateApi.RateListener, RateContract {

    public String authToken;
    public UserRepository session;

    public Context context;

    public static RatePresenter instance;

    public RatePresenter(Context context) {
        this.context = context;
        session = new UserRepository(context);
    }


    public void onSessionExpired() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showSessionExpired("Session out!");
        }
    }
}
