package app.wallet.airtime.operators;

import android.content.Context;

import app.base.ui.WeakViewPresenter;

/**
 * Callbacks reach the view through getView and skip it when that returns null.
 */
public class OperatorPresenter extends WeakViewPresenter<OperatorView> implements OperatorRouter.Host, OperatorContract {

    public String phone;
    public f.n.a.a client;
    public  static OperatorPresenter instance;

    public Context context;
    public OperatorPresenter(Context context) {
        this.context = context;
        client = new f.n.a.a(context);
    }

}
