package app.wallet.airtime.plans;

import android.content.Context;

import app.base.ui.WeakViewPresenter;

/**
 * Callbacks reach the view through getView and skip it when that returns null.
 */
public class PlanPresenter extends WeakViewPresenter<PlanView> implements PlanRouter.Host, PlanContract {

    public String phone;
    public f.n.a.a client;
    public  static PlanPresenter instance;

    public Context context;
    public PlanPresenter(Context context) {
        this.context = context;
        client = new f.n.a.a(context);
    }

}
