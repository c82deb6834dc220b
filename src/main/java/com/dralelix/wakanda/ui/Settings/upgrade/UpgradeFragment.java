/*
 * Shows the account upgrade screen. On every resume it fetches account details with the stored
 * access token, enqueuing the request with an UpgradeCallback. The fetched response arrives at
 * onUpgradeLoaded, which syncs the stored KYC status, rebuilds the plan pager, records the account
 * type, paid flag and price, and sets the title. onPayOptionClick takes a pager item index and
 * either toggles a bottom-sheet pay dialog or opens a KYC or address step. The dialog's two
 * options open WalletPayFragment with the cost, currency and plan name, and the presenter and
 * UpgradeManager are single instances shared across fragments.
 */
package com.dralelix.wakanda.ui.Settings.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.address_black.ProofAddressBlackFragment;
import com.dralelix.wakanda.ui.Settings.address_vibranium.VibraniumAddressFragment;
import com.dralelix.wakanda.ui.Settings.record_video.RecordVideoFragment;
import com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet.WalletPayFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.account.AccountResponse;
import app.account.PriceItem;
import app.core.main.network.client.ApiClient;
import app.ui.settings.upgrade.UpgradeCallback;
import app.ui.settings.upgrade.UpgradeManager;
import app.ui.settings.upgrade.UpgradePagerAdapter;
import app.ui.settings.upgrade.UpgradePresenter;
import app.ui.settings.upgrade.UpgradeView;
import app.kyc.upgrade.KycUpgradeFragment;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UpgradeFragment extends MvpFragment implements UpgradePagerAdapter.UpgradeHost, UpgradeView {
    public View rootView;
    public SettingsActivity settingsActivity;
    public @BindView(R.id.bottom_sheet_pay_options)RelativeLayout bottom_sheet;
    public View bottomSheetView;
    public @BindView(R.id.ll_title_pay)CustomFontTextView title_pay;
    public int paymentRequestCode = 901;
    public @BindView(R.id.viewPager)ViewPager viewPager;
    public @BindView(R.id.tab_layout)TabLayout indicator;
    public @BindView(R.id.upgrade_sub_text)CustomFontTextView upgradeTitle;
    public BottomSheetDialog payDialog;
    /**
     * Set in onUpgradeLoaded only when accountDetails is present. Until then they hold 0 and
     * false, which onPayOptionClick treats as an unpaid account that is not type 2.
     */
    public int accountType;
    public boolean isPaid;
    /**
     * Null until the first onUpgradeLoaded. The paid branch of onPayOptionClick dereferences it,
     * so that branch needs a completed load.
     */
    public AccountResponse kycResponse;
    public UserRepository userPrefs;
    public LinearLayout payWalletLayout,payOptionsLayout;
    /**
     * Taken from the price item whose slug is 2. With no such item, upgradeCost stays 0.0 and
     * currency stays null.
     */
    public double upgradeCost;
    public String currency;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        settingsActivity = (SettingsActivity)getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_upgrade, container,false);
        ButterKnife.bind(this,rootView);
        userPrefs = new UserRepository(rootView.getContext());
        payDialog = new BottomSheetDialog(rootView.getContext());
        // Inflated with no parent because the view becomes the dialog's content rather than part
        // of the fragment layout.
        bottomSheetView = requireActivity().getLayoutInflater().inflate(R.layout.bottom_sheet_pay, null);
        payDialog.setContentView(bottomSheetView);
        // Makes the window background transparent so only the sheet layout's own background is
        // drawn. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(payDialog.getWindow()).getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // These two option rows get their click listeners in setupPayPager, which runs again on
        // each load.
        payOptionsLayout = bottomSheetView.findViewById(R.id.pay_options);
        payWalletLayout = bottomSheetView.findViewById(R.id.pay_wallet);
        return  rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        UpgradePresenter upgradePresenter = (UpgradePresenter) this.presenter;
        // A request is made only while the presenter has a view attached.
        if (upgradePresenter.getView() != null) {
            // When no network is available, the view's onLoadFailed is called instead, which shows
            // the activity's error.
            if (NetworkUtils.isNetworkAvailable(upgradePresenter.context)) {
                // The token is read again on every resume, so a refreshed token is picked up.
                upgradePresenter.token = upgradePresenter.userSession.getAccessToken();
                // Fetch the upgrade details only when a token is stored
                if (!upgradePresenter.token.isEmpty()) {
                    Objects.requireNonNull(upgradePresenter.getView()).showLoading();
                    // For example, a stored token "abc" gives the header "Bearer abc".
                    String authHeader = "Bearer ".concat(upgradePresenter.token);
                    Call<AccountResponse> call = ApiClient.getInstance().api.fetchAccountDetails(authHeader);
                    // The manager is created on first use and reused by later resumes.
                    if (UpgradeManager.instance == null) {
                        UpgradeManager.instance = new UpgradeManager();
                    }
                    UpgradeManager upgradeManager = UpgradeManager.instance;
                    call.enqueue(new UpgradeCallback(upgradeManager, upgradePresenter));
                }
            } else {
                upgradePresenter.getView().onLoadFailed();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar myToolbar = view.findViewById(R.id.toolbarSettings);
        myToolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
    }

    @Override
    public Presenter createPresenter() {
        // As with the presenter, the first caller's application context is kept in the shared
        // instance.
        Context context = getContext().getApplicationContext();
        if (UpgradePresenter.instance == null) {
            UpgradePresenter.instance = new UpgradePresenter(context);
        }
        return UpgradePresenter.instance;
    }


    public void onPayOptionClick(int currentItem) {
        // Index 0 branches on the account. Type 2 gets a snackbar. An unpaid account toggles the
        // pay dialog, but only when an account number is stored. A paid account either sees a
        // KYC-in-progress toast for status THREE or EIGHT, or goes to the step chosen by kycStep.
        // Any other index checks the stored user's status instead of the fetched one.
        if(currentItem ==0) {
            if (accountType == 2) {
                settingsActivity.showErrorSnackbar(getView(), getString(R.string.black_holder));
            }else if(!isPaid){
                if (userPrefs.getUser().accountNumber != null) {
                    if (!payDialog.isShowing()) {
                        payDialog.show();
                    } else {
                        payDialog.dismiss();
                    }
                } else {
                    settingsActivity.showErrorSnackbar(getView(), getString(R.string.refresh_wallet));
                }
            }else {
                if (kycResponse.responseBody.kycStatus.equals(AppConstants.THREE)
                    || kycResponse.responseBody.kycStatus.equals(AppConstants.EIGHT)) {
                settingsActivity.showShortSuccessToast(getString(R.string.kyc_in_progress));
            } else {
                // Label order does not matter. Step 1 opens RecordVideoFragment and step 2 opens
                // ProofAddressBlackFragment. Any other value, for example 0, opens
                // KycUpgradeFragment, passing false rather than true as the second argument.
                switch (kycResponse.responseBody.kycStep) {
                    default:
                        settingsActivity.addFragment(new KycUpgradeFragment(), false, null);
                        break;
                    case 1:
                        settingsActivity.addFragment(new RecordVideoFragment(), true, null);
                        break;
                    case 2:
                        settingsActivity.addFragment(new ProofAddressBlackFragment(), true, null);
                        break;
                }
            }
            }
        }else {
            UserRepository userRepository = new UserRepository(rootView.getContext());
            // This reads the locally stored user rather than kycResponse, so it reflects the last
            // value saved by onUpgradeLoaded.
            if(userRepository.getUser().kycStatus.equals(AppConstants.THREE)||userRepository.getUser().kycStatus.equals(AppConstants.EIGHT)){
                settingsActivity.showLongSuccessToast(getString(R.string.kyc_in_progress));
            }else {
            settingsActivity.addFragment(new VibraniumAddressFragment(), true, null);
            }
        }
    }

    @Override
    public void showLoading() {
        settingsActivity.showLoadingDialog(settingsActivity);
    }

    @Override
    public void hideLoading() {
        settingsActivity.dismissLoadingDialog();
    }

    @Override
    public void onUpgradeLoaded(AccountResponse response) {
        UserRepository userRepository = new UserRepository(rootView.getContext());
        List<PriceItem> items = new ArrayList<>();
        LocationInfo info = userRepository.getUser();
        // The stored status is replaced only when it is exactly 1. For example, stored 1 with a
        // fetched 3 becomes 3, while a stored 3 is left as it is whatever the server returns.
        if(info!=null && info.kycStatus != null && info.kycStatus == 1){
            info.kycStatus = response.responseBody.kycStatus;
            userRepository.updateUser(info);
        }

        // Statuses THREE, EIGHT and SEVEN count as submitted KYC for the pager. Every other status
        // builds it as not submitted.
        if(response.responseBody.kycStatus.equals(AppConstants.THREE)
            || response.responseBody.kycStatus.equals(AppConstants.EIGHT)
            || response.responseBody.kycStatus.equals(AppConstants.SEVEN)){
            setupPayPager(true,response.responseBody.kycStatus,response);
        }else {
            setupPayPager(false,response.responseBody.kycStatus,response);
        }
        // Stored after the pager is built, which receives the response directly. onPayOptionClick
        // uses this copy.
        kycResponse = response;

        // When accountDetails is null, accountType and isPaid keep the values from any earlier
        // load.
        if(response.responseBody.accountDetails!=null){
            accountType = response.responseBody.accountType;
            isPaid = response.responseBody.isPaid;
            boolean premiumIsPaid  = response.responseBody.premiumIsPaid;
            items = response.responseBody.accountDetails;
            if(items.size()>0){
                // Every item is scanned, so if several items carry slug 2, the last one sets the
                // cost and currency.
                for(int i = 0; i<items.size(); i++){
                    if(items.get(i).slug == 2) {
                        upgradeCost = items.get(i).cost;
                        currency = items.get(i).currency;
                    }else if(items.get(i).slug == 3){
                        double goldCost = items.get(i).cost;
                    }
                }
            }
        }
        // Label order does not matter. Type 2 and type 3 get their own titles, and 0, 1 or any
        // other value shows the standard title.
        switch (accountType){
            default:
                upgradeTitle.setText(getString(R.string.standard_accountHolder));
                break;
            case 2:
                upgradeTitle.setText(getString(R.string.black_accountHolder));
                break;
            case 3:
                upgradeTitle.setText(getString(R.string.gold_accountHolder));
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        // The message text is not shown. Any message simply leaves the screen through back
        // handling.
        requireActivity().onBackPressed();
    }


    @Override
    public void showError() {
        settingsActivity.showError();
    }

    @Override
    public void onLoadFailed() {
        settingsActivity.showError();
    }

    @Override
    public void onUnauthorized() {
        settingsActivity.handleAuthError(settingsActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a cancelled result gives feedback here, in the form of a short error toast.
        if (resultCode == Activity.RESULT_OK) {
            int expectedRequestCode = paymentRequestCode;
        } else if (resultCode == Activity.RESULT_CANCELED) {
            settingsActivity.showShortErrorToast(getString(R.string.payment_cancelled));
        }

    }

    public final void setupPayPager(boolean kycIsSubmitted, int kycStatus, AccountResponse response) {
        // Each call installs a new adapter, so the pages are rebuilt from the latest response and
        // KYC flags.
        viewPager.setAdapter(new UpgradePagerAdapter(getContext(), this, kycIsSubmitted,kycStatus,response));

        // Link the TabLayout and the ViewPager together
        indicator.setupWithViewPager(viewPager,true);
        // The pager returns to the first page after every load.
        viewPager.setCurrentItem(0);
        // Both listeners are replaced on each call. They read upgradeCost and currency when
        // clicked, so they use the latest loaded price.
        payOptionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserRepository userRepository = new UserRepository(rootView.getContext());
                LocationInfo info = userRepository.getUser();
                // Paying through this option needs a stored account number. The dialog is
                // dismissed whether the user proceeds or sees the error toast.
                if (info.accountNumber!=null) {
                    Bundle bundle = new Bundle();
                    // The cost is passed as text, for example 25.0 becomes "25.0", or "0.0" when
                    // no slug-2 item was loaded.
                    bundle.putString("upgrade_cost",String.valueOf(upgradeCost));
                    bundle.putString("currency_kyc",currency);
                    bundle.putString("plan_name",getString(R.string.wakanda_black));
                    bundle.putBoolean("wallet_pay", false);
                    settingsActivity.addFragment(new WalletPayFragment(), true, bundle);
                }else{
                    settingsActivity.showShortErrorToast(getString(R.string.refresh_wallet));
                }
                payDialog.dismiss();
            }
        });

        payWalletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other option, this one does not check for an account number and sets
                // wallet_pay to true.
                payDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("upgrade_cost",String.valueOf(upgradeCost));
                bundle.putString("currency_kyc",currency);
                bundle.putString("plan_name",getString(R.string.wakanda_black));
                bundle.putBoolean("wallet_pay", true);
                settingsActivity.addFragment(new WalletPayFragment(), true, bundle);
            }
        });
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(@NonNull View view, float v) {
                // v is the page's offset from the centre. At v = 0 the alpha is |0 - 1| = 1, fully
                // opaque. At ±0.5 it is 0.5, at ±1 it is 0, and it rises again beyond that, for
                // example 2 gives 1.
                final float normalizedposition = Math.abs(Math.abs(v) - 1);
                view.setAlpha(normalizedposition);

            }
        });

        // The slide-in animation replays each time the pager is set up, which means on every load.
        Animation animation = AnimationUtils.loadAnimation(settingsActivity, android.R.anim.slide_in_left);
        viewPager.startAnimation(animation);
    }

}
