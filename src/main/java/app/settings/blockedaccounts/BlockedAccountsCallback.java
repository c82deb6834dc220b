package app.settings.blockedaccounts;

import app.activity.ActivityResponse;
import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import f.t.f.k;
import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles the blocked-accounts list response. view must be a BlockedAccountsPresenterImpl, or the
 * casts below throw ClassCastException.
 */
public class BlockedAccountsCallback implements f_2<ActivityResponse> {

    public final PresenterFactory.View2 view;

    public BlockedAccountsCallback(PresenterFactory presenterFactory, PresenterFactory.View2 view) {
        this.view = view;
    }

    @Override
    public void a(d<ActivityResponse> call, c0_2<ActivityResponse> response) {
        // This is an error only when response.b() is false and the code is not 200. A 401 goes to
        // onUnauthorized; any other error body is parsed and then dropped.
        if (!response.b() && response.a() != 200) {
            if (response.a() == 401) {
                WeakViewPresenter<BlockedAccountsView> presenter = (BlockedAccountsPresenterImpl) view;
                if (presenter.getView() != null) {
                    presenter.getView().onUnauthorized();
                }
            }
            else {
                // The error body is parsed, but its message is not shown
                k gson = new k();
                SimpleResponse message = gson.a(response.c.charStream(), SimpleResponse.class);
                String responseMessage = message.responseMessage;
            }
        }
        else {
            ActivityResponse activityResponse = response.b;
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
    public void a(d<ActivityResponse> call, Throwable t) {
        // Request failures are not reported to the view
    }
}
