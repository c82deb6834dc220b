/*
 * Presenter for the support screen: it keeps the context and a UserRepository built from it, and
 * request callbacks cast their PresenterRef back to this class to reach the SupportView.
 */
package app.support;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class SupportPresenter extends WeakViewPresenter<SupportView> implements SupportPresenterHolder.PresenterRef, SupportPresenterContract {

    public static SupportPresenter instance;

    public Context context;
    public UserRepository sessionManager;

    public String accessToken;


    public SupportPresenter(Context context) {
        this.context = context;
        this.sessionManager = new UserRepository(context);
    }
}
