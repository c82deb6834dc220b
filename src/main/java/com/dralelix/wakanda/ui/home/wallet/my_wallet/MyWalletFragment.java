/*
 * Shows the user's wallet: name, balances, account number and currency, with buttons that open
 * pay, scan, history, currency and load screens. After the activity is created, WalletPresenter
 * fetches the wallet; showWallet fills the views, copies account data to the parent
 * WalletMainFragment and the stored LocationInfo, then asks the activity for location permission.
 * A sticky LocationEvent on EventBus triggers fetchBalance with that location. showBalance enables
 * Pay, ends location updates and may start the walkthrough. The swipe-refresh spinner marks a
 * running load, and every result or error callback turns it off through showLoading.
 */
package com.dralelix.wakanda.ui.home.wallet.my_wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.WalletMainFragment;
import com.dralelix.wakanda.ui.home.wallet.currencies.CurrencyFragment;
import com.dralelix.wakanda.ui.home.wallet.my_wallet.load_wallet.LoadWalletFragment;
import com.dralelix.wakanda.ui.home.wallet.pay_money.PayMoneyfragment;
import com.dralelix.wakanda.ui.home.wallet.pay_money.read_qr.ScanQrFragment;
import com.dralelix.wakanda.ui.home.wallet.transaction_history.WalletHistoryFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.data.api.GenericResponse;
import app.location.model.Location2;
import app.location.model.LocationEvent;
import app.model.misc.BadgeMarker;
import app.model.misc.ChatMarker;
import app.wallet.TransactionResponse;
import app.wallet.WalletAccount;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.wallet.presenter.WalletPresenter;
import app.wallet.presenter.WalletTutorialPresenter;
import app.wallet.presenter.WalletView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This is the main Home page of the wallet.
 */

