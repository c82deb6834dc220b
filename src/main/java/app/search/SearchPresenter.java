/*
 * Holds the search screen's view and turns session problems into screen changes. The callbacks in
 * this package cast their listener to this class and call it. onSessionExpired opens the login
 * screen, while onContactsSessionExpired shows the contacts permission prompt instead.
 */
package app.search;

import android.content.Context;

import app.ui.chart.UserRepository;
import app.base.ui.WeakViewPresenter;

public class SearchPresenter extends WeakViewPresenter<HomeSearchView> implements RequestManager.SessionListener, SearchContract {
    public static SearchPresenter instance;

    public Context context;
    public String token;
    public UserRepository client;

    public SearchPresenter(Context c) {
        this.context = c;
        this.client = new UserRepository(c);
    }

    public void onSessionExpired() {
        if (getView() != null) {
            getView().showLoading();
            getView().showLoginScreen();
        }
    }

    public void onContactsSessionExpired() {
        if (getView() != null) {
            getView().showLoading();
            getView().showContactsPermissionPrompt();
        }
    }
}
