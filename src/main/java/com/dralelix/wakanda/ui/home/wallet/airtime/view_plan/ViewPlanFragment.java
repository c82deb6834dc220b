/*
 * Shows the airtime plans for a phone number in a four-column grid, with the operator name and the
 * number above it, and opens the confirm screen for a chosen plan. The first plans come from a
 * parcelable response in the arguments and are drawn as soon as the view is created. While
 * started, the fragment is registered on the event bus. When a sticky RegionHolder is delivered,
 * it requests plans for that operator id and the shown number, and onPlansLoaded redraws the grid
 * and header. The request passes through the shared PlanPresenter, PlanRouter and PlanCallback,
 * and HomeActivity handles loading, errors and navigation.
 */
package com.dralelix.wakanda.ui.home.wallet.airtime.view_plan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.airtime.confirm_recharge.AirtimeConfirmFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.core.main.network.client.ApiClient;
import app.airtime.model.RegionHolder;
import msisdn.recharge.InitiateMoveResponseBody;
import msisdn.recharge.MsisdnInfoResponse;
import msisdn.recharge.ProductListItem;
import app.wallet.airtime.plans.PlanAdapter;
import app.wallet.airtime.plans.PlanCallback;
import app.wallet.airtime.plans.PlanRouter;
import app.wallet.airtime.plans.PlanPresenter;
import app.wallet.airtime.plans.PlanView;
import com.google.gson.JsonObject;
import app.util.NetworkUtils;
import retrofit2.Call;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class ViewPlanFragment extends MvpFragment implements PlanView, PlanAdapter.PlanListener {
    @BindView(R.id.amount_recycler)
    public RecyclerView amountRecycler;
    @BindView(R.id.operator_details)
    public RelativeLayout operatorDetailsLayout;
    @BindView(R.id.img_operator)
    public CircleImageView imageOperator;
    @BindView(R.id.text_selected_operator_name)
    public CustomFontTextView textOperatorName;
    @BindView(R.id.text_mobile)
    public CustomFontTextView textNumber;
    public View rootView;
    public Unbinder unbinder;
    /**
     * Response taken from the arguments. Its localCurrency labels every grid, including grids
     * loaded later for another operator.
     */
    public InitiateMoveResponseBody planResponse;
    /**
     * Filled only when the plan list argument exists. It is forwarded unchanged to the confirm
     * screen.
     */
    public String localCurrency = "";
    /**
     * Set only by the operator event, so it stays null until the user picks another operator.
     */
    public String operatorId;
    public String countryId;
    public String countryCode;
    public HomeActivity activity;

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
        // Unlike the operator list, an error here only shows a toast and keeps the screen open.
        activity.showShortErrorToast(message);
    }

    @Override
    public void onPlansLoaded(MsisdnInfoResponse msisdnInfoResponse) {
        // Only responseBody is checked, so the response object itself must be non-null.
        if(msisdnInfoResponse.responseBody != null) {
            showProducts(msisdnInfoResponse.responseBody.productList);
            showOperatorDetails(msisdnInfoResponse.responseBody);
        }
    }

    public final void showProducts(List<ProductListItem> productList) {
        // Four columns laid out vertically. For example, 10 products fill rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(rootView.getContext(), 4, GridLayoutManager.VERTICAL, false);
        amountRecycler.setLayoutManager(layoutManager);
        // The currency comes from planResponse, not from the list passed in, so planResponse must
        // be set before this runs.
        PlanAdapter adapter = new PlanAdapter(productList, planResponse.localCurrency, this);
        amountRecycler.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        // All four values are read only when the plan parcelable is present. Otherwise countryId
        // and countryCode stay null.
        if(getArguments() != null && getArguments().getParcelable("dtone_plan_list") != null) {
            planResponse = getArguments().getParcelable("dtone_plan_list");
            localCurrency = getArguments().getString("dtone_local_currency");
            countryId = getArguments().getString("country_id");
            countryCode = getArguments().getString("country_code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_plan, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The first grid and header come straight from the arguments, with no network call. Views
        // must be bound first.
        if(planResponse != null) {
            showProducts(planResponse.productList);
            showOperatorDetails(planResponse);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public Presenter createPresenter() {
        // Reads rootView, so the presenter can be created only after onCreateView.
        Context context = rootView.getContext().getApplicationContext();
        if (PlanPresenter.instance == null) {
            PlanPresenter.instance = new PlanPresenter(context);
        }
        return PlanPresenter.instance;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the subscriber is sticky, a RegionHolder posted while this fragment was stopped
        // is delivered as soon as it registers here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, since EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Main-thread delivery is required because the handler reads textNumber.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAirtimeOperatorEvent(RegionHolder holder) {
        // Uses the sticky copy held by the bus. If it was already removed, the handler returns
        // without sending a request.
        RegionHolder regionHolder = EventBus.getDefault().getStickyEvent(RegionHolder.class);
        if(regionHolder == null)
            return;
        operatorId = regionHolder.region.id;
        JsonObject requestParams = new JsonObject();
        // The number sent is the one on screen, which came from the last plan response.
        requestParams.addProperty("msisdn", textNumber.getText().toString());
        requestParams.addProperty("operator_id", operatorId);
        // Reloads the plans for the newly selected operator when a connection is available
        PlanPresenter planPresenter = (PlanPresenter) presenter;
        // With no attached view no request is made, but the sticky event is still removed below.
        if (planPresenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(planPresenter.context)) {
                planPresenter.accessToken = planPresenter.sessionManager.getAccessToken();
                Objects.requireNonNull(planPresenter.getView()).showLoading();
                if (!planPresenter.accessToken.isEmpty()) {
                    String authorization = "Bearer ".concat(planPresenter.accessToken);
                    Call<MsisdnInfoResponse> call = ApiClient.getInstance().apiService.getOperatorPlans(authorization, requestParams);
                    if (PlanRouter.instance == null) {
                        PlanRouter.instance = new PlanRouter();
                    }
                    PlanRouter interactor = PlanRouter.instance;
                    call.enqueue(new PlanCallback(interactor, planPresenter));
                } else {
                    Objects.requireNonNull(planPresenter.getView()).hideProgress();
                    Objects.requireNonNull(planPresenter.getView()).onNetworkFailure();
                }
            } else {
                Objects.requireNonNull(planPresenter.getView()).onNetworkFailure();
            }
        }
        // Removing the sticky event means it is handled once and not redelivered on the next
        // onStart.
        EventBus.getDefault().removeStickyEvent(regionHolder);
    }

    public final void showOperatorDetails(InitiateMoveResponseBody response) {
        // A null response leaves the header as it was. Otherwise the header is made visible and
        // shows the operator and number.
        if (response != null) {
            operatorDetailsLayout.setVisibility(View.VISIBLE);
            textOperatorName.setText(response.operator);
            textNumber.setText(response.msisdn);
        }
    }

    @Override
    public void onPlanSelected(ProductListItem product) {
        // Passes the chosen product, the argument currency, the shown number, the country code,
        // and the operator id to the confirm screen. The operator id is null unless an operator
        // was picked here.
        Bundle bundle = new Bundle();
        bundle.putParcelable("product_airtime", product);
        bundle.putString("dtone_local_currency", localCurrency);
        bundle.putString("topup_number", textNumber.getText().toString());
        bundle.putString("country_code", countryCode);
        bundle.putString("dtone_operator_id", operatorId);
        activity.openFragment(new AirtimeConfirmFragment(),bundle);
    }
}
