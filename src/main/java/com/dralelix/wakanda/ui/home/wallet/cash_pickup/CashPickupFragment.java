/*
 * Runs the cash pickup form. The user picks a destination country, a payout provider and an
 * amount. The chosen country and provider arrive as sticky EventBus events and are kept in fields.
 * The fragment is registered on the bus only between onStart and onStop, so a selection posted
 * while it is stopped waits as a sticky event until it starts again. When next is tapped, the view
 * binding reads these fields and drives the shared presenter, which reports back through the
 * BankDetailsView methods. A response with a body then moves on to CashProceedFragment.
 */
package com.dralelix.wakanda.ui.home.wallet.cash_pickup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.location.model.LocationGeoHolder;
import app.location.model.LocationMapHolder;
import app.location.model.geo.TransferCountry;
import app.model.cashpickup.Payer;
import transfer.amount.TransactionResponse;
import app.wallet.cashpickup.BankDetailsPresenterImpl;
import app.wallet.cashpickup.BankDetailsView;

@SuppressWarnings({"JavaDoc","unused"})
public class CashPickupFragment extends MvpFragment implements BankDetailsView {

    public static String TAG = CashPickupFragment.class.getSimpleName();
    public Unbinder unbinder;

    @BindView(R.id.provider_country) public CustomFontTextView txtProviderCountry;
    @BindView(R.id.provider_selection) public CustomFontTextView txtProviderName;
    @BindView(R.id.et_amount) public CustomFontEditText etAmount;

    public HomeActivity activity;

    // Country from the last LocationMapHolder event, null until one arrives; its isoCodeAlpha3 is
    // read by the provider and next click handlers.
    public TransferCountry country;
    // Payer from the last LocationGeoHolder event; while it is null the next handler sends no
    // request and shows no message.
    public Payer provider;

    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The host activity is cached because every view callback and click handler calls
        // HomeActivity methods on it; the cast throws ClassCastException under any other activity.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cash_pickup, container, false);
        // ButterKnife.bind builds CashPickupFragment_ViewBinding, which fills the three view
        // fields and attaches the click handlers; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.hideKeyboard();
        // Nulls the view fields and detaches the listeners; a second unbind throws, so it must
        // pair with exactly one bind.
        unbinder.unbind();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMobileCountryClickEvent(LocationMapHolder event) {
        // Reads the event back from the sticky store instead of using the parameter, so an event
        // already removed by an earlier delivery yields null and changes nothing.
        LocationMapHolder stickyEvent = EventBus.getDefault().getStickyEvent(LocationMapHolder.class);

        if (stickyEvent != null) {
            country = stickyEvent.geo;
            txtProviderCountry.setText(country.name);
            // A new country resets the provider label to the choose text, which the click handlers
            // treat as no provider chosen.
            txtProviderName.setText(getString(R.string.choose));
        }

        activity.hideKeyboard();

        if (stickyEvent!= null) {
            // Removing the event stops it being delivered again on the next register in onStart.
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCashSelectEvent(LocationGeoHolder event) {
        LocationGeoHolder stickyEvent = EventBus.getDefault().getStickyEvent(LocationGeoHolder.class);

        if (stickyEvent != null) {
            // This payer's id is later sent as payer_id.
            provider = stickyEvent.geoArea;
            txtProviderName.setText(provider.name);
        }

        activity.hideKeyboard();

        if (stickyEvent!= null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so this must run only after onCreateView. Every CashPickupFragment
        // shares one static presenter, built with the application context.
        Context context = rootView.getContext().getApplicationContext();
        // Shared presenter, created on first use
        if (BankDetailsPresenterImpl.instance == null) {
            BankDetailsPresenterImpl.instance = new BankDetailsPresenterImpl(context);
        }
        return BankDetailsPresenterImpl.instance;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any sticky LocationMapHolder or LocationGeoHolder event still
        // stored, on the main thread, so the views are bound when the handlers write to them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void showErrorMessage(String message) {
        activity.showErrorSnackbar(rootView, message);
    }

    @Override
    public void showLoading() {

        activity.showLoadingDialog(activity);
    }

    @Override
    public void hideLoading() {

        activity.dismissLoadingDialog();
    }

    @Override
    public void showError() {

        activity.showError();
    }

    @Override
    public void showNetworkError() {

        // Network failures show the same generic activity error as showError.
        activity.showError();
    }

    @Override
    public void showUnauthorized() {

        activity.handleAuthError(activity);
    }

    @Override
    public void showDetails(TransactionResponse response) {


        // Moves on only when the response has a body; otherwise the form stays as it is.
        if (response.responseBody != null) {

            response.responseBody.amount.toString();

            CashProceedFragment fragment = new CashProceedFragment();
            Bundle bundle = new Bundle();
            // CashProceedFragment.onCreate reads the response back under this same package-name
            // key.
            bundle.putParcelable("com.dralelix.wakanda.ui.home.wallet.cash_pickup", response);
            activity.openFragment(fragment, bundle);
        }
    }
}
