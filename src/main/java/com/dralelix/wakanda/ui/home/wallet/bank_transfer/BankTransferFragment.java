/*
 * Runs the screen for sending money to a bank account: the user types an amount, picks a country,
 * a bank and, for Ethiopia only, a branch, and each pick happens in a separate picker fragment
 * opened on the host activity. The picks come back as sticky EventBus events that fill the
 * selection fields and labels. The fragment listens only between onStart and onStop, so a pick
 * posted while a picker covers this screen waits on the bus until the screen returns, and each
 * handler then removes its event. A presenter shared through a static field gets the transfer
 * result, and showLoginResult opens the confirmation screen with it.
 */
package com.dralelix.wakanda.ui.home.wallet.bank_transfer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_selection.BankSelectionFragment;
import com.dralelix.wakanda.ui.home.wallet.bank_transfer.confirm_transfer.ConfirmTransferFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.location.model.geo.BranchItemHolder;
import app.location.model.geo.TransferCountry;
import app.location.model.geo.CountryHolder;
import app.location.model.geo.ProviderHolder;
import bank.branch.BranchesItem;
import app.model.cashpickup.Payer;
import transfer.amount.TransactionDetails;
import transfer.amount.TransactionResponse;
import app.wallet.banktransfer.base.BaseBankPresenterImpl;
import app.wallet.banktransfer.base.BaseBankView;
import app.ui.chart.UserRepository;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankTransferFragment extends MvpFragment implements BaseBankView {

    public static String TAG = BankTransferFragment.class.getSimpleName();

    /**
     * Set in onCreateView; createPresenter and the binding class's click handlers read its
     * context, so they rely on the view already having been made.
     */
    public View rootView;

    /**
     * Returned by ButterKnife.bind; calling unbind in onDestroyView sets the bound view fields
     * back to null.
     */
    public Unbinder unbinder;

    /**
     * Throughout the form, a label that still reads R.string.choose counts as "nothing picked
     * yet"; the checks compare label text, not the selection fields.
     */
    @BindView(R.id.bank_country)
    public CustomFontTextView txtBankCountry;
    @BindView(R.id.bank_selection)
    public CustomFontTextView txtBankName;

    @BindView(R.id.et_amount)
    public CustomFontEditText etAmount;

    @BindView(R.id.branch_selection)
    public CustomFontTextView branchName;

    @BindView(R.id.frame_choose_branch)
    public FrameLayout frameChooseBranch;

    @BindView(R.id.et_amount_send)
    public CustomFontEditText etAmountSend;

    @BindView(R.id.branch_name_select)
    public CustomFontTextView textNameSelect;

    @BindView(R.id.bottom_sheet_bank_time)
    public RelativeLayout bottomSheetBank;

    @BindView(R.id.shadow_frame_layout)
    public FrameLayout shadowFrameLayout;

    @BindView(R.id.rate_relative)
    public RelativeLayout rateRelative;

    @BindView(R.id.currency_name)
    public CustomFontTextView currencyName;

    @BindView(R.id.currency_name_receiver)
    public CustomFontTextView currencyNameReceiver;

    @BindView(R.id.txt_amount_received)
    public CustomFontTextView textAmountReceived;

    @BindView(R.id.text_rate_today)
    public CustomFontTextView textRateToday;

    @BindView(R.id.text_view_enter_amount)
    public CustomFontTextView textEnterAmount;

    @BindView(R.id.text_limit_amount)
    public CustomFontTextView textAmountLimit;

    /**
     * Set only by onBankBranchEvent and read when the result is sent for Ethiopia.
     */
    public BranchesItem selectedBranch;
    public TransferCountry selectedCountry;
    public Payer selectedBank;
    /**
     * Cast in onCreate, so the host activity must be a HomeActivity or the cast throws.
     */
    public HomeActivity activity;

    public BottomSheetBehavior bottomSheetBehavior;

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBankBranchEvent(BranchItemHolder holder) {
        // Reads the latest sticky BranchItemHolder from the bus rather than the parameter, and
        // applies it only when one is present.
        BranchItemHolder stickyEvent = EventBus.getDefault().getStickyEvent(BranchItemHolder.class);
        if (stickyEvent != null) {
            selectedBranch = stickyEvent.branchItem;
            branchName.setText(selectedBranch.name);
        }
        // Don't forget to remove the sticky event if you are
        // done with it!
        if (stickyEvent != null) {
            // Removing the event stops register() in the next onStart from delivering the same
            // branch again.
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

        activity.hideKeyboard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBankCountryClickEvent(CountryHolder holder) {
        CountryHolder stickyEvent = EventBus.getDefault().getStickyEvent(CountryHolder.class);
        if (stickyEvent != null) {
            selectedCountry = stickyEvent.country;
            txtBankCountry.setText(selectedCountry.name);
            txtBankName.setText(getString(R.string.choose));

            // The comparison is exact and case-sensitive: "Ethiopia" shows the branch label and
            // row, and any other name hides them.
            if (selectedCountry.name.equals("Ethiopia")){
                textNameSelect.setVisibility(View.VISIBLE);
                frameChooseBranch.setVisibility(View.VISIBLE);

                branchName.setText(getString(R.string.choose));
            } else {
                textNameSelect.setVisibility(View.GONE);
                frameChooseBranch.setVisibility(View.GONE);

                branchName.setText(getString(R.string.choose));
            }

        }
        // Don't forget to remove the sticky event if you are
        // done with it!
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

        activity.hideKeyboard();

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBankSelectEvent(ProviderHolder holder) {
        ProviderHolder stickyEvent = EventBus.getDefault().getStickyEvent(ProviderHolder.class);
        if (stickyEvent != null) {
            selectedBank = stickyEvent.provider;
            txtBankName.setText(selectedBank.name);
            branchName.setText(getString(R.string.choose));

            // For countries other than Ethiopia, picking the bank opens the bottom sheet and its
            // shadow; for Ethiopia, picking a branch comes next instead.
            if (!selectedCountry.name.equals("Ethiopia")){
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                shadowFrameLayout.setVisibility(View.VISIBLE);
            }
        }
        // Don't forget to remove the sticky event if you are
        // done with it!
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

        activity.hideKeyboard();

    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because the event handlers and the binding class use HomeActivity methods:
        // hideKeyboard, openFragment and the toast and snackbar helpers.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_bank_transfer, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        final UserRepository userRepository = new UserRepository(rootView.getContext());

        // The hint shows the sender's primary currency, taken from the stored user.
        etAmount.setHint(userRepository.getUser().primaryCurrency);
        // The view is made again on each return from a picker; the chosen country's branch step
        // shows again.
        if (selectedCountry != null && selectedCountry.name.equals("Ethiopia")) {
            frameChooseBranch.setVisibility(View.VISIBLE);
        }


        // The View with the BottomSheetBehavior
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetBank);
        // Each new view starts with the sheet collapsed and the shadow hidden, so a sheet left
        // open is not open again on return.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        shadowFrameLayout.setVisibility(View.GONE);
        // Keeps the shadow in step with the sheet: expanded shows it, collapsed hides it, and
        // every other state leaves it as it is.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:

                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:

                    {
                        shadowFrameLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        shadowFrameLayout.setVisibility(View.GONE);
                    }
                    break;
                    case BottomSheetBehavior.STATE_DRAGGING:

                        break;
                    case BottomSheetBehavior.STATE_SETTLING:

                        break;
                    default:
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        activity.hideKeyboard();

        // After this the bound views are null; the event handlers touch views only while
        // registered, and that span (onStart to onStop) falls inside the view's lifetime.
        unbinder.unbind();
    }

    @Override
    public Presenter createPresenter() {
        // The application context is used because the presenter outlives this fragment and its
        // activity.
        Context context = rootView.getContext().getApplicationContext();
        // Single shared presenter instance
        if (BaseBankPresenterImpl.instance == null) {
            // Made on the first call only; later fragments get the same object, still holding the
            // context from that first creation.
            BaseBankPresenterImpl.instance = new BaseBankPresenterImpl(context);
        }
        return BaseBankPresenterImpl.instance;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any sticky pick at once, so a choice made in a picker is applied as
        // soon as this screen starts again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering while a picker is on top leaves that picker's event sticky until this
        // screen's next onStart.
        EventBus.getDefault().unregister(this);
    }

    @OnClick
    public void setSelectedCountry(){
        // requireNonNull throws if the field returns null text, so only an empty string counts as
        // a missing amount.
        if (Objects.requireNonNull(etAmount.getText()).length() == 0){
            activity.showShortErrorToast(getString(R.string.enter_amount_to_transfer));
        } else if (txtBankCountry.getText().equals(getString(R.string.choose))){
            activity.showShortErrorToast(getString(R.string.select_bank_country));
        } else {
            BankSelectionFragment bankSelectionFragment = new BankSelectionFragment();

            Bundle bundle = new Bundle();
            bundle.putString("ISO_CODE", selectedCountry.isoCodeAlpha3);

            activity.openFragment(bankSelectionFragment, bundle);
        }
    }

    @Override
    public void showUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void showErrorMessage(String error) {
        activity.showShortErrorToast(error);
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
    public void showNetworkError() {
        // A network error and a general error show the same activity error.
        activity.showError();
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showLoginResult(TransactionResponse transactionResponse) {
        TransactionDetails transactionDetails = transactionResponse.responseBody;

        if (transactionDetails != null) {

            String amount = transactionDetails.amount.toString();
            ConfirmTransferFragment confirmTransferFragment = new ConfirmTransferFragment();

            Bundle bundle = new Bundle();
            bundle.putString("transaction_iso_code", selectedCountry.transactionIsoCode);

            if (selectedCountry != null && selectedCountry.name.equals("Ethiopia")){
                // The branch id is added only for Ethiopia, where the next button has already
                // required a branch label other than "choose".
                bundle.putInt("branch_id", selectedBranch.id);
            }

            // The whole response is passed on as a Parcelable under this package-name key for
            // ConfirmTransferFragment to read.
            bundle.putParcelable("com.dralelix.wakanda.ui.home.wallet.bank_transfer.confirm_transfer", transactionResponse);

            activity.openFragment(confirmTransferFragment, bundle);
        }
    }
}
