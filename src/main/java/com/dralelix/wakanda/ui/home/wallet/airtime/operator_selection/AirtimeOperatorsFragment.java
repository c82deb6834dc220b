/*
 * Shows a searchable list of airtime operators for the country whose id arrives in the fragment
 * arguments. onCreate stores that id, onCreateView inflates and binds the layout, and
 * onActivityCreated sends the operator request with the session's access token. It hands the call
 * to an OperatorCallback built from the shared OperatorRouter and the shared OperatorPresenter.
 * Results come back through the OperatorView methods implemented here, and onOperatorsLoaded fills
 * the recycler and hooks up search. Loading, errors and auth failures are passed to the host
 * HomeActivity.
 */
package com.dralelix.wakanda.ui.home.wallet.airtime.operator_selection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.core.main.network.client.ApiClient;
import app.airtime.model.payment.OperatorResponse;
import app.airtime.model.payment.OperatorsItem;
import app.wallet.airtime.operators.OperatorAdapter;
import app.wallet.airtime.operators.OperatorCallback;
import app.wallet.airtime.operators.OperatorRouter;
import app.wallet.airtime.operators.OperatorPresenter;
import app.wallet.airtime.operators.OperatorSearchWatcher;
import app.wallet.airtime.operators.OperatorView;
import app.util.NetworkUtils;
import retrofit2.Call;

import java.util.List;
import java.util.Objects;

public class AirtimeOperatorsFragment extends MvpFragment implements OperatorView, OperatorAdapter.OperatorListener {

    public static String TAG = AirtimeOperatorsFragment.class.getSimpleName();
    @BindView(R.id.country_recycler)
    public RecyclerView countryRecycler;
    @BindView(R.id.et_search)
    public CustomFontEditText etSearch;
    public View rootView;
    public Unbinder unbinder;
    /**
     * Host activity cast in onCreate. Every view callback below goes through it, so none of them
     * may run before onCreate.
     */
    public HomeActivity activity;
    /**
     * Stays null when the "country_id" argument is missing, and onActivityCreated then shows an
     * error toast instead of sending a request.
     */
    public String countryId;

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

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
    }

    @Override
    public void onNetworkFailure() {
        activity.showError();
    }

    @Override
    public void onError(String message) {
        // Shows the server message and then backs out of the screen, so any error from the
        // operator request closes this list. requireNonNull throws if the fragment is no longer
        // attached.
        activity.showShortErrorToast(message);
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @Override
    public void onOperatorsLoaded(OperatorResponse operatorResponse) {
        // A null response is ignored and the list stays empty. A new layout manager and adapter
        // are built on every call.
        if(operatorResponse != null) {
            operatorResponse.responseBody.toString();
            // Only the outer response is null-checked, so responseBody must be present here.
            List<OperatorsItem> operatorResponseList = operatorResponse.responseBody.operators;
            LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
            countryRecycler.setLayoutManager(layoutManager);
            OperatorAdapter adapter = new OperatorAdapter(rootView.getContext(), operatorResponseList, this);
            countryRecycler.setAdapter(adapter);

            // The watcher gets the same adapter instance that the recycler shows.
            etSearch.addTextChangedListener(new OperatorSearchWatcher(this, adapter));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        // getArguments() is null when the fragment was opened without a bundle, so both checks are
        // needed before reading the id.
        if(getArguments() != null && getArguments().getString("country_id") != null) {
            countryId = getArguments().getString("country_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_airtime_oprators, container, false);
        // Binding must follow inflation. The Unbinder is kept so onDestroyView can clear the bound
        // fields and the close-button listener.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind may run only once per binding; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(countryId != null) {
            // Loads the operators of the selected country when a connection is available
            OperatorPresenter operatorPresenter = (OperatorPresenter) presenter;
            // With no view attached nothing happens: no loading dialog, no request and no error.
            if (operatorPresenter.isViewAttached()) {
                if (NetworkUtils.isNetworkAvailable(operatorPresenter.context)) {
                    // The token is read from the session on every load and stored on the shared
                    // presenter.
                    operatorPresenter.accessToken = operatorPresenter.sessionManager.getAccessToken();
                    Objects.requireNonNull(operatorPresenter.getView()).showLoading();
                    // An empty token is reported as a network failure, not as unauthorized, after
                    // hideProgress is called on the view.
                    if (!operatorPresenter.accessToken.isEmpty()) {
                        // For example, a token "abc" becomes the header value "Bearer abc".
                        String authorization = "Bearer ".concat(operatorPresenter.accessToken);
                        Call<OperatorResponse> call = ApiClient.getInstance().apiService.getAirtimeOperators(authorization, countryId);
                        // The router is created on first use and reused by every later request.
                        if (OperatorRouter.instance == null) {
                            OperatorRouter.instance = new OperatorRouter();
                        }
                        OperatorRouter interactor = OperatorRouter.instance;
                        // enqueue runs the request asynchronously, and its outcome reaches this
                        // fragment later through the callback and presenter.
                        call.enqueue(new OperatorCallback(interactor, operatorPresenter));
                    } else {
                        Objects.requireNonNull(operatorPresenter.getView()).hideProgress();
                        Objects.requireNonNull(operatorPresenter.getView()).onNetworkFailure();
                    }
                } else {
                    // With no connection the loading dialog is never shown, so only the failure is
                    // reported.
                    Objects.requireNonNull(operatorPresenter.getView()).onNetworkFailure();
                }
            }
        }else {
            activity.showShortErrorToast(getString(R.string.something_went_wrong));
        }

    }

    @Override
    public Presenter createPresenter() {
        // The presenter is also a single shared instance, so it keeps the application context,
        // not a fragment view's.
        Context context = rootView.getContext().getApplicationContext();
        // The first caller creates the presenter with its context, and every later fragment reuses
        // that same instance.
        if (OperatorPresenter.instance == null) {
            OperatorPresenter.instance = new OperatorPresenter(context);
        }
        return OperatorPresenter.instance;
    }
}
