/*
 * Shows the user's blocked accounts in a list and fetches the whole list again after an unblock.
 * When the view is created, the fragment builds an auth token from AppConstants.TOKEN_PREFIX plus
 * the stored access token. If the device is online, it asks the shared presenter to load the list.
 * The presenter answers through showBlockedAccounts, showUnblockResult or onUnauthorized.
 * showBlockedAccounts either fills the RecyclerView with a new adapter or, for an empty result,
 * swaps in the empty-state text. The host must be a SettingsActivity, which supplies the
 * snackbars, loading dialogs and auth-error handling.
 */
package com.dralelix.wakanda.ui.Settings.block_account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.activity.ActivityResponse;
import app.activity.EmptyBodyResponse;
import app.activity.UserSummary;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.settings.blockedaccounts.BlockedAccountsAdapter;
import app.settings.blockedaccounts.BlockedAccountsPresenter;
import app.settings.blockedaccounts.BlockedAccountsPresenterImpl;
import app.settings.blockedaccounts.BlockedAccountsView;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockedAccountsFragment extends MvpFragment implements BlockedAccountsView, BlockedAccountsAdapter.Listener {

    @BindView(R.id.blocked_recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.no_blocked)
    public CustomFontTextView noBlocked;

    public UserRepository loader;
    /**
     * Starts as an empty list so it is never null before the first response; showBlockedAccounts
     * then replaces it with the response's own list.
     */
    public List<UserSummary> blockedAccounts;
    public BlockedAccountsAdapter adapter;

    /**
     * Holds this fragment so it can be handed to each new adapter as its callback target.
     */
    public BlockedAccountsAdapter.Listener blockListener;

    public View rootView;
    public SettingsActivity settingsActivity;


    public BlockedAccountsFragment() {
        // Required empty public constructor
        blockedAccounts = new ArrayList<>();
    }

    @Override
    public void showLoading() {
        settingsActivity.dismissLoadingDialog();
    }

    @Override
    public void showError() {

    }

    @Override
    public void hideLoading() {
        settingsActivity.showLoadingDialog(settingsActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast throws ClassCastException if any other activity hosts the fragment; every later
        // snackbar, dialog and auth call goes through this reference.
        settingsActivity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.blocked_contacts_fragment, container, false);
        ButterKnife.bind(this, rootView);
        blockListener = this;
        // Created here because onViewCreated, which runs right after this method returns, needs it
        // to read the access token.
        loader = new UserRepository(rootView.getContext());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbarSettings);
        toolbar.setNavigationOnClickListener(view1 -> getActivity().onBackPressed());

        // The token is the prefix followed directly by the stored access token; no separator is
        // added here.
        StringBuilder stringBuilder = new StringBuilder().append(AppConstants.TOKEN_PREFIX);
        final String token = stringBuilder.append(loader.getAccessToken()).toString();

        // When offline no request is made, so the list stays empty and only a connection-failure
        // snackbar appears.
        if (NetworkUtils.isConnected(getContext())){
            ((BlockedAccountsPresenter) presenter).loadBlockedAccounts(token);
        } else {
            settingsActivity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.connection_failure));
        }
    }

    @Override
    public Presenter createPresenter() {
        // The presenter is a lazily created static singleton, so every instance of this fragment
        // shares the same presenter object.
        if (BlockedAccountsPresenterImpl.instance == null) {
            BlockedAccountsPresenterImpl.instance = new BlockedAccountsPresenterImpl();
        }
        return BlockedAccountsPresenterImpl.instance;
    }

    @Override
    public void showBlockedAccounts(ActivityResponse response) {

        blockedAccounts = response.responseBody.data;

        // A non-empty list gets a fresh layout manager and adapter on every call. With zero
        // entries the RecyclerView is hidden, the empty-state text is shown and a snackbar
        // explains why.
        if (blockedAccounts.size() != 0){
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new BlockedAccountsAdapter(getActivity(), response.responseBody.data, blockListener);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            recyclerView.setVisibility(View.GONE);
            noBlocked.setVisibility(View.VISIBLE);
            settingsActivity.showErrorSnackbar(getView(), getString(R.string.no_blocked_contacts));
        }
    }

    @Override
    public void onUnauthorized() {

        settingsActivity.handleAuthError(settingsActivity);
    }

    @Override
    public void showUnblockResult(EmptyBodyResponse response) {

        // The response body is not inspected, and any result triggers a full reload when online.
        // Clearing first drops the stale entries held in blockedAccounts before the new list
        // arrives.
        if (NetworkUtils.isConnected(getContext())){
            blockedAccounts.clear();
            StringBuilder stringBuilder = new StringBuilder().append(AppConstants.TOKEN_PREFIX);
            final String token = stringBuilder.append(loader.getAccessToken()).toString();

            if (token != null && token.length() > 0) {
                ((BlockedAccountsPresenter) presenter).loadBlockedAccounts(token);
            }
        } else {
            settingsActivity.showErrorSnackbar(rootView, rootView.getContext().getString(R.string.connection_failure));
        }
    }
}
