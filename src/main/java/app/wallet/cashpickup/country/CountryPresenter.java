/*
 * Presenter for the country screen keeping the context and a UserRepository created from it. The
 * constructor leaves token and the static instance unset.
 */
package app.wallet.cashpickup.country;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.wallet.cashpickup.CashPickupRepository;
import app.ui.chart.UserRepository;

public class CountryPresenter extends WeakViewPresenter<CountryViewCallbacks> implements CashPickupRepository.CountryListener, CountryView {

    public UserRepository client;
    public Context context;
    public String token;
    public static CountryPresenter instance = null;

    public CountryPresenter(Context context) { this.context = context; this.client = new UserRepository(context); }
}
