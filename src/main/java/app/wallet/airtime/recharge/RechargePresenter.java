/*
 * Presenter for the recharge screen. It holds a context and a UserRepository built from it, and it
 * is the Host that RechargeCallback casts back to reach the view.
 */
package app.wallet.airtime.recharge;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class RechargePresenter extends WeakViewPresenter<RechargeView> implements RechargeRouter.Host, RechargeContract {

    public String token;
    public UserRepository sessionManager;
    public  static RechargePresenter instance;

    public Context context;
    public RechargePresenter(Context context) {
        this.context = context;
        sessionManager = new UserRepository(context);
    }

}
