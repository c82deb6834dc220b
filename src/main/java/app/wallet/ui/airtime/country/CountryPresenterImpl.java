/*
 * Presenter for country selection that keeps its view through WeakViewPresenter and holds a
 * UserRepository built from the given context. CountryLookupCallback casts to this class to reach
 * that view.
 */
package app.wallet.ui.airtime.country;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class CountryPresenterImpl extends WeakViewPresenter<CountrySelectionView>
        implements CountryListenerHolder.CountryListener, CountrySelectionPresenter {
    public static CountryPresenterImpl instance;

    public Context context;
    public String token;

    public UserRepository sessionManager;

    public CountryPresenterImpl(Context context) {
        this.context = context;
        sessionManager = new UserRepository(context);
    }
}
