/*
 * Lists the user's wallet transactions. The fragment inflates and binds its views, then in
 * onActivityCreated asks the shared WalletHistoryPresenterImpl to load transactions. The presenter
 * reports back through the WalletHistoryView callbacks. A non-empty result fills a RecyclerView,
 * while an empty result or an error shows a toast and leaves the screen through back navigation.
 * Swipe-to-refresh reruns the same load.
 */
package com.dralelix.wakanda.ui.home.wallet.transaction_history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.history.HistoryResponse;
import app.history.Transaction;
import wallet.history.WalletHistoryAdapter;
import wallet.history.WalletHistoryPresenterImpl;
import wallet.history.WalletHistoryView;

import java.util.List;
import java.util.Objects;

public class WalletHistoryFragment extends MvpFragment implements WalletHistoryView, WalletHistoryAdapter.Callback {

    /**
     * Simple class name, usable as a fragment transaction or log tag.
     */
    public static String TAG = WalletHistoryFragment.class.getSimpleName();

    @BindView(R.id.transaction_recycler)
    public RecyclerView transactionRecycler;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    public HomeActivity activity;
    public Unbinder unbinder;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast assumes HomeActivity hosts this fragment; all loading, error and auth callbacks go
        // through it.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wallet_history, parent, false);
        // Binding assigns the recycler and refresh layout and wires the close button.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((WalletHistoryPresenterImpl) presenter).loadTransactions();

        // The swipe spinner is stopped at once, so progress during the reload is shown only
        // through the activity's loading dialog callbacks.
        swipeRefreshLayout.setOnRefreshListener(() -> {swipeRefreshLayout.setRefreshing(false);((WalletHistoryPresenterImpl) presenter).loadTransactions();});
    }

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showUnauthorized() { activity.handleAuthError(activity); }

    @Override
    public void showError(String errorMsg) {
        activity.showShortErrorToast(getString(R.string.try_again_later));
        // Any error ends the screen, so the user returns to the previous one.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @Override
    public void showTransactions(HistoryResponse response) {
        // A null body or a null list counts as zero, e.g. a response with no body goes straight to
        // the "no history" branch.
        int size = response.historyResponseBody == null || response.historyResponseBody.transactions == null ? 0 : response.historyResponseBody.transactions.size();
        if (size != 0) {
            List<Transaction> transactions = response.historyResponseBody.transactions;
            if (transactions.size() > 0) {
                // A new layout manager and adapter are set on every load, so a refresh replaces
                // the whole list; this fragment receives the adapter's item callbacks.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
                transactionRecycler.setLayoutManager(linearLayoutManager);
                WalletHistoryAdapter transactionHistoryAdapter = new WalletHistoryAdapter(rootView.getContext(), transactions, this);
                transactionRecycler.setAdapter(transactionHistoryAdapter);
            }
        }
        else {
            activity.showShortErrorToast(getString(R.string.no_transaction_history));
            Objects.requireNonNull(getActivity()).onBackPressed();
        }
    }

    @Override
    public void showConnectionError() {
        activity.showError();
    }

    @Override
    public void showError() {
        activity.showError();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the binding throws if unbound twice.
        unbinder.unbind();
    }

    // Creates the shared presenter instance on first use
    @Override
    public Presenter createPresenter() {
        // rootView must already be inflated here; the instance is static, so later fragments reuse
        // the first one built with the first fragment's context.
        Context context = rootView.getContext();
        if (WalletHistoryPresenterImpl.instance == null) {
            WalletHistoryPresenterImpl.instance = new WalletHistoryPresenterImpl(context);
        }
        return WalletHistoryPresenterImpl.instance;
    }
}
