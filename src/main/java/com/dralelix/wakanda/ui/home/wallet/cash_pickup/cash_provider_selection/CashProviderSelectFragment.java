/*
 * Shows the cash pickup providers for one country as a list inside its host HomeActivity. onCreate
 * reads the country code from the ISO_CODE argument. Once the activity exists, onActivityCreated
 * requests CashPickup payers from ReportApi with a bearer token taken from the shared
 * ProviderPresenter, and onPayersLoaded fills the recycler from a PayerResponse. Loading, error
 * and auth callbacks all pass straight to HomeActivity. The presenter is one static instance,
 * which onDestroy clears.
 */
package com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_provider_selection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.model.cashpickup.Payer;
import app.model.cashpickup.PayerResponse;
import app.network.api2.ReportApi;
import app.wallet.cashpickup.BankListCallback;
import app.wallet.cashpickup.CashPickupRepository;
import app.ui.cashpickup.providers.ProviderAdapter;
import app.ui.cashpickup.providers.ProviderPresenter;
import app.ui.cashpickup.providers.ProviderViewCallbacks;
import app.util.NetworkUtils;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;

/**
 * Acts as the presenter's view through ProviderViewCallbacks, and passes itself to ProviderAdapter
 * as its listener.
 */
public class CashProviderSelectFragment extends MvpFragment implements ProviderViewCallbacks, ProviderAdapter.ProviderSelectListener {

    @BindView(R.id.provider_recycler)
    public RecyclerView cashRecycler;
    /**
     * Set in onCreate by casting getActivity(), so the host must be a HomeActivity; every UI
     * callback goes through it.
     */
    public HomeActivity activity;
    public Unbinder unbinder;
    public View rootView;
    /**
     * Stays empty until onCreate reads the argument, and while it is empty onActivityCreated sends
     * no request.
     */
    public String isoCode = "";

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showError(String errMsg) {
        activity.showErrorSnackbar(rootView, errMsg);
    }

    @Override
    public void showNetworkError() {
        activity.showError();
    }

    /**
     * A null list does nothing. An empty list shows a toast and leaves through onBackPressed, so
     * no empty picker is shown. Otherwise each call sets a new vertical LinearLayoutManager and
     * ProviderAdapter, which replace any earlier list.
     */
    @Override
    public void onPayersLoaded(PayerResponse payers) {
        List<Payer> payersList = payers.responseBody.payers;
        if(payersList != null){
            if(payersList.size() != 0){
                List<Payer> providers = payers.responseBody.payers;
                LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
                cashRecycler.setLayoutManager(layoutManager);
                ProviderAdapter cashAdapter = new ProviderAdapter(providers, this);
                cashRecycler.setAdapter(cashAdapter);
            }else{
                activity.showShortErrorToast(getString(R.string.no_supported_providers));
                activity.onBackPressed();
            }
        }

    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(isoCode.length() > 0){
            ProviderPresenter providerPresenter = (ProviderPresenter) presenter;
            // Payers are only requested while the view is attached and a session token exists
            if (providerPresenter.isViewAttached()) {
                if (NetworkUtils.isNetworkAvailable(providerPresenter.context)) {
                    providerPresenter.token = providerPresenter.client.getAccessToken();
                    // Loading is shown before the token check, so the empty-token branch has to
                    // hide it again.
                    Objects.requireNonNull(providerPresenter.getView()).showLoading();
                    if (!providerPresenter.token.isEmpty()) {
                        String authorization = "Bearer ".concat(providerPresenter.token);
                        // The type is fixed to CashPickup and filtered by isoCode. enqueue runs
                        // the call asynchronously, and BankListCallback, given the repository and
                        // the presenter, handles the reply.
                        Call<PayerResponse> call = ReportApi.getInstance().service.getPayers(authorization, "CashPickup", isoCode);
                        CashPickupRepository repository = CashPickupRepository.getInstance();
                        call.enqueue(new BankListCallback(repository, providerPresenter));
                    } else {
                        Objects.requireNonNull(providerPresenter.getView()).hideLoading();
                        Objects.requireNonNull(providerPresenter.getView()).showNetworkError();
                    }
                } else {
                    Objects.requireNonNull(providerPresenter.getView()).showNetworkError();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        if (getArguments() != null) {
            isoCode = getArguments().getString("ISO_CODE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cash, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.hideKeyboard();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared instance makes the next createPresenter build a new presenter with
        // its own context instead of reusing this one.
        ProviderPresenter.instance = null;
    }

    @Override
    public Presenter createPresenter() {
        // Reads rootView, which only onCreateView sets, so this must run after the view is
        // inflated.
        Context context = rootView.getContext();
        // Only the first call creates the presenter. Later fragments reuse it along with the
        // context it was built with, until a fragment is destroyed.
        if (ProviderPresenter.instance == null) {
            ProviderPresenter.instance = new ProviderPresenter(context);
        }
        return ProviderPresenter.instance;
    }

    /**
     * Hands off to the activity's auth error handling instead of only hiding progress.
     */
    @Override
    public void dismissProgress() {
        activity.handleAuthError(activity);
    }
}
