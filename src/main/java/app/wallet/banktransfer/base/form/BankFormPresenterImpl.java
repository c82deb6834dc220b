package app.wallet.banktransfer.base.form;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

/**
 * Implements BankFormHost so that BankFormCallback can cast its host back to this presenter and
 * reach the view.
 */
public class BankFormPresenterImpl extends WeakViewPresenter<BankFormView> implements BankFormContext.BankFormHost, BankFormPresenter {

    public static BankFormPresenterImpl instance;
    public String token;

    public UserRepository storage;
    public Context context;

    public BankFormPresenterImpl(Context context) {
        this.context = context;
        storage = new UserRepository(context);
    }
}
