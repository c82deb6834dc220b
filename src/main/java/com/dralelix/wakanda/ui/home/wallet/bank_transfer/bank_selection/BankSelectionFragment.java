/*
 * Lists the banks that accept transfers to one country, chosen by an ISO code passed in the
 * fragment arguments. After the view exists, onActivityCreated uses the presenter's context,
 * storage and token to build an authorized payers request, then enqueues it with a
 * BankSelectionCallback that holds a single shared BankSelectionHost and the presenter. The view
 * methods implemented here, chiefly showCountries, either fill the recycler with the payers or
 * pass loading, error and auth states on to the HomeActivity.
 */
package com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_selection;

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

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.core.main.network.client.ApiClient;
import app.model.cashpickup.Payer;
import app.model.cashpickup.PayerResponse;
import app.wallet.banktransfer.base.selection.BankCountryAdapter;
import app.wallet.banktransfer.base.selection.BankSelectionCallback;
import app.wallet.banktransfer.base.selection.BankSelectionHost;
import app.wallet.banktransfer.base.selection.BankSelectionPresenterImpl;
import app.wallet.banktransfer.base.selection.BankSelectionView;
import app.util.NetworkUtils;
import retrofit2.Call;

import java.util.List;
import java.util.Objects;

public class BankSelectionFragment extends MvpFragment implements BankSelectionView, BankCountryAdapter.OnCountryClickListener {

    /**
     * Set by BankSelectionFragment_ViewBinding when ButterKnife binds, and set back to null when
     * it unbinds.
     */
    @BindView(R.id.bank_recycler)
    public RecyclerView bankRecycler;
    public View rootView;
    public HomeActivity activity;
    public Unbinder unbinder;
    /**
     * Stays empty when no arguments are given, and then onActivityCreated sends no request.
     */
    public String isoCode = "";

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so this must run after onCreateView. The presenter is one shared static
        // instance, built with the application context when a fragment first asks.
        Context context = rootView.getContext().getApplicationContext();
        if(BankSelectionPresenterImpl.instance == null) {
            BankSelectionPresenterImpl.instance = new BankSelectionPresenterImpl(context);
        }
        return BankSelectionPresenterImpl.instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a HomeActivity, or this cast throws; every view callback below forwards
        // to this field.
        activity = (HomeActivity) getActivity();
        if (getArguments() != null) {
            isoCode = getArguments().getString("ISO_CODE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bank_selection, container, false);
        // ButterKnife.bind finds BankSelectionFragment_ViewBinding by name and runs its
        // constructor; the returned Unbinder is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears bankRecycler and the close listener; calling this a second time throws
        // IllegalStateException from the binding.
        unbinder.unbind();
    }


    /*
        Requests the banks supported for the selected country, if one was given
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty code skips the request entirely, so the list stays empty and no loading dialog
        // appears.
        if(isoCode.length() > 0) {
            // The presenter field comes from MvpFragment; the cast holds because createPresenter
            // here only ever returns a BankSelectionPresenterImpl.
            BankSelectionPresenterImpl bankPresenter = (BankSelectionPresenterImpl) presenter;
            // If the view is not attached, nothing is requested and the user gets no feedback.
            if (bankPresenter.isViewAttached()) {
                // When isNetworkAvailable returns false, the view is told the network is unavailable instead.
                if (NetworkUtils.isNetworkAvailable(bankPresenter.context)) {
                    bankPresenter.token = bankPresenter.storage.getAccessToken();
                    // Loading is shown before the token is checked, so the empty-token branch has
                    // to hide it again.
                    Objects.requireNonNull(bankPresenter.getView()).showLoading();
                    if (!bankPresenter.token.isEmpty()) {
                        // For a stored token "abc" this yields the header value "Bearer abc".
                        String authorization = "Bearer ".concat(bankPresenter.token);
                        // Passes the literal "BankAccount" together with the country code taken
                        // from the arguments.
                        Call<PayerResponse> call = ApiClient.getInstance().apiService.getPayers(authorization, "BankAccount", isoCode);
                        if (BankSelectionHost.instance == null) {
                            BankSelectionHost.instance = new BankSelectionHost();
                        }
                        BankSelectionHost interactor = BankSelectionHost.instance;
                        // The enqueued call is asynchronous, so this method returns before any
                        // result arrives.
                        call.enqueue(new BankSelectionCallback(interactor, bankPresenter));
                    } else {
                        // A missing token is reported as a network error, not as an auth failure.
                        Objects.requireNonNull(bankPresenter.getView()).hideLoading();
                        Objects.requireNonNull(bankPresenter.getView()).showNetworkError();
                    }
                } else {
                    Objects.requireNonNull(bankPresenter.getView()).showNetworkError();
                }
            }
        }
    }

    /*
        Shows the list of banks supported in the specified country
     */
    @Override
    public void showCountries(PayerResponse payerResponse) {
        // A null payers list does nothing here, and the recycler stays as it was.
        if (payerResponse.responseBody.payers != null) {
            if (payerResponse.responseBody.payers.size() != 0) {
                List<Payer> payers = payerResponse.responseBody.payers;
                // The layout manager and adapter are rebuilt on each call, so a repeated response
                // replaces the whole list.
                LinearLayoutManager layoutManager  = new LinearLayoutManager(rootView.getContext());
                bankRecycler.setLayoutManager(layoutManager);
                // This fragment is passed as the adapter's OnCountryClickListener.
                BankCountryAdapter recyclerAdapter = new BankCountryAdapter(payers, this);
                bankRecycler.setAdapter(recyclerAdapter);
            }  else {
                // An empty list shows a toast and then leaves this screen through the activity's
                // back handling.
                activity.showShortErrorToast(getString(R.string.no_banks_supported));
                activity.onBackPressed();
            }


        }
    }


    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        activity.showShortErrorToast(errorMessage);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showNetworkError() {
        // Shows the same generic error as showError, with no separate network message.
        activity.showError();
    }

    @Override
    public void showUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog(activity);
    }
}
