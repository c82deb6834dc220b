package app.bank.select.presenter;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;
import app.wallet.transfer.BankFlowContract;

/**
 * Keeps the context and a session store built from it; getInstance keeps one instance, with
 * the context of its first call.
 */
public
class BankSelectPresenterImpl extends WeakViewPresenter<BankSelectView> implements BankFlowContract.MessageHandler, BankSelectPresenterContract {
    public String accessToken;
    public UserRepository session;
    public Context context;

    public static BankSelectPresenterImpl instance;

    public BankSelectPresenterImpl(Context context) {
        this.context = context;
        session = new UserRepository(context);
    }

    public static BankSelectPresenterImpl getInstance(Context context) {
        if (instance == null) {
            instance = new BankSelectPresenterImpl(context.getApplicationContext());
        }
        return instance;
    }

}
