/*
 * Shows the branches for the id passed in as the BRANCH_ID argument, in a list the user can
 * search. onCreate stores that id and onCreateView inflates the layout and binds its views through
 * ButterKnife. When the id is non-zero, onActivityCreated sends an authorized request, and its
 * BranchCallback reports back through the shared presenter. When branches arrive, showBranches
 * fills the recycler with a BranchAdapter and hooks the search field to it through
 * BranchSearchWatcher. The other view callbacks pass error and auth states to the hosting
 * HomeActivity.
 */
package com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_branch_selection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import bank.branch.BankBranchResponse;
import bank.branch.BranchesItem;
import app.core.main.network.client.ApiClient;
import app.wallet.banktransfer.branch.BranchAdapter;
import app.wallet.banktransfer.branch.BranchCallback;
import app.wallet.banktransfer.branch.BranchHelper;
import app.wallet.banktransfer.branch.BranchPresenterImpl;
import app.core.main.ui.home.wallet.banktransfer.branch.BranchSearchWatcher;
import app.wallet.banktransfer.branch.BranchView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.util.NetworkUtils;
import retrofit2.Call;

import java.util.List;
import java.util.Objects;

public class BankBranchFragment extends MvpFragment implements BranchView, BranchAdapter.BranchSelectionListener {

    @BindView(R.id.branch_recycler)
    public RecyclerView countryRecycler;
    @BindView(R.id.et_search)
    public CustomFontEditText etSearch;
    /**
     * Zero means no BRANCH_ID argument was given, since getInt returns 0 for a missing key, and
     * onActivityCreated then sends no request.
     */
    public int branchId = 0;

    /**
     * Set in onCreate by casting the host, so this fragment needs a HomeActivity as its host;
     * every view callback below dereferences it.
     */
    public HomeActivity activity;
    public View rootView;
    /**
     * Kept from onCreateView so that onDestroyView can release the bound views.
     */
    public Unbinder unbinder;



    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void showNoConnection() {
        activity.showError();
    }

    @Override
    public void showBranches(BankBranchResponse response) {
        // Nothing is shown when the body is missing or the list is empty; the recycler keeps
        // whatever adapter it already had.
        if (response.responseBody != null) {
            List<BranchesItem> branchesItemList = response.responseBody.branches;
            if (branchesItemList.size() != 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
                countryRecycler.setLayoutManager(linearLayoutManager);
                final BranchAdapter bankCountryAdapter = new BranchAdapter(rootView.getContext(), branchesItemList,this);
                countryRecycler.setAdapter(bankCountryAdapter);

                // The watcher gets both this fragment and the adapter that holds the full list, so
                // typed text can work on that list.
                etSearch.addTextChangedListener(new BranchSearchWatcher(this, bankCountryAdapter));
            }
        }
    }

    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError() {
        activity.showError();
    }


    @Override
    public void showUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Skips the whole request when no branch id came in with the arguments.
        if (branchId != 0) {

            // The cast holds because createPresenter here always returns a BranchPresenterImpl.
            BranchPresenterImpl presenter = (BranchPresenterImpl) this.presenter;
            // Request the branches only while the view is attached and the device is online
            if (presenter.isViewAttached()) {
                if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                    presenter.tag = presenter.apiClient.getAccessToken();
                    // With an empty token no call is made and hideLoading is not run.
                    if (!presenter.tag.isEmpty()) {
                        Objects.requireNonNull(presenter.getView()).hideLoading();
                        // For a token "abc" the header becomes "Bearer abc".
                        String authorization = "Bearer ".concat(presenter.tag);
                        Call<BankBranchResponse> call = ApiClient.getInstance().apiService.getBankBranches(authorization, branchId);
                        // The helper is created once, on first use, and the static field then
                        // shares it with every later request.
                        if (BranchHelper.instance == null) {
                            BranchHelper.instance = new BranchHelper();
                        }
                        BranchHelper helper = BranchHelper.instance;
                        // The call runs asynchronously, so results reach this fragment later
                        // through the callback and presenter, not on return from enqueue.
                        call.enqueue(new BranchCallback(helper, presenter));
                    }
                } else {
                    Objects.requireNonNull(presenter.getView()).showNoConnection();
                }
            }
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        if (getArguments() != null) {
            branchId = getArguments().getInt("BRANCH_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bank_branch, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings once the view is destroyed, so the fragment no longer
        // refers to the old view tree.
        unbinder.unbind();
    }

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so this works only after onCreateView has run; the presenter is built
        // from the application context rather than from the activity.
        Context context = rootView.getContext().getApplicationContext();
        // Built on first use and reused while the static field stays set, so later fragments share
        // the same presenter.
        if (BranchPresenterImpl.instance == null) {
            BranchPresenterImpl.instance = new BranchPresenterImpl(context);
        }
        return BranchPresenterImpl.instance;
    }
}
