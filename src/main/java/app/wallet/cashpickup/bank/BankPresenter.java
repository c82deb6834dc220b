/*
 * Presenter for the bank screen holding the context and a UserRepository built from it. The
 * constructor leaves token and the static instance unset.
 */
package app.wallet.cashpickup.bank;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.wallet.cashpickup.CashPickupRepository;
import app.ui.chart.UserRepository;

public class BankPresenter extends WeakViewPresenter<BankViewCallbacks> implements CashPickupRepository.BankListener, BankView {

    public UserRepository client;
    public Context context;
    public String token;
    public static BankPresenter instance = null;

    public BankPresenter(Context context) { this.context = context; this.client = new UserRepository(context); }
}
