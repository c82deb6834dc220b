package app.bank.country.list;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.model.cashpickup.PayerResponse;
import app.network.api2.ReportApi;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;
import app.wallet.transfer.BankFlowContract;
import app.wallet.transfer.TransferCallback;

import java.util.Objects;

import retrofit2.Call;

/**
 * Keeps the context and a session store built from it; getInstance keeps one
 * instance, with the context of its first call.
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

    public static CountryPresenterImpl getInstance(Context context) {
        if (instance == null) {
            instance = new CountryPresenterImpl(context);
        }
        return instance;
    }

    /**
     * Loads the mobile-money payers of a country (its ISO code); TransferCallback reports to the
     * view. Offline, the view shows its empty state.
     */
    public void fetchCountries(String isoCode) {
        if (isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                accessToken = session.getAccessToken();
                if (accessToken != null && !accessToken.isEmpty()) {
                    Objects.requireNonNull(getView()).showLoading();
                    String authorization = "Bearer ".concat(accessToken);
                    Call<PayerResponse> call = ReportApi.getInstance().service.getPayers(authorization, "MobileWallet", isoCode);
                    call.enqueue(new TransferCallback(BankFlowContract.getInstance(), this));
                } else {
                    Objects.requireNonNull(getView()).showEmptyState();
                }
            } else {
                Objects.requireNonNull(getView()).showEmptyState();
            }
        }
    }

}
