/*
 * Shared presenter for AuthView: getInstance creates it on the first call and returns that same
 * object afterwards.
 */
package app.auth.contract;

import app.base.ui.WeakViewPresenter;

public class AuthPresenterImpl extends WeakViewPresenter<AuthView> implements AuthPresenter {

    public static AuthPresenterImpl instance;

    public static AuthPresenterImpl getInstance() {
        if (instance == null) {
            instance = new AuthPresenterImpl();
        }
        return instance;
    }


}
