/*
 * Presenter for CountryView, and the type ProfileCallback casts its ProfileHandler to. It holds a
 * context and a UserRepository built from that context.
 */
package app.wallet.transfer.country;

import android.content.Context;

import app.base.ui.WeakViewPresenter;

import app.ui.chart.UserRepository;

import app.wallet.transfer.BankFlowContract;

public class CountryPresenter extends WeakViewPresenter<CountryView>
        implements BankFlowContract.ProfileHandler, CountryContract {

    public static CountryPresenter instance;
    public String requestTag;

    public Context context;


    public UserRepository apiClient;

    public CountryPresenter(Context context) {
        this.context = context;
        apiClient = new UserRepository(context);
    }

    public static CountryPresenter getInstance(Context context) {
        if (instance == null) {
            // Only the first call creates the instance. It uses the application context, so the
            // singleton does not hold the caller's Activity, and later calls return the same
            // instance and ignore their context.
            instance = new CountryPresenter(context.getApplicationContext());
        }
        return instance;
    }
}
