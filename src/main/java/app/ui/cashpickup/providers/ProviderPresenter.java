/*
 * Presenter for the payer list screen that keeps the context and a UserRepository built from it.
 * The constructor leaves token and the static instance unset.
 */
package app.ui.cashpickup.providers;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.wallet.cashpickup.CashPickupRepository;
import app.ui.chart.UserRepository;

public class ProviderPresenter extends WeakViewPresenter<ProviderViewCallbacks> implements CashPickupRepository.ProviderListener, ProviderView {

    public UserRepository client;
    public Context context;
    public String token;
    public static ProviderPresenter instance = null;

    public ProviderPresenter(Context context) { this.context = context; this.client = new UserRepository(context); }
}
