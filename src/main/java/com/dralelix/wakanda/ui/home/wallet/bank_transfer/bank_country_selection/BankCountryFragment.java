/*
 * Lists the countries open to bank transfer in a list the user can search. onCreate stores the
 * hosting HomeActivity, onCreateView inflates and binds the layout, and onActivityCreated sends an
 * authorized countries request whose CountryListCallback reports back through the shared
 * presenter. showCountries then fills the recycler with a CountryAdapter and ties the search field
 * to it through CountrySearchWatcher. createPresenter puts the presenter in a static field that
 * onDestroy clears, and the other view callbacks pass error and auth states to the activity.
 */
package com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_country_selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.location.model.geo.CountriesResponse;
import app.location.model.geo.TransferCountry;
import app.core.main.network.client.ApiClient;
import app.wallet.banktransfer.country.CountryAdapter;
import app.wallet.banktransfer.country.CountryListCallback;
import app.wallet.banktransfer.country.CountryListHelper;
import app.wallet.banktransfer.country.CountryListPresenterImpl;
import app.wallet.banktransfer.country.CountryListView;
import app.core.main.ui.home.wallet.banktransfer.country.CountrySearchWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.util.NetworkUtils;
import retrofit2.Call;

import java.util.List;
import java.util.Objects;

public class BankCountryFragment extends MvpFragment implements CountryListView, CountryAdapter.CountrySelectionListener {

    @BindView(R.id.country_recycler)
    public RecyclerView countryRecycler;

    @BindView(R.id.txt_search)
    public CustomFontEditText etSearch;

    /**
     * Cast from getActivity in onCreate; every view callback dereferences it, so the host must be
     * a HomeActivity.
     */
    public HomeActivity activity;
    public View rootView;
    public Unbinder unbinder;


    @Override
    public void showCountries(CountriesResponse response) {
        // A missing body or an empty list leaves the recycler as it was.
        if (response.responseBody != null) {
            List<TransferCountry> countryList = response.responseBody.countries;
            if (countryList.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
                countryRecycler.setLayoutManager(linearLayoutManager);
                final CountryAdapter bankCountryAdapter = new CountryAdapter(rootView.getContext(), countryList,this);
                countryRecycler.setAdapter(bankCountryAdapter);

                // The watcher gets this fragment and the adapter so that typed text can narrow the
                // list shown.
                etSearch.addTextChangedListener(new CountrySearchWatcher(this, bankCountryAdapter));
            }
        }
    }

    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showErrorMessage(String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showNoConnection() {
        activity.showError();
    }

    @Override
    public void showUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No argument gates this request: it runs each time the activity is created, as long as
        // the view is attached and a network is available.
        CountryListPresenterImpl presenter = (CountryListPresenterImpl) this.presenter;
        // Request the countries only while the view is attached and the device is online
        if (presenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                presenter.tag = presenter.apiClient.getAccessToken();
                // With an empty token no call is made and no loading dialog is shown.
                if (!presenter.tag.isEmpty()) {
                    Objects.requireNonNull(presenter.getView()).hideLoading();
                    // A token "abc" becomes the header "Bearer abc".
                    String authorization = "Bearer ".concat(presenter.tag);
                    // The fixed "BankAccount" value goes with the header on every countries
                    // request.
                    Call<CountriesResponse> call = ApiClient.getInstance().apiService.getCountries(authorization, "BankAccount");
                    // Created once, on first use, and then shared by every later request through
                    // the static field.
                    if (CountryListHelper.instance == null) {
                        CountryListHelper.instance = new CountryListHelper();
                    }
                    CountryListHelper helper = CountryListHelper.instance;
                    call.enqueue(new CountryListCallback(helper, presenter));
                }
            } else {
                Objects.requireNonNull(presenter.getView()).showNoConnection();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bank_country, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden while the activity is still reachable, before the views are
        // unbound.
        activity.hideKeyboard();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static presenter makes the next fragment's createPresenter build a new one
        // from its own activity instead of reusing this one.
        CountryListPresenterImpl.instance = null;
    }

    @Override
    public Presenter createPresenter() {
        // The presenter is given the activity rather than the application context; onDestroy
        // resets the field so a later fragment does not reuse it.
        FragmentActivity fragmentActivity = getActivity();
        if (CountryListPresenterImpl.instance == null) {
            CountryListPresenterImpl.instance = new CountryListPresenterImpl(fragmentActivity);
        }
        return CountryListPresenterImpl.instance;
    }
}
