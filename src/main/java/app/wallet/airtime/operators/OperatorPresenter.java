/*
 * Presenter for the operators screen. It holds a context and a UserRepository built from it, and
 * it is the Host that OperatorCallback casts back to reach the view.
 */
package app.wallet.airtime.operators;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class OperatorPresenter extends WeakViewPresenter<OperatorView> implements OperatorRouter.Host, OperatorContract {

    public String accessToken;
    public UserRepository sessionManager;
    public  static OperatorPresenter instance;

    public Context context;
    public OperatorPresenter(Context context) {
        this.context = context;
        sessionManager = new UserRepository(context);
    }

}
