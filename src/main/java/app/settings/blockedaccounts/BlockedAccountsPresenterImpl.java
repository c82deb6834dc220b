/*
 * Sends the blocked-accounts list and unblock requests through the shared ApiClient and hands each
 * asynchronous result to a callback. Both methods do nothing unless a view is attached. Both pass
 * this object as the callback's View2, since the callbacks cast it back to
 * BlockedAccountsPresenterImpl to reach the view.
 */
package app.settings.blockedaccounts;

import app.activity.ActivityResponse;
import app.activity.EmptyBodyResponse;
import app.base.ui.WeakViewPresenter;
import app.core.main.network.client.ApiClient;
import com.google.gson.JsonObject;
import retrofit2.Call;

public class BlockedAccountsPresenterImpl extends WeakViewPresenter<BlockedAccountsView> implements PresenterFactory.View2,
        BlockedAccountsPresenter {

    public static BlockedAccountsPresenterImpl instance;

    @Override
    public void loadBlockedAccounts(String bearerToken) {
        if (isViewAttached()) {
            // Only the list load calls hideLoading here; its callback calls showLoading when the
            // response or failure arrives.
            getView().hideLoading();
            ApiClient storyApi = ApiClient.getInstance();
            Call<ActivityResponse> result = storyApi.service.getBlockedAccounts(bearerToken);
            // The shared PresenterFactory is created on first use; the callbacks receive it but
            // keep only the view.
            if (PresenterFactory.instance == null) {
                PresenterFactory.instance = new PresenterFactory();
            }
            PresenterFactory presenterFactory = PresenterFactory.instance;
            result.enqueue(new BlockedAccountsCallback(presenterFactory, this));
        }
    }

    @Override
    public void unblockAccount(String bearerToken, JsonObject requestParams) {
        if (isViewAttached()) {
            ApiClient storyApi = ApiClient.getInstance();
            Call<EmptyBodyResponse> result = storyApi.service.unblockAccount(bearerToken, requestParams);
            if (PresenterFactory.instance == null) {
                PresenterFactory.instance = new PresenterFactory();
            }
            PresenterFactory presenterFactory = PresenterFactory.instance;
            result.enqueue(new UnblockCallback(presenterFactory, this));
        }
    }


}
