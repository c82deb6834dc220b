/*
 * Collects the amount, destination country and mobile-wallet provider for a transfer. Country and
 * provider arrive as sticky EventBus events posted by picker fragments. The fragment registers in
 * onStart and unregisters in onStop, so events posted while a picker is on top are delivered when
 * this screen starts again. The next button, wired in the binding class, sends the request through
 * the shared TransferPresenter. showTransferResult then opens MobileProceedFragment with the
 * returned TransactionResponse.
 */
package com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_country_selection.MobileCountryFragment;
import com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_provider_selection.MobileProviderSelectFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.location.model.GeoAreaRequest;
import app.location.model.GeoRequest;
import app.location.model.geo.TransferCountry;
import app.model.cashpickup.Payer;
import transfer.amount.TransactionResponse;
import app.wallet.transfer.TransferPresenter;
import app.wallet.transfer.TransferView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MobileTransferFragment extends MvpFragment implements TransferView {

    public static String TAG = MobileTransferFragment.class.getSimpleName();
    @BindView(R.id.provider_country)
    public CustomFontTextView txtProviderCountry;
    @BindView(R.id.provider_selection)
    public CustomFontTextView txtProviderName;
    @BindView(R.id.et_amount)
    public CustomFontEditText etAmount;
    public HomeActivity activity;
    public View rootView;
    public Unbinder unbinder;
    /**
     * Set from the country event. Its isoCodeAlpha3 goes to the provider picker and into the
     * transfer request.
     */
    public TransferCountry selectedCountry;
    /**
     * Set from the provider event; its id is sent as payer_id.
     */
    public Payer selectedProvider;


    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(String message) {
        activity.showErrorSnackbar(rootView, message);
    }

    /**
     * called when session login expires
     */
    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void onNetworkFailure() {
        activity.showError();
    }

    /**
     * Opens the quote screen only when the response has a body, and a body-less response leaves
     * this screen as it is. The bundle key must match the one MobileProceedFragment reads.
     */
    @Override
    public void showTransferResult(TransactionResponse response) {
        if (response.responseBody != null) {
            MobileProceedFragment fragment = new MobileProceedFragment();
            Bundle b = new Bundle();
            b.putParcelable("com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer", response);
            activity.openFragment(fragment, b);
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

    /**
     * Caches the host, which must be a HomeActivity for the cast to succeed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mobile_transfer, container,
                false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Hides the keyboard through the activity, then clears the bound views and listeners.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.hideKeyboard();
        unbinder.unbind();
    }

    /**
     * Opens the country picker only once an amount is typed; an empty field gives an error toast
     * instead.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.card_choose_country)
    public void setCardBankCountry() {
        if (etAmount.getText().length() != 0) {
            MobileCountryFragment fragment = new MobileCountryFragment();
            activity.openFragment(fragment, null);
        } else {
            activity.showShortErrorToast(getString(R.string.enter_amount_to_transfer));
        }
    }

    /**
     * Reads the sticky event from the bus rather than using the parameter, then removes it so the
     * same country is not delivered again at the next register in onStart. Choosing a country
     * resets the provider label to the choose text, so the next button demands a fresh provider
     * for that country.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMobileCountryClickEvent(GeoRequest request) {
        GeoRequest SModel = EventBus.getDefault().getStickyEvent(GeoRequest.class);
        if (SModel != null) {
            selectedCountry = SModel.geo;
            txtProviderCountry.setText(selectedCountry.name);
            txtProviderName.setText(getString(R.string.choose));
        }
        if (SModel != null) {
            EventBus.getDefault().removeStickyEvent(SModel);
        }
        activity.hideKeyboard();

    }

    /**
     * Same pattern for the provider: copy the sticky GeoAreaRequest, show its name, then remove it
     * so it is not replayed. Both handlers run on the main thread because they update views.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMobileSelectEvent(GeoAreaRequest request) {
        GeoAreaRequest auth = EventBus.getDefault().getStickyEvent(GeoAreaRequest.class);
        if (auth != null) {
            selectedProvider = auth.geoArea;
            txtProviderName.setText(selectedProvider.name);
        }
        if (auth != null) {
            EventBus.getDefault().removeStickyEvent(auth);
        }
        activity.hideKeyboard();
    }

    /**
     * Registering here delivers any sticky country or provider event left by a picker as soon as
     * the screen starts again.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the provider picker for the selected country's ISO alpha-3 code. The guard only
     * catches a missing country while the label still shows the choose text.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.frame_choose_provider)
    public void setCardBankName() {
        if (txtProviderCountry.getText().equals(getString(R.string.choose))) {
            activity.showShortErrorToast(getString(R.string.select_bank_country));
        } else {
            MobileProviderSelectFragment fragment = new MobileProviderSelectFragment();
            Bundle b = new Bundle();
            b.putString("ISO_CODE", selectedCountry.isoCodeAlpha3);
            activity.openFragment(fragment, b);

        }

    }


    /**
     * Reads rootView, so it must run after onCreateView.
     */
    @Override
    public Presenter createPresenter() {
        Context context = rootView.getContext().getApplicationContext();
        // One TransferPresenter is shared across fragment instances. It keeps the application
        // context, which outlives any single activity.
        if (TransferPresenter.instance == null) {
            TransferPresenter.instance = new TransferPresenter(context);
        }
        return TransferPresenter.instance;

    }
}
