/*
 * Shows the cash-pickup destination countries in a RecyclerView, with a search box that filters
 * them. When the activity is created, the fragment asks the shared CountryPresenter for an access
 * token and, when online, sends a bearer-authorized request for "CashPickup" countries. The result
 * is handed to a BankDetailsCallback together with the repository and the presenter.
 * onCountrySelected takes a CountriesResponse and builds the list and the filter. Loading, error
 * and empty states are passed on to the host HomeActivity. View fields are bound in onCreateView
 * and released in onDestroyView.
 */
package com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_country_selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.location.model.geo.TransferCountry;
import app.location.model.geo.CountriesResponse;
import app.core.main.network.client.ApiClient;
import app.wallet.cashpickup.BankDetailsCallback;
import app.wallet.cashpickup.CashPickupRepository;
import app.wallet.cashpickup.country.CountryAdapter;
import app.wallet.cashpickup.country.CountryPresenter;
import app.wallet.cashpickup.country.CountryViewCallbacks;
import app.util.NetworkUtils;
import retrofit2.Call;

import java.util.List;
import java.util.Objects;

public class CashCountryFragment extends MvpFragment implements CountryViewCallbacks, CountryAdapter.CountrySelectListener {

    /**
     * Set in onCreate by casting the host. Every view callback goes through it, so the fragment
     * must be hosted by a HomeActivity or the cast throws ClassCastException.
     */
    public HomeActivity activity;

    /**
     * Holds the binding made in onCreateView. onDestroyView releases it, which sets the bound view
     * fields back to null.
     */
    public Unbinder unbinder;

    public View rootView;

    @BindView(R.id.country_recycler)
    public RecyclerView countryRecycler;
    @BindView(R.id.txt_search)
    public CustomFontEditText etSearch;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (HomeActivity) getActivity(); // Activity Context
    }

    @Override public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_cash_country, container, false);

        //bind view...
        this.unbinder = ButterKnife.bind(this, this.rootView);

        return this.rootView;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //load the cash pickup countries...
        CountryPresenter presenter = (CountryPresenter) this.presenter;
        // If no view is attached to the presenter, nothing happens: no loading dialog, no request
        // and no empty state.
        if (presenter.isViewAttached()) {
            // Offline goes straight to the empty state. No loading dialog was shown, so there is
            // nothing to hide.
            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                // The token is read again on every load. If it is empty, no request is made and
                // the empty state is shown.
                presenter.token = presenter.client.getAccessToken();
                // The loading dialog opens before the token check, which is why the empty-token
                // branch below has to hide it again.
                Objects.requireNonNull(presenter.getView()).showLoading();
                if (!presenter.token.isEmpty()) {
                    String authorization = "Bearer ".concat(presenter.token);
                    // The second argument is the literal category "CashPickup". The request
                    // carries the header "Bearer " followed by the token.
                    Call<CountriesResponse> call = ApiClient.getInstance().countryApi.getCountries(authorization, "CashPickup");
                    CashPickupRepository repository = CashPickupRepository.getInstance();
                    // enqueue runs the request asynchronously, so this method returns at once. The
                    // callback gets the repository and the presenter to report the outcome.
                    call.enqueue(new BankDetailsCallback(repository, presenter));
                } else {
                    Objects.requireNonNull(presenter.getView()).hideLoading();
                    Objects.requireNonNull(presenter.getView()).showEmptyState();
                }
            } else {
                Objects.requireNonNull(presenter.getView()).showEmptyState();
            }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden before the views are unbound, while the activity reference is
        // still usable.
        this.activity.hideKeyboard();
        this.unbinder.unbind();
    }

    //region ============= CountryViewCallbacks callbacks ================

    @Override public Presenter createPresenter() {
        // Needs rootView, so this must run after onCreateView. One static presenter is shared by
        // every instance of this screen, and it keeps the application context.
        Context context = this.rootView.getContext().getApplicationContext();
        // Lazy creation: the first fragment creates the presenter, and later instances reuse the
        // same static one.
        if (CountryPresenter.instance == null) {
            CountryPresenter.instance = new CountryPresenter(context);
        }
        return CountryPresenter.instance;
    }

    @Override public void hideLoading() {
        this.activity.dismissLoadingDialog();
    }

    @Override public void showLoading() {
        this.activity.showLoadingDialog(this.activity);
    }

    @Override public void dismissProgress() {
        // An auth-related dismissal is delegated to the activity's auth error handling rather than
        // only closing a dialog.
        this.activity.handleAuthError(this.activity);
    }

    @Override public void showError() {
        this.activity.showError();
    }

    @Override public void showError(String error) {
        this.activity.showErrorSnackbar(this.rootView, error);
    }

    /**
     * An empty result shows the generic error and then leaves this screen, because a country list
     * with nothing in it cannot be used.
     */
    @Override public void showEmptyState() {
        this.activity.showError();
        this.activity.popBackStackOrFinish();
    }

    @Override public void onCountrySelected(CountriesResponse body) {
        // A null responseBody leaves the recycler as it is and shows nothing.
        if (body.responseBody != null) {
            List<TransferCountry> countries = body.responseBody.countries;
            // An empty list also leaves the recycler without an adapter, so the search box filters
            // nothing.
            if (countries.size() != 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.rootView.getContext());
                this.countryRecycler.setLayoutManager(layoutManager);
                //instantiate the adapter with the countries...
                final CountryAdapter countryAdapter = new CountryAdapter(this.rootView.getContext(), countries, this);
                this.countryRecycler.setAdapter(countryAdapter);

                etSearch.addTextChangedListener(new TextWatcher() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each change passes the whole current text to the adapter's filter. After
                        // the box is cleared, the empty string is passed.
                        String newText = s.toString();
                        countryAdapter.getFilter().filter(newText);
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

            }
        }
    }
    //endregion

    //region =========== Button Events ==============

    @OnClick(R.id.img_close)
    void setImageClose() {
        //back...
        Objects.requireNonNull(this.getActivity()).onBackPressed();
    }

    //endregion

}
