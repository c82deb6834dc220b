/*
 * Lists the countries that airtime can be bought for and lets the user pick one. Once the activity
 * exists, onActivityCreated gets the shared presenter, reads the session token and, if the network
 * is up and the token is non-empty, enqueues an authorized request whose CountryLookupCallback is
 * given the shared listener holder and the presenter. Results arrive in showCountries, which fills
 * the RecyclerView with a CountryAdapter and connects the search box to that adapter through a
 * CountrySearchWatcher. Loading dialogs, errors and session expiry go through the hosting
 * HomeActivity, so the fragment must run inside that activity type.
 */
package com.dralelix.wakanda.ui.home.wallet.airtime.airtime_country_selection;

import android.content.Context;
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
import app.airtime.model.country.AirtimeCountry;
import app.airtime.model.country.CountryListResponse;
import app.core.main.network.client.ApiClient;
import app.wallet.ui.airtime.country.CountryAdapter;
import app.wallet.ui.airtime.country.CountryListenerHolder;
import app.wallet.ui.airtime.country.CountryLookupCallback;
import app.wallet.ui.airtime.country.CountryPresenterImpl;
import app.wallet.ui.airtime.country.CountrySearchWatcher;
import app.wallet.ui.airtime.country.CountrySelectionView;
import app.util.NetworkUtils;

import java.util.Objects;

public class AirtimeCountryFragment extends MvpFragment implements CountrySelectionView,
        CountryAdapter.OnCountrySelectedListener {

    @BindView(R.id.txt_search) public CustomFontEditText etSearch;
    @BindView(R.id.country_recycler) public RecyclerView countryRecycler;

    public View rootView;
    public Unbinder unbinder;
    public HomeActivity activity;

    public AirtimeCountryFragment() {

    }

    /**
     * rootView is dereferenced here, so this must only be called after onCreateView has assigned
     * it, or it throws NullPointerException. The presenter is a single shared instance built once
     * with the application context, so every instance of this fragment reuses it, including its
     * token field.
     */
    @Override
    public Presenter createPresenter() {
        Context context = rootView.getContext().getApplicationContext();
        if (CountryPresenterImpl.instance == null) {
            CountryPresenterImpl.instance = new CountryPresenterImpl(context);
        }
        return CountryPresenterImpl.instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_airtime_country, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views; etSearch and
        // countryRecycler are only usable between this call and that one.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException under any other host activity, and every view
        // callback below relies on this field.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load the airtime countries when the view is attached and the network is available
        CountryPresenterImpl presenter = (CountryPresenterImpl) this.presenter;
        // When no view is attached, nothing is requested and no loading dialog or error is shown.
        if (presenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                presenter.token = presenter.sessionManager.getAccessToken();
                // The dialog is shown before the token check, so the empty-token branch must hide
                // it again before it reports the error.
                Objects.requireNonNull(presenter.getView()).showLoading();
                if (!presenter.token.isEmpty()) {
                    // For a token "abc" the header value becomes "Bearer abc".
                    String authorization = "Bearer ".concat(presenter.token);
                    retrofit2.Call<CountryListResponse> call = ApiClient.getInstance().apiService.getAirtimeCountries(authorization);
                    // The listener holder is created lazily once and then reused for every later
                    // lookup.
                    if (CountryListenerHolder.instance == null) {
                        CountryListenerHolder.instance = new CountryListenerHolder();
                    }
                    CountryListenerHolder holder = CountryListenerHolder.instance;
                    call.enqueue(new CountryLookupCallback(holder, presenter));
                } else {
                    Objects.requireNonNull(presenter.getView()).hideLoading();
                    Objects.requireNonNull(presenter.getView()).showNetworkError();
                }
            } else {
                // No dialog was shown on this path, so only the error is reported, which also
                // backs out of the screen.
                Objects.requireNonNull(presenter.getView()).showNetworkError();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws IllegalStateException, so this must run once per onCreateView.
        unbinder.unbind();
    }

    @Override
    public void showCountries(CountryListResponse countryListResponse) {
        java.util.List<AirtimeCountry> countries = countryListResponse.responseBody.countries;
        // With an empty list, no adapter or search watcher is installed, so the list stays blank
        // and typing in the search box filters nothing.
        if (countries.size() != 0) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
            countryRecycler.setLayoutManager(layoutManager);
            final CountryAdapter activityAdapter = new CountryAdapter(rootView.getContext(),
                    countries, this);
            countryRecycler.setAdapter(activityAdapter);
            etSearch.addTextChangedListener(new CountrySearchWatcher(this, activityAdapter));
        }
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
    public void showError(String errorMessage) {
        // After the toast the screen is left by a back press, so the user never stays on an
        // unfilled list.
        activity.showShortErrorToast(errorMessage);
        activity.onBackPressed();
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showNetworkError() {
        // Unlike showError(), this also backs out of the screen.
        activity.showError();
        activity.onBackPressed();
    }

    @Override
    public void showSessionExpired() {
        activity.handleAuthError(activity);
    }
}
