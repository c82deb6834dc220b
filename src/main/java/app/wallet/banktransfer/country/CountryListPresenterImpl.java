/*
 * Presenter for the country list that also serves as the CountryListHost that CountryListCallback
 * casts back to reach the view. The constructor builds a UserRepository from the given context.
 */
package app.wallet.banktransfer.country;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class CountryListPresenterImpl extends WeakViewPresenter<CountryListView> implements CountryListHelper.CountryListHost, CountryListPresenter {

    public static CountryListPresenterImpl instance;
    public String tag;
    public Context context;
    public UserRepository apiClient;

    public CountryListPresenterImpl(Context context) {
        this.context = context;
        this.apiClient = new UserRepository(context);
    }



}
