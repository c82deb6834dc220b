/*
 * Presenter for the plans screen. It holds a context and a UserRepository built from it, and it is
 * the Host that PlanCallback casts back to reach the view.
 */
package app.wallet.airtime.plans;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class PlanPresenter extends WeakViewPresenter<PlanView> implements PlanRouter.Host, PlanContract {

    public String accessToken;
    public UserRepository sessionManager;
    public  static PlanPresenter instance;

    public Context context;
    public PlanPresenter(Context context) {
        this.context = context;
        sessionManager = new UserRepository(context);
    }

}
