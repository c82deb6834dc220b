package app.wallet.ui.airtime.country;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

/**
 * Presenter for country selection. CountryLookupCallback casts its listener to this class, so it
 * must stay a CountryListener.
 */
public class CountryPresenterImpl extends WeakViewPresenter<CountrySelectionView>
        implements CountryListenerHolder.CountryListener, CountrySelectionPresenter {
    public static CountryPresenterImpl instance;

    public Context context;
    public String searchText;

    public UserRepository apiClient;

    public CountryPresenterImpl(Context context) {
        this.context = context;
        apiClient = new UserRepository(context);
    }
}
