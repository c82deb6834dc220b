package app.settings.blockedaccounts;

import app.activity.ActivityResponse;
import app.activity.EmptyBodyResponse;
import app.base.ui.WeakViewPresenter;
import app.network.api2.StoryApi;
import f.t.f.t_2;
import g0.d;

public class BlockedAccountsPresenterImpl extends WeakViewPresenter<BlockedAccountsView> implements PresenterFactory.View2,
        BlockedAccountsPresenter {

    public static BlockedAccountsPresenterImpl instance;

    @Override
    public void loadBlockedAccounts(String bearerToken) {
        // Nothing is requested unless a view is attached.
        if (isViewAttached()) {
            getView().hideLoading();
            StoryApi storyApi = StoryApi.getInstance();
            d<ActivityResponse> result = storyApi.service.getBlockedAccounts(bearerToken);
            // Created here on first use. The callback receives the factory but keeps only this
            // presenter.
            if (PresenterFactory.instance == null) {
                PresenterFactory.instance = new PresenterFactory();
            }
            PresenterFactory presenterFactory = PresenterFactory.instance;
            result.a(new BlockedAccountsCallback(presenterFactory, this));
        }
    }

    @Override
    public void unblockAccount(String bearerToken, t_2 requestParams) {
        // Unlike loadBlockedAccounts, this does not call hideLoading before sending.
        if (isViewAttached()) {
            StoryApi storyApi = StoryApi.getInstance();
            d<EmptyBodyResponse> result = storyApi.service.unblockAccount(bearerToken, requestParams);
            if (PresenterFactory.instance == null) {
                PresenterFactory.instance = new PresenterFactory();
            }
            PresenterFactory presenterFactory = PresenterFactory.instance;
            result.a(new UnblockCallback(presenterFactory, this));
        }
    }


}