public class MyWalletFragment extends MvpFragment implements WalletView {
    @BindView(R.id.swipe_container)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txt_available_balance)
    public CustomFontTextView txtAvailableBalance;
    @BindView(R.id.txt_current_balance)
    public CustomFontTextView txtCurrentBalance;
    @BindView(R.id.txt_account_number)
    public CustomFontTextView txtAccountNumber;
    public View rootView;
    public Unbinder unbinder;
    public HomeActivity homeActivity;
    @BindView(R.id.text_currency_symbol)
    public CustomFontTextView txtCurrencySymbol;
    @BindView(R.id.main_scroll_view)
    public ScrollView mainScrollView;
    @BindView(R.id.img_pay)
    public ImageView imagePay;
    @BindView(R.id.txt_user_name)
    public CustomFontTextView txtUserName;

    @BindView(R.id.img_scan_qr)
    public ImageView imageScanQr;
    public static String TAG = MyWalletFragment.class.getSimpleName();
    public UserRepository userRepository;
    @BindView(R.id.manage_text)
    public CustomFontTextView textCopy;
    @BindView(R.id.transaction_text)
    public CustomFontTextView textTransaction;

    @BindView(R.id.upgrade_text)
    public CustomFontTextView upgradeTxt;
    /**
     * Set true when a LocationEvent is handled.
     */
    public Boolean locationSelected=false;
    /**
     * Set true once showBalance has run.
     */
    public Boolean walletLoaded=false;


    public MyWalletFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle simpleBundle) {
        rootView = inflater.inflate(R.layout.fragment_my_wallet_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Pay stays disabled until showBalance enables it, so it cannot be used before a balance
        // has arrived.
        imagePay.setEnabled(false);
        // A pull-to-refresh fetches the wallet again; the spinner is set on explicitly, and a
        // later callback turns it off.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
              ((WalletPresenter)presenter).fetchWallet();
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The spinner is turned on before the first fetch so it shows while the wallet loads.
        swipeRefreshLayout.setRefreshing(true);
        ((WalletPresenter) presenter).fetchWallet();

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }


    /**
     * Despite its name, this turns the spinner off; the result and error callbacks call it to end
     * a load.
     */
    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showWalletError() {
        homeActivity.showError();
        showLoading();
    }


    @Override
    public void showWallet(TransactionResponse transactionResponse) {
        // With no wallet in the response, only the spinner is stopped and no fields change.
        WalletAccount wakandaWallet=transactionResponse.wakandaWallet;
        if(wakandaWallet!=null) {
            txtUserName.setText(wakandaWallet.name);
            // The symbol is joined straight to the amount with no space, so a symbol "€" and a
            // balance "10.00" show as "€10.00".
            txtAvailableBalance.setText(wakandaWallet.currencySymbol + wakandaWallet.availableBalance);
            txtCurrentBalance.setText(wakandaWallet.currencySymbol + wakandaWallet.currentBalance);
            txtAccountNumber.setText(wakandaWallet.accountNumber);
            txtCurrencySymbol.setText(wakandaWallet.currencyAbbreviation);
            // Null when this fragment is not nested in another, in which case the parent's account
            // fields are not updated.
            WalletMainFragment myWalletMainFragment = (WalletMainFragment) getParentFragment();
            if (myWalletMainFragment != null) {
                myWalletMainFragment.accountNumber = wakandaWallet.accountNumber;
                myWalletMainFragment.accountName = wakandaWallet.name;
            }
            // getUser must return a record here; its currency and account fields are overwritten
            // and it is saved back, so other screens reading UserRepository see this wallet's
            // values.
            userRepository = new UserRepository(rootView.getContext());
            LocationInfo locationInfo = userRepository.getUser();
            locationInfo.primaryCurrency=wakandaWallet.currencyAbbreviation;
            locationInfo.primaryCurrencySymbol=wakandaWallet.currencySymbol;
            locationInfo.accountNumber=wakandaWallet.accountNumber;
            userRepository.updateUser(locationInfo);
            // Location permission is requested only after the wallet is shown, with this class's
            // simple name as the tag.
            homeActivity.requestLocationPermission(MyWalletFragment.class.getSimpleName());
        }else {
            showLoading();
        }
    }

    @Override
    public void showNetworkError() {
        showLoading();
        homeActivity.showError();
    }

    /**
     * Runs after a balance arrives, and ends location tracking, because the location needed for
     * fetchBalance has already been used.
     */
    @Override
    public void showBalance(GenericResponse genericResponse) {
        imagePay.setEnabled(true);
        walletLoaded=true;
        if(homeActivity.fusedLocationClient!=null && homeActivity.locationCallback!=null){
            homeActivity.fusedLocationClient.removeLocationUpdates(homeActivity.locationCallback);
        }
        if(homeActivity.googleApiClient!=null){
            homeActivity.googleApiClient.disconnect();
        }
        // Stays null if the encrypted preferences cannot be built, and the null case skips the
        // walkthrough.
        SharedPreferences encryptedPreferences=null;
        Context context=rootView.getContext();
        try {
            // The master key is AES256-GCM, and the file named by WAKANDA_HELP_PREFERENCE uses
            // AES256-SIV for keys and AES256-GCM for values; a GeneralSecurityException or
            // IOException is only logged.
            MasterKey mainKey = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
             encryptedPreferences = EncryptedSharedPreferences.create(context, AppConstants.WAKANDA_HELP_PREFERENCE, mainKey,EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            encryptedPreferences.edit().apply();

        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }

          // Defaults to false, so the walkthrough runs on every balance load until true is stored
          // under this key; it is skipped when the preferences could not be opened.
          boolean walletInfoShown=encryptedPreferences==null || encryptedPreferences.getBoolean("wallet_info_shown",false);
            // First-run walkthrough of the wallet screen
            if(!walletInfoShown) {
                // Seven targets are each styled the same way, with no shadow, a tinted target,
                // white text and a blue outer circle, and are shown one after another.
                TapTargetSequence tutorialSequence = new TapTargetSequence(homeActivity);
                TapTarget textAvailableBalance = TapTarget.forView(rootView.findViewById(R.id.txt_available_balance),
                        getString(R.string.available_balance), getString(R.string.available_balance_help));
                textAvailableBalance.drawShadow(false);
                textAvailableBalance.tintTarget(true);
                textAvailableBalance.dimColor(R.color.black);
                textAvailableBalance.titleTextColor(R.color.wak_white);
                textAvailableBalance.descriptionTextColor(R.color.wak_white);
                textAvailableBalance.outerCircleColor(R.color.wak_blue);
                TapTarget textCurrentBalance = TapTarget.forView(rootView.findViewById(R.id.txt_current_balance),
                        getString(R.string.current_balance), getString(R.string.current_balance_help));
                textCurrentBalance.drawShadow(false);
                textCurrentBalance.tintTarget(true);
                textCurrentBalance.dimColor(R.color.black);
                textCurrentBalance.titleTextColor(R.color.wak_white);
                textCurrentBalance.descriptionTextColor(R.color.wak_white);
                textCurrentBalance.outerCircleColor(R.color.wak_blue);
                TapTarget textPrimaryCurrency = TapTarget.forView(rootView.findViewById(R.id.text_currency_symbol),
                        getString(R.string.primary_currency), getString(R.string.primary_currency_help));
                textPrimaryCurrency.drawShadow(false);
                textPrimaryCurrency.tintTarget(true);
                textPrimaryCurrency.dimColor(R.color.black);
                textPrimaryCurrency.titleTextColor(R.color.wak_white);
                textPrimaryCurrency.descriptionTextColor(R.color.wak_white);
                textPrimaryCurrency.outerCircleColor(R.color.wak_blue);
                TapTarget textManageCurrency = TapTarget.forView(rootView.findViewById(R.id.manage_text),
                        getString(R.string.manage_currency), getString(R.string.manage_currency_help));
                textManageCurrency.drawShadow(false);
                textManageCurrency.tintTarget(true);
                textManageCurrency.dimColor(R.color.black);
                textManageCurrency.titleTextColor(R.color.wak_white);
                textManageCurrency.descriptionTextColor(R.color.wak_white);
                textManageCurrency.outerCircleColor(R.color.wak_blue);
                TapTarget textPay = TapTarget.forView(rootView.findViewById(R.id.img_pay),
                        getString(R.string.pay), getString(R.string.pay_description));
                textPay.drawShadow(false);
                textPay.tintTarget(true);
                textPay.dimColor(R.color.black);
                textPay.titleTextColor(R.color.wak_white);
                textPay.descriptionTextColor(R.color.wak_white);
                textPay.outerCircleColor(R.color.wak_blue);
                TapTarget textLoadMoney = TapTarget.forView(rootView.findViewById(R.id.img_load),
                        getString(R.string.load_money), getString(R.string.load_money_help));
                textLoadMoney.drawShadow(false);
                textLoadMoney.tintTarget(true);
                textLoadMoney.dimColor(R.color.black);
                textLoadMoney.titleTextColor(R.color.wak_white);
                textLoadMoney.descriptionTextColor(R.color.wak_white);
                textLoadMoney.outerCircleColor(R.color.wak_blue);
                TapTarget textScanQr = TapTarget.forView(rootView.findViewById(R.id.img_scan_qr),
                        getString(R.string.scan_qr), getString(R.string.scan_qr_help));
                textScanQr.drawShadow(false);
                textScanQr.tintTarget(true);
                textScanQr.dimColor(R.color.black);
                textScanQr.titleTextColor(R.color.wak_white);
                textScanQr.descriptionTextColor(R.color.wak_white);
                textScanQr.outerCircleColor(R.color.wak_blue);
                // This order sets the walkthrough order: the two balances, the currency, manage
                // currency, then pay, load and scan.
                tutorialSequence.targets(textAvailableBalance, textCurrentBalance, textPrimaryCurrency, textManageCurrency,
                        textPay, textLoadMoney, textScanQr);

                tutorialSequence.listener(new WalletTutorialPresenter(this));

                tutorialSequence.start();
            }
        // The spinner stops whether or not the walkthrough starts.
        showLoading();
    }

    @Override
    public void showError() {
        showLoading();
        swipeRefreshLayout.setRefreshing(false);
        homeActivity.showError();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        homeActivity.showShortErrorToast(errorMessage);
        showLoading();
    }

    /**
     * Unlike the other error callbacks, this one also leaves the wallet screen after the toast.
     */
    @Override
    public void showApiError(String message) {
        showLoading();
        homeActivity.showShortErrorToast(message);
        homeActivity.onBackPressed();
    }

    /**
     * Forwards to the activity's auth-error handling.
     */
    @Override
    public void showProgress() {
        homeActivity.handleAuthError(homeActivity);
    }

    /**
     * Turns the spinner on, the opposite of showLoading.
     */
    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Handlers bound by MyWalletFragment_ViewBinding. Each sub-screen opens over the wallet in the
     * activity's frame_container, with a back stack entry.
     */
    public void onUpgradeClick(View view) {
        homeActivity.openUpgradeAccount();
    }

    public void onCopyClicked(View view) {
        // Copies whatever the account view shows at the moment, under the clip label
        // "account_number"; if no clipboard service is returned, nothing is copied and no toast
        // appears.
        ClipboardManager clipboard = (ClipboardManager) rootView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("account_number", txtAccountNumber.getText().toString()));
            homeActivity.showShortSuccessToast(getString(R.string.copied));
        }
    }

    public void onPayClicked(View view) {
        homeActivity.openFragment(new PayMoneyfragment());
    }

    public void onScanQrClicked(View view) {
        homeActivity.openFragment(new ScanQrFragment());
    }

    public void onTransactionClicked(View view) {
        homeActivity.openFragment(new WalletHistoryFragment());
    }

    public void onManageClick(View view) {
        homeActivity.openFragment(new CurrencyFragment());
    }

    public void onLoadMoney(View view) {
        homeActivity.openFragment(new LoadWalletFragment());
    }

    @Override
    public Presenter createPresenter() {
        // Uses the activity rather than rootView, so the presenter can be built before
        // onCreateView.
        FragmentActivity context=getActivity();
        return WalletPresenter.getInstance(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop. Because the subscribers are sticky,
        // EventBus delivers any stored BadgeMarker, ChatMarker or LocationEvent as soon as this
        // runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume(){
        super.onResume();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWalletRefreshEvent(BadgeMarker badgeMarker) {
        // Works on the value from EventBus.getDefault().getStickyEvent(...), not on the parameter, and does nothing when
        // that is null; otherwise the wallet is reloaded.
        BadgeMarker getBadgeMarker = EventBus.getDefault().getStickyEvent(BadgeMarker.class);
        if (getBadgeMarker != null) {
            ((WalletPresenter)presenter).fetchWallet();
            // Removing the sticky event keeps the next registration from reloading the wallet
            // again.
            EventBus.getDefault().removeStickyEvent(getBadgeMarker);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationRefreshEvent(ChatMarker badgeMarker) {
        // Only turns the spinner on and consumes the event; it starts no fetch.
        ChatMarker getBadgeMarker = EventBus.getDefault().getStickyEvent(ChatMarker.class);
        if (getBadgeMarker != null) {
            swipeRefreshLayout.setRefreshing(true);
            EventBus.getDefault().removeStickyEvent(getBadgeMarker);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationSelectEvent(LocationEvent locationMarker) {
        // Uses the stored sticky event, not the parameter; a null value does nothing.
        LocationEvent locationEvent = EventBus.getDefault().getStickyEvent(LocationEvent.class);
        if (locationEvent != null) {
            locationSelected=true;
            Location2 location=locationEvent.location;
            ((WalletPresenter) presenter).fetchBalance(location);
            // The stored user record gets the country code and coordinates of the chosen location
            // and is saved back.
            userRepository = new UserRepository(rootView.getContext());
            LocationInfo locationInfo = userRepository.getUser();
            locationInfo.countryCode=location.countryCode;
            locationInfo.latitude=location.latitude;
            locationInfo.longitude=location.longitude;
            userRepository.updateUser(locationInfo);
            // Consumed after use, so the balance is not fetched again on the next onStart.
            EventBus.getDefault().removeStickyEvent(locationEvent);
        }
    }
}
