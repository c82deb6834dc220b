package app.settings.blockedaccounts;

import app.activity.ActivityResponse;
import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the blocked-accounts list response. view must be a BlockedAccountsPresenterImpl, or the
 * casts below throw ClassCastException.
 */
public class BlockedAccountsCallback implements Callback<ActivityResponse> {

    public final PresenterFactory.View2 view;

    public BlockedAccountsCallback(PresenterFactory presenterFactory, PresenterFactory.View2 view) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<ActivityResponse> call, Response<ActivityResponse> response) {
        // This is an error only when response.isSuccessful() is false and the code is not 200. A 401 goes to
        // onUnauthorized; any other error body is parsed and then dropped, after the loading dialog closes.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401) {
                WeakViewPresenter<BlockedAccountsView> presenter = (BlockedAccountsPresenterImpl) view;
                if (presenter.getView() != null) {
                    presenter.getView().onUnauthorized();
                }
            }
            else {
                // The error body is parsed, but its message is not shown
                Gson gson = new Gson();
                String responseMessage = response.message();
                try {
                    SimpleResponse message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (message != null) {
                        responseMessage = message.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                WeakViewPresenter<BlockedAccountsView> presenter = (BlockedAccountsPresenterImpl) view;
                if (presenter.getView() != null) {
                    // Pairs with the hideLoading call made before the request was enqueued.
                    presenter.getView().showLoading();
                }
            }
        }
        else {
            ActivityResponse activityResponse = response.body();
            WeakViewPresenter<BlockedAccountsView> presenter = (BlockedAccountsPresenterImpl) view;
            // The view may be gone by the time the response arrives, so the update is skipped when
            // getView() is null.
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showBlockedAccounts(activityResponse);
            }
        }
    }

    @Override
    public void onFailure(Call<ActivityResponse> call, Throwable t) {
        // Request failures are not reported to the view; only the loading dialog closes.
        WeakViewPresenter<BlockedAccountsView> presenter = (BlockedAccountsPresenterImpl) view;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
        }
    }
}
