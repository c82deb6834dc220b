/*
 * Presenter for the FAQ screen that keeps the context and a UserRepository built from it; request
 * callbacks cast their PresenterRef back to this class to reach the FaqView.
 */
package app.faq2;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class FaqPresenter extends WeakViewPresenter<FaqView> implements FaqPresenterHolder.PresenterRef, FaqPresenterContract {

    public static FaqPresenter instance;

    public Context context;
    public UserRepository sessionManager;

    public String accessToken;


    public FaqPresenter(Context context) {
        this.context = context;
        this.sessionManager = new UserRepository(context);
    }
}
