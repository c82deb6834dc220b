package app.settings.blockedaccounts;

import app.activity.EmptyBodyResponse;
import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import f.t.f.k;
import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Same handling as BlockedAccountsCallback, for the unblock request. view must be a
 * BlockedAccountsPresenterImpl for the casts to succeed.
 */
public class UnblockCallback implements f_2<EmptyBodyResponse> {

    public final PresenterFactory.View2 view;

    public UnblockCallback(PresenterFactory presenterFactory, PresenterFactory.View2 view) {
        this.view = view;
    }

    @Override
    public void a(d<EmptyBodyResponse> call, c0_2<EmptyBodyResponse> response) {
        // A 401 goes to onUnauthorized. Any other non-200 result parses the error body without
        // showing it.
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
            EmptyBodyResponse unblockResponse = response.b;
            WeakViewPresenter<BlockedAccountsView> presenter = (BlockedAccountsPresenterImpl) view;
            // Skips the update when the view is gone. showLoading runs before showUnblockResult,
            // as in the list callback.
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showUnblockResult(unblockResponse);
            }
        }
    }

    @Override
    public void a(d<EmptyBodyResponse> call, Throwable t) {
        // Request failures are not reported to the view
    }
}
