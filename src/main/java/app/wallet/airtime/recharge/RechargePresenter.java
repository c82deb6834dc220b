package app.wallet.airtime.recharge;

import android.content.Context;

import app.base.ui.WeakViewPresenter;

/**
 * Callbacks reach the view through getView and skip it when that returns null.
 */
public class RechargePresenter extends WeakViewPresenter<RechargeView> implements RechargeRouter.Host, RechargeContract {

    public String phone;
    public f.n.a.a client;
    public  static RechargePresenter instance;

    public Context context;
    public RechargePresenter(Context context) {
        this.context = context;
        client = new f.n.a.a(context);
    }

}
