/*
 * Shows the countries available for mobile wallet transfers in a list the user can search. Once
 * the host activity exists, onActivityCreated fetches the countries with the stored access token.
 * showProfile fills the RecyclerView from a CountriesResponse and hooks the search field to the
 * same adapter. Dialogs, errors and navigation go through the HomeActivity captured in onCreate,
 * and the presenter comes from CountryPresenter.getInstance.
 */
package com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_country_selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.network.api2.ReportApi;
import app.location.model.geo.TransferCountry;
import app.location.model.geo.CountriesResponse;
import app.wallet.transfer.BankFlowContract;
import app.wallet.transfer.ProfileCallback;
import app.wallet.transfer.country.CountryAdapter;
import app.wallet.transfer.country.CountryPresenter;
import app.wallet.transfer.country.CountryView;
import app.wallet.transfer.country.CountrySearchWatcher;
import app.util.NetworkUtils;

import java.util.List;
import java.util.Objects;

public class MobileCountryFragment extends MvpFragment implements CountryView, CountryAdapter.CountrySelectionListener {
    /**
     * Set in onCreate by casting the host activity, so the fragment must sit in a HomeActivity or
     * the cast throws ClassCastException; the view callbacks below all go through it.
     */
    public HomeActivity activity;
    @BindView(R.id.country_recycler) public RecyclerView countryRecycler;
    @BindView(R.id.txt_search) public CustomFontEditText etSearch;
    public Unbinder unbinder;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         activity = ((HomeActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mobile_country, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // request the mobile wallet countries
        CountryPresenter countryPresenter = (CountryPresenter) presenter;
        // The request is made only while the presenter has a view attached; without network no
        // request is sent, and showNetworkError leaves the screen.
        if (countryPresenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(countryPresenter.context)) {
                // The presenter's requestTag holds the token read from its apiClient, and
                // showLoading runs before that token is checked.
                countryPresenter.requestTag = countryPresenter.apiClient.getAccessToken();
                Objects.requireNonNull(countryPresenter.getView()).showLoading();
                // An empty access token sends no request; the dialog is closed and the error shown.
                if (!countryPresenter.requestTag.isEmpty()) {
                    // Header value for the call, e.g. token "abc" gives "Bearer abc"; the literal
                    // "MobileWallet" is passed along with it to getCountries.
                    String authorization = "Bearer ".concat(countryPresenter.requestTag);
                    retrofit2.Call<CountriesResponse> call = ReportApi.getInstance().service.getCountries(authorization, "MobileWallet");
                    call.enqueue(new ProfileCallback(BankFlowContract.getInstance(), countryPresenter));
                } else {
                    Objects.requireNonNull(countryPresenter.getView()).hideLoading();
                    Objects.requireNonNull(countryPresenter.getView()).showNetworkError();
                }
            } else {
                Objects.requireNonNull(countryPresenter.getView()).showNetworkError();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.hideKeyboard();
        unbinder.unbind();
    }

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so onCreateView must have run before the presenter is made.
        return  CountryPresenter.getInstance(rootView.getContext());
    }

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showProfile(CountriesResponse response) {
        // A reply without a body, or with an empty country list, leaves the recycler with no
        // adapter.
        if (response.responseBody != null) {

            List<TransferCountry> countries = response.responseBody.countries;
            if(countries.size() != 0){
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
                countryRecycler.setLayoutManager(mLayoutManager);
                CountryAdapter countryAdapter = new CountryAdapter(rootView.getContext(), countries,this);
                countryRecycler.setAdapter(countryAdapter);

                // The CountrySearchWatcher is given this fragment and the adapter the list shows,
                // so typed text acts on that adapter.
                etSearch.addTextChangedListener(new CountrySearchWatcher(this, countryAdapter));

            }

        }
    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showNetworkError() {
        activity.showError();
        // A network error both reports the error and leaves the screen, popping the back stack or
        // finishing the activity.
        activity.popBackStackOrFinish();
    }

    @Override
    public void showErrorMessage(String message) {
        activity.showErrorSnackbar(rootView, message);
    }
}
