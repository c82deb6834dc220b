/*
 * Handles the unblock response for BlockedAccountsPresenterImpl, which it reaches by casting the
 * stored View2. A 401 signals onUnauthorized, and a success passes the body to showUnblockResult.
 * Other errors and network failures change nothing on the view.
 */
package app.settings.blockedaccounts;

import app.activity.EmptyBodyResponse;
import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class UnblockCallback implements Callback<EmptyBodyResponse> {

    public final PresenterFactory.View2 view;

    public UnblockCallback(PresenterFactory presenterFactory, PresenterFactory.View2 view) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<EmptyBodyResponse> call, Response<EmptyBodyResponse> response) {
        // Any non-2xx code takes this branch, since isSuccessful is false for it and such a code
        // can't be 200. For example, 404 falls to the parse below, and 204 goes to the success
        // branch.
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
                    // An empty error body makes Gson return null, and malformed JSON throws
                    // JsonParseException; both keep the HTTP status text.
                    SimpleResponse message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (message != null) {
                        responseMessage = message.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
            }
        }
        else {
            EmptyBodyResponse unblockResponse = response.body();
            // The null check skips the update when the presenter has no view.
            WeakViewPresenter<BlockedAccountsView> presenter = (BlockedAccountsPresenterImpl) view;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showUnblockResult(unblockResponse);
            }
        }
    }

    @Override
    public void onFailure(Call<EmptyBodyResponse> call, Throwable t) {
        // Request failures are not reported to the view
    }
}
