/*
 * Presenter for the account screen: it keeps the context and a UserRepository built from it, and
 * request callbacks cast their PresenterRef back to this class to reach the AccountView.
 */
package app.account2;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class AccountPresenter extends WeakViewPresenter<AccountView> implements AccountPresenterHolder.PresenterRef, AccountPresenterContract {

    public static AccountPresenter instance;

    public Context context;
    public UserRepository sessionManager;

    public String accessToken;


    public AccountPresenter(Context context) {
        this.context = context;
        this.sessionManager = new UserRepository(context);
    }
}
