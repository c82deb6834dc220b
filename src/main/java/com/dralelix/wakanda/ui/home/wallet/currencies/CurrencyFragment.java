/*
 * Manages the user's wallet currencies with two lists: every currency that can be added, and the
 * currencies the user holds. onActivityCreated asks the shared CurrencyPresenter to loadBalance.
 * onCurrenciesLoaded fills both recyclers and copies the held abbreviations into the stored user
 * record. Tapping an item opens a dialog whose confirm sends an add, make-primary or remove
 * request through ProfileApi with a bearer token, and the success callbacks show a toast and
 * reload. Through EventBus, a sticky DraftMarker reloads the lists while the fragment is started,
 * and a BadgeMarker is posted on destroy after a removal or update.
 */
package com.dralelix.wakanda.ui.home.wallet.currencies;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravevia.roomdbhelper.AppDatabase;
import com.google.gson.JsonObject;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.GenericResponse;
import app.model.misc.BadgeMarker;
import app.model.misc.DraftMarker;
import app.currencies.AllCurrenciesItem;
import app.currencies.CurrencyResponse;
import app.currencies.UserCurrenciesItem;
import app.network.api2.ProfileApi;
import app.ui.wallet.currencies.adapters.TransferCallback;
import app.ui.wallet.currencies.adapters.CurrencyAdapter;
import app.ui.wallet.currencies.adapters.CurrencyListAdapter;
import app.ui.wallet.currencies.adapters.CurrencyManager;
import app.ui.wallet.currencies.adapters.CurrencyMoreClickListener;
import app.ui.wallet.currencies.adapters.CurrencyPresenter;
import app.ui.wallet.currencies.adapters.CurrencyViewCallbacks;
import app.ui.wallet.currencies.adapters.MoveFundClickListener;
import app.ui.wallet.currencies.adapters.ExchangeCallback;
import app.ui.wallet.currencies.adapters.WithdrawCallback;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Serves as the presenter's view and as the listener for both adapters, which receive this in
 * onCurrenciesLoaded.
 */
public class CurrencyFragment extends MvpFragment implements CurrencyViewCallbacks, CurrencyAdapter.CurrencyClickListener, CurrencyListAdapter.OnCurrencySelectedListener {

    public static String TAG = CurrencyFragment.class.getSimpleName();

    @BindView(R.id.currency_recycler)
    public RecyclerView allCurrencyRecycler;
    @BindView(R.id.user_currency_recycler)
    public RecyclerView userCurrencyRecycler;
    @BindView(R.id.img_close)
    public ImageView imgBackButton;
    @BindView(R.id.main_scroll_view)
    public ScrollView mainScrollView;
    /**
     * Holds the currencies from the latest load; onCurrenciesLoaded replaces it every time.
     */
    public List<UserCurrenciesItem> userCurrencies;
    public HomeActivity activity;
    /**
     * Set from the inflated view in onCreateView. The dialogs and createPresenter read it, so they
     * need the view to exist first.
     */
    public Context context;

    public Unbinder unbinder;
    public View rootView;

    /**
     * Set by successful removals and updates but not by additions; onDestroy reads it to decide
     * whether to post BadgeMarker.
     */
    public boolean currencyChanged = false;

