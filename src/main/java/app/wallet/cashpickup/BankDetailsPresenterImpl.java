/*
 * Keeps a context and a UserRepository built from it for the bank details screen.
 * BankDetailsResultCallback casts its listener to this class to reach the attached view.
 */
package app.wallet.cashpickup;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class BankDetailsPresenterImpl extends WeakViewPresenter<BankDetailsView> implements CashPickupRepository.BankDetailsListener, BankDetailsPresenter {

    public static BankDetailsPresenterImpl instance;
    public String token;

    public UserRepository storage;
    public Context context;

    public BankDetailsPresenterImpl(Context context) {
        this.context = context;
        storage = new UserRepository(context);
    }
}
