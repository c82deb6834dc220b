/*
 * Lists the mobile-money payers for the country whose code arrives in the "ISO_CODE" argument.
 * onCreate reads the code, onActivityCreated asks CountryPresenterImpl to fetch, and the presenter
 * answers through the CountryView callbacks. Most of those callbacks forward to the host
 * HomeActivity for dialogs, toasts and snackbars. showCountry fills the RecyclerView with a
 * CountryAdapter, or leaves the screen when the payer list is empty.
 */
package com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_provider_selection;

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
import app.bank.country.list.CountryAdapter;
import app.bank.country.list.CountryPresenterImpl;
import app.bank.country.list.CountryView;
import app.model.cashpickup.Payer;
import app.model.cashpickup.PayerResponse;

import java.util.List;

public class MobileProviderSelectFragment extends MvpFragment implements CountryView, CountryAdapter.CountrySelectListener {


    @BindView(R.id.provider_recycler)
    public RecyclerView bankRecycler;

    public Unbinder unbinder;

    public View rootView;



    public HomeActivity homeActivity;


   /**
    * Stays empty when the fragment is created without arguments, and an empty code stops
    * onActivityCreated from fetching.
    */
   public String isoCode="";


    public MobileProviderSelectFragment() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The host must be a HomeActivity, or this cast throws ClassCastException; every
            // callback below uses this reference.
            homeActivity = (HomeActivity) getActivity();
           if (getArguments() != null) {
                isoCode = getArguments().getString("ISO_CODE");
            }
    }




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mobile_provider_select, container, false);
        unbinder = ButterKnife.bind(this, rootView);
    return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch runs only for a non-empty code, so with "" the list stays blank and no
        // callback fires.
        if(isoCode.length()>0)
            ((CountryPresenterImpl) presenter).fetchCountries(isoCode);

    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        homeActivity.hideKeyboard();
        unbinder.unbind();
    }



    @Override
    public void hideLoading() {
        homeActivity.dismissLoadingDialog();
    }


    @Override
    public void showError() {
        homeActivity.showError();
    }


    @Override
    public void showError(String error) {
        homeActivity.showErrorSnackbar(rootView, error);
    }

    @Override
    public void showEmptyState() {
        homeActivity.showError();
    }

    /**
     * Reads rootView, so this works only after onCreateView has run; the presenter gets the
     * application context rather than the activity.
     */
    @Override
    public Presenter createPresenter() {
        Context context = rootView.getContext().getApplicationContext();
        return CountryPresenterImpl.getInstance(context);
    }



    @Override
    public void showCountry(PayerResponse payerResponse){

        // responseBody must be non-null here. A null payer list changes nothing on screen. An
        // empty list shows a toast and pops back. Otherwise each payer becomes a row: with 3
        // payers, the adapter gets all 3 and this fragment as its CountrySelectListener.
        List<Payer> payers=payerResponse.responseBody.payers;
        if(payers!=null) {
            if (payers.size() != 0) {
                List<Payer> country = payerResponse.responseBody.payers;
                // A new layout manager and adapter are set on every call, so a later response
                // replaces the earlier list instead of adding to it.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
                bankRecycler.setLayoutManager(linearLayoutManager);
                CountryAdapter countryAdapter = new CountryAdapter(country, this);
                bankRecycler.setAdapter(countryAdapter);
            } else {
                homeActivity.showShortErrorToast(getString(R.string.no_supported_providers));
                homeActivity.onBackPressed();
            }
        }
    }









    @Override
    public void showProgress() {
        homeActivity.handleAuthError(homeActivity);
    }

    @Override
    public void showLoading() {

        homeActivity.showLoadingDialog(homeActivity);
    }
}
