package app.bank.country.list;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;
import app.wallet.transfer.BankFlowContract;

/**
 * Keeps the context and a session store built from it; the static instance field is never assigned
 * here.
 */
public
class CountryPresenterImpl extends WeakViewPresenter<CountryView> implements BankFlowContract.ReceiptHandler, CountryPresenterContract {
    public String accessToken;
    public UserRepository session;
    public Context context;

    public static CountryPresenterImpl instance;

    public CountryPresenterImpl(Context context) {
        this.context = context;
        session = new UserRepository(context);
    }

}
