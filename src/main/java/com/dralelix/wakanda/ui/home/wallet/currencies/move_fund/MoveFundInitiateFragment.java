/*
 * Shows a screen for moving funds from one of the user's currencies into another. The source
 * currency and the full currency list come from the fragment arguments. The view is filled from
 * them: a header with the source's icon, name and balance, an amount field, and a target spinner
 * whose first row is a placeholder. Results come back through the TransferView callbacks, which
 * route loading, errors and session expiry to HomeActivity and show or hide the converted amount.
 * A successful move posts a sticky DraftMarker and leaves the screen.
 */
package com.dralelix.wakanda.ui.home.wallet.currencies.move_fund;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.model.misc.DraftMarker;
import app.currencies.UserCurrenciesItem;
import app.transfer.move.InitiateMoveResponse;
import app.wallet.currency.transfer.AmountTextWatcher;
import app.wallet.currency.transfer.CurrencySelectionListener;
import app.wallet.currency.transfer.CurrencySpinnerAdapter;
import app.wallet.currency.transfer.TransferPresenter;
import app.wallet.currency.transfer.TransferView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MoveFundInitiateFragment extends MvpFragment implements TransferView {
    /**
     * Inflated layout; the binding class also uses it as the anchor for error snackbars.
     */
    public View rootView;

    @BindView(R.id.img_source_currency)
    public CircleImageView imgSourceCurrency;

    @BindView(R.id.text_source_currency)
    public CustomFontTextView textSourceCurrency;

    @BindView(R.id.text_currency_balance)
    public CustomFontTextView textCurrencyBalance;

    @BindView(R.id.et_amount)
    public CustomFontEditText etAmount;

    @BindView(R.id.currency_spinner)
    public AppCompatSpinner currencySpinner;

    @BindView(R.id.text_converted_hint)
    public CustomFontTextView textConvertedHint;

    @BindView(R.id.text_converted)
    public CustomFontTextView textConvertedAmount;

    @BindView(R.id.parent_scroll_view)
    public ScrollView parentScrollView;


    /**
     * Cast from getActivity() in onCreate, so every callback below assumes the fragment sits in a
     * HomeActivity.
     */
    public HomeActivity homeActivity;
    public List<UserCurrenciesItem> userCurrencies;
    /**
     * targetCurrency is read by the proceed click handler once the spinner is past position 0, so
     * it must be set by then.
     */
    public UserCurrenciesItem sourceCurrency,targetCurrency;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity=(HomeActivity)getActivity();
        // Both arguments are taken only when both are present; otherwise the two fields stay null
        // and onCreateView skips the spinner and the header.
        if(getArguments()!=null && getArguments().getParcelableArrayList("user_currencies")!=null
                && getArguments().getParcelable("user_currency")!=null){
            userCurrencies=getArguments().getParcelableArrayList("user_currencies");
            sourceCurrency=getArguments().getParcelable("user_currency");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_move_fund_initiate, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if(userCurrencies!=null && userCurrencies.size()!=0) {
            // Entry 0 is a placeholder whose only field set here is the name, and the proceed
            // handler rejects that position.
            List<UserCurrenciesItem> currencies=userCurrencies;
            UserCurrenciesItem source=sourceCurrency;
            ArrayList<UserCurrenciesItem> itemList=new ArrayList<>();
            UserCurrenciesItem type= new UserCurrenciesItem();
            type.name=getString(R.string.choose);
            itemList.add(0,type);
            // Drops entries that are the same object as source, compared by reference; with three
            // currencies and source among them, the spinner holds the placeholder plus two rows.
            for(int i=0;i<currencies.size();i++)
                if(currencies.get(i)!=source)
                    itemList.add(currencies.get(i));
            CurrencySpinnerAdapter adapter=new CurrencySpinnerAdapter(rootView.getContext(),R.layout.currency_spinner_row,R.id.currency_name,itemList);
            currencySpinner.setAdapter(adapter);
            currencySpinner.setOnItemSelectedListener(new CurrencySelectionListener(this, adapter,source));
            // The spinner starts disabled.
            currencySpinner.setEnabled(false);

        }
        if(sourceCurrency!=null){
            // The icon URL is the fixed prefix plus the currency's image name; the placeholder
            // drawable shows until the image loads.
            Picasso.get().
                    load("https://cdn.example/currency/".concat(sourceCurrency.image))
                    .placeholder(R.drawable.ic_ns_logo_small)
                    .into(imgSourceCurrency);
            textSourceCurrency.setText(sourceCurrency.name+" ("+sourceCurrency.abbreviation+")");
            // For a symbol "$" and availableBalance 12.5 this reads as the balance label, " :
            // $12.5".
            textCurrencyBalance.setText(getString(R.string.balance)+" : "+sourceCurrency.symbol+sourceCurrency.availableBalance);
            etAmount.setHint(sourceCurrency.abbreviation);
            // The watcher is attached only when a source currency exists, so without arguments
            // typing triggers nothing.
            etAmount.addTextChangedListener(new AmountTextWatcher(this));
        }
        return rootView;
    }

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so this works only after onCreateView has run.
        Context context=rootView.getContext();
        // Shared presenter, created on first use
        if(TransferPresenter.instance==null){
            // The application context is kept. Later fragments get the same instance.
            TransferPresenter.instance=new TransferPresenter(context.getApplicationContext());
        }
        return TransferPresenter.instance;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        homeActivity.showLoadingDialog(homeActivity);
    }

    @Override
    public void hideLoading() {
        homeActivity.dismissLoadingDialog();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showTransferResult(InitiateMoveResponse transferResponse) {
        // A null response leaves the screen unchanged.
        if(transferResponse!=null){
            textConvertedHint.setVisibility(View.VISIBLE);
            // Shows the target symbol joined to the converted amount, then scrolls down so the
            // result is visible.
            textConvertedAmount.setText(transferResponse.responseBody.toCurrency.symbol+transferResponse.responseBody.convertedAmount);
            textConvertedAmount.setVisibility(View.VISIBLE);
            parentScrollView.smoothScrollTo(0,parentScrollView.getBottom());
        }
    }

    @Override
    public void showErrorMessage(String error) {
        homeActivity.showErrorSnackbar(rootView,error);
    }

    @Override
    public void showConnectionError() {
        homeActivity.showError();
    }

    @Override
    public void showSessionExpired() {
        homeActivity.handleAuthError(homeActivity);
    }

    @Override
    public void showFailure() {
        homeActivity.showError();
        // Hides any earlier converted amount so a stale result is not shown after a failure.
        textConvertedHint.setVisibility(View.GONE);
        textConvertedAmount.setVisibility(View.GONE);
    }

    @Override
    public void showFailureMessage(String error) {
        homeActivity.showErrorSnackbar(rootView,error);
        // Same reset as showFailure, but the message comes from the server text.
        textConvertedHint.setVisibility(View.GONE);
        textConvertedAmount.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        homeActivity.showError();
    }

    @Override
    public void showSuccessMessage(String success) {
        homeActivity.showShortSuccessToast(success);
        DraftMarker draftMarker=new DraftMarker();
        // Sticky events stay in EventBus after posting, so a subscriber that registers later still
        // receives this marker.
        EventBus.getDefault().postSticky(draftMarker);
        // Throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }
    /**
     * Framework re-creation needs a public no-argument constructor; data arrives only through the
     * arguments.
     */
    public MoveFundInitiateFragment() {
        // Required empty public constructor
    }



}