    /**
     * Asks for confirmation before adding an available currency. The prompt is the add string,
     * then the name and abbreviation in bold, then a question mark; for example, an item named
     * Euro with abbreviation EUR shows a bold "Euro (EUR)".
     */
    @SuppressLint("ResourceType")
    @Override
    public void onCurrencyClicked(AllCurrenciesItem item) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_add_currency_dialog);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView llConfirm = dialog.findViewById(R.id.ll_confirm);
        TextView llCancel = dialog.findViewById(R.id.ll_Cancel);
        TextView txtConfirm = dialog.findViewById(R.id.ll_confirm_currency);
        txtConfirm.setText(
                Html.fromHtml(getString(R.string.add) + " <b>" + item.name + " (" + item.abbreviation + ") </b>?"));

        llConfirm.setOnClickListener(view -> {
            int id = item.id;
            CurrencyPresenter currencyPresenter = (CurrencyPresenter) presenter;
            if (currencyPresenter.isViewAttached()) {
                if (NetworkUtils.isNetworkAvailable(currencyPresenter.context)) {
                    currencyPresenter.token = currencyPresenter.sessionManager.getAccessToken();
                    Objects.requireNonNull(currencyPresenter.getView()).showLoading();
                    // showLoading has already run, so an empty token has to hide it before
                    // reporting a network error; no network shows the error without any loading.
                    if (!currencyPresenter.token.isEmpty()) {
                        String authorization = "Bearer ".concat(currencyPresenter.token);
                        JsonObject body = new JsonObject();
                        // The add request carries the currency id in a JSON body under
                        // currency_id, and TransferCallback handles the reply asynchronously.
                        body.addProperty("currency_id", id);
                        Call<GenericResponse> call = ProfileApi.getInstance().service.addCurrency(authorization, body);
                        CurrencyManager manager = CurrencyManager.getInstance();
                        call.enqueue(new TransferCallback(manager, currencyPresenter));
                    } else {
                        Objects.requireNonNull(currencyPresenter.getView()).hideLoading();
                        Objects.requireNonNull(currencyPresenter.getView()).showNetworkError();
                    }
                } else {
                    Objects.requireNonNull(currencyPresenter.getView()).showNetworkError();
                }
            }
            // The dialog closes on every confirm, including when no request was sent or the
            // presenter's view was detached.
            dialog.dismiss();
        });

        llCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * After an add, reloads both lists and scrolls to the top. post defers fullScroll to a later
     * pass of the UI thread instead of scrolling during this callback. Adding does not set
     * currencyChanged.
     */
    @Override
    public void onCurrencyAddedWithMessage(String message) {
        activity.showShortSuccessToast(message);
        ((CurrencyPresenter) presenter).loadBalance();
        mainScrollView.post(new Runnable() {
            @Override
            public void run() {
                mainScrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Network, server, auth and session errors all go to the same activity.showError, with no
     * message.
     */
    @Override
    public void showNetworkError() {
        activity.showError();
    }

    @Override
    public void showServerError() {
        activity.showError();
    }

    @Override
    public void showAuthError() {
        activity.showError();
    }

    /**
     * Hands off to the activity's auth error handling instead of only hiding progress.
     */
    @Override
    public void dismissProgress() {
        activity.handleAuthError(activity);
    }

    /**
     * showFailure, showMessage, showWarning and showInfoMessage all show the short error toast,
     * even for plain messages.
     */
    @Override
    public void showFailure(String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void showMessage(String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void showSessionError() {
        activity.showError();
    }

    @Override
    public void showWarning(String s) {
        activity.showShortErrorToast(s);
    }

    @Override
    public void showInfoMessage(String errMsg) {
        activity.showShortErrorToast(errMsg);
    }

    /**
     * Static, so it reaches context and presenter through the given fragment; fragment.context
     * must already be set by onCreateView.
     */
    @SuppressLint("ResourceType")
    public static void showRemoveCurrencyDialog(CurrencyFragment fragment, UserCurrenciesItem item) {
        Dialog dialog = new Dialog(fragment.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_remove_currency_dialog);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView llConfirm = dialog.findViewById(R.id.ll_confirm);
        TextView llCancel = dialog.findViewById(R.id.ll_Cancel);
        TextView txtConfirm = dialog.findViewById(R.id.ll_confirm_currency);
        txtConfirm.setText(
                Html.fromHtml(fragment.getString(R.string.remove_from) + " <b>" + item.name + " (" + item.abbreviation + ") </b>?"));

        llConfirm.setOnClickListener(view -> {
            int id = item.id;
            CurrencyPresenter currencyPresenter = (CurrencyPresenter) fragment.presenter;
            if (currencyPresenter.isViewAttached()) {
                if (NetworkUtils.isNetworkAvailable(currencyPresenter.context)) {
                    currencyPresenter.token = currencyPresenter.sessionManager.getAccessToken();
                    Objects.requireNonNull(currencyPresenter.getView()).showLoading();
                    if (!currencyPresenter.token.isEmpty()) {
                        String authorization = "Bearer ".concat(currencyPresenter.token);
                        // Removal passes the id directly instead of in a JSON body, and
                        // WithdrawCallback handles the reply.
                        Call<GenericResponse> call = ProfileApi.getInstance().service.removeCurrency(authorization, id);
                        CurrencyManager manager = CurrencyManager.getInstance();
                        call.enqueue(new WithdrawCallback(manager, currencyPresenter));
                    } else {
                        Objects.requireNonNull(currencyPresenter.getView()).hideLoading();
                        Objects.requireNonNull(currencyPresenter.getView()).showNetworkError();
                    }
                } else {
                    Objects.requireNonNull(currencyPresenter.getView()).showNetworkError();
                }
            }
            dialog.dismiss();
        });

        llCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Sets currencyChanged so that onDestroy posts a BadgeMarker.
     */
    @Override
    public void onCurrencyRemovedWithMessage(String message) {
        activity.showShortSuccessToast(message);
        ((CurrencyPresenter) presenter).loadBalance();
        currencyChanged = true ;
    }

    /**
     * Follows the same steps as a removal: toast, reload and set currencyChanged.
     */
    @Override
    public void onCurrencyUpdatedWithMessage(String message) {
        activity.showShortSuccessToast(message);
        ((CurrencyPresenter) presenter).loadBalance();
        currencyChanged = true;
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
    public void showError() {
        activity.showError();
    }

    /**
     * The first load happens here, once the activity exists, and it needs the presenter to be set
     * already.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((CurrencyPresenter) presenter).loadBalance();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_currency, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        context = rootView.getContext();

        return rootView;
    }

    @Override
    @NonNull
    public Presenter createPresenter() {
        // this.context is only set in onCreateView. Only the first call creates the shared
        // presenter, with the application context, and later fragments reuse it.
        Context context = this.context.getApplicationContext();
        if (CurrencyPresenter.instance == null) {
            CurrencyPresenter.instance = new CurrencyPresenter(context);
        }
        return CurrencyPresenter.instance;
    }

    @Override
    public void onCurrenciesLoaded(CurrencyResponse payers) {

        // A null response is ignored and leaves both lists as they were.
        if (payers != null) {
            payers.toString();
            List<AllCurrenciesItem> allCurrenciesItems = payers.responseBody.allCurrencies;
            // Nested scrolling is off, so each list scrolls with the outer ScrollView instead of
            // on its own.
            allCurrencyRecycler.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            allCurrencyRecycler.setLayoutManager(layoutManager);

            CurrencyAdapter currencyAdapter = new CurrencyAdapter(allCurrenciesItems, this);
            allCurrencyRecycler.setAdapter(currencyAdapter);

            userCurrencies = payers.responseBody.userCurrencies;

            UserRepository repository = new UserRepository(rootView.getContext());

            // Abbreviations are saved only when the list isn't empty and a stored user exists. For
            // example, holding USD and EUR sets the user's currencies to [USD, EUR]. An empty list
            // leaves the stored value unchanged.
            if (userCurrencies.size() != 0) {
                ArrayList<String> currencyStrings = new ArrayList<String>();
                for (int i = 0; i < userCurrencies.size(); i++) {
                    String currency = userCurrencies.get(i).abbreviation;
                    currencyStrings.add(currency);

                }
                currencyStrings.toString();
                LocationInfo ul = repository.getUser();
                if (ul != null) {
                    ul.currencies = currencyStrings;
                    repository.updateUser(ul);
                }
            }

            List<UserCurrenciesItem> userCurrenciesItems = userCurrencies;

            // The held list is shown even when it is empty, and it replaces any earlier adapter.
            userCurrencyRecycler.setNestedScrollingEnabled(false);
            LinearLayoutManager userCurrencyLayoutManager = new LinearLayoutManager(context);
            userCurrencyRecycler.setLayoutManager(userCurrencyLayoutManager);

            CurrencyListAdapter userCurrencyAdapter = new CurrencyListAdapter(userCurrenciesItems, this);
            userCurrencyRecycler.setAdapter(userCurrencyAdapter);

        }
    }

    /**
     * Opens the options dialog for a held currency: make primary, move funds, remove or cancel.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onCurrencySelected(UserCurrenciesItem item) {

        item.toString();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_currency_option);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        AppDatabase.getInstance(rootView.getContext());

        CustomFontTextView llMakePrimary = dialog.findViewById(R.id.ll_make_primary);
        View lineEdit = dialog.findViewById(R.id.underline_edit);
        View lineRemove = dialog.findViewById(R.id.underline_remove);
        CustomFontTextView llMoveFund = dialog.findViewById(R.id.ll_move_fund);
        CustomFontTextView llRemoveCurrency = dialog.findViewById(R.id.ll_remove_currency);
        CustomFontTextView llCancel = dialog.findViewById(R.id.ll_Cancel);

        // An isPrimary of 1 hides make-primary and remove along with their underlines, leaving
        // move funds and cancel; any other value shows every option.
        if (item.isPrimary == 1) {

            llMakePrimary.setVisibility(View.GONE);
            lineEdit.setVisibility(View.GONE);
            llRemoveCurrency.setVisibility(View.GONE);
            lineRemove.setVisibility(View.GONE);

        } else {

            llMakePrimary.setVisibility(View.VISIBLE);
            lineEdit.setVisibility(View.VISIBLE);
            llRemoveCurrency.setVisibility(View.VISIBLE);
            lineRemove.setVisibility(View.VISIBLE);
        }

        llMakePrimary.setOnClickListener(view -> {
            CurrencyPresenter currencyPresenter = (CurrencyPresenter) presenter;
            int id = item.id;
            if (currencyPresenter.isViewAttached()) {
                if (NetworkUtils.isNetworkAvailable(currencyPresenter.context)) {
                    currencyPresenter.token = currencyPresenter.sessionManager.getAccessToken();
                    Objects.requireNonNull(currencyPresenter.getView()).showLoading();
                    // In this dialog, both an empty token and no network report a session error.
                    if (!currencyPresenter.token.isEmpty()) {
                        String authorization = "Bearer ".concat(currencyPresenter.token);
                        JsonObject body = new JsonObject();
                        body.addProperty("currency_id", id);
                        // Sends the id under currency_id as add does, and ExchangeCallback handles
                        // the reply.
                        Call<GenericResponse> call = ProfileApi.getInstance().service.makePrimaryCurrency(authorization, body);
                        CurrencyManager manager = CurrencyManager.getInstance();
                        call.enqueue(new ExchangeCallback(manager, currencyPresenter));
                    } else {
                        Objects.requireNonNull(currencyPresenter.getView()).hideLoading();
                        Objects.requireNonNull(currencyPresenter.getView()).showSessionError();
                    }
                } else {
                    Objects.requireNonNull(currencyPresenter.getView()).showSessionError();
                }
            }
            dialog.dismiss();
        });

        // Move funds and remove use separate listener objects, each given this fragment, the
        // dialog and the item.
        llMoveFund.setOnClickListener(new MoveFundClickListener(this, dialog, item));
        llRemoveCurrency.setOnClickListener(new CurrencyMoreClickListener(this, dialog, item));

        llCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Posted as sticky, so a subscriber that registers later still gets the marker. Nothing is
     * posted if only additions happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(currencyChanged){
            BadgeMarker event = new BadgeMarker();
            EventBus.getDefault().postSticky(event);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the next onCreateView binds them again.
        unbinder.unbind();
    }

    /**
     * Also delivered when onStart registers, if a sticky DraftMarker is stored. It reloads only
     * while a sticky DraftMarker exists and then removes it, so each marker causes one reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCurrencyRefreshEvent(DraftMarker event) {
        DraftMarker stickyEvent = EventBus.getDefault().getStickyEvent(DraftMarker.class);
        if (stickyEvent != null) {
            ((CurrencyPresenter) presenter).loadBalance();
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop; a sticky DraftMarker posted while the
        // fragment is stopped is delivered on the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
