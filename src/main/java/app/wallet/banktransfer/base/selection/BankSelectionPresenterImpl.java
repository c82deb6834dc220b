/*
 * Keeps a context and a UserRepository built from it for the bank selection screen.
 * BankSelectionCallback casts its listener to this class to reach the attached view.
 */
package app.wallet.banktransfer.base.selection;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class BankSelectionPresenterImpl extends WeakViewPresenter<BankSelectionView> implements BankSelectionHost.BankSelectionListener, BankSelectionPresenter {

    public static BankSelectionPresenterImpl instance;
    public String token;

    public UserRepository storage;
    public Context context;

    public BankSelectionPresenterImpl(Context context) {
        this.context = context;
        storage = new UserRepository(context);
    }
}
