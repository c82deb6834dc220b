package app.settings.channels;

import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import app.post.model.SubscriptionResponse;
import f.t.f.k;
import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles the unsubscribe response. view must be a ChannelsPresenterImpl for the casts to succeed.
 */
public class UnsubscribeCallback implements f_2<SubscriptionResponse> {

    public final PlayerEventLogger.Listener view;

    public UnsubscribeCallback(PlayerEventLogger playerEventLogger, PlayerEventLogger.Listener view) {
        this.view = view;
    }

    @Override
    public void a(d<SubscriptionResponse> call, c0_2<SubscriptionResponse> response) {
        // A 401 goes to onUnauthorized. Any other non-200 result passes the error body's
        // responseMessage to onErrorMessage.
        if (!response.b() && response.a() != 200) {
            if (response.a() == 401) {
                ((ChannelsPresenterImpl) view).onUnauthorized();
            }
            else {
                k gson = new k();
                SimpleResponse message = gson.a(response.c.charStream(), SimpleResponse.class);
                String responseMessage = message.responseMessage;
                ((ChannelsPresenterImpl) view).onErrorMessage(responseMessage);
            }
        }
        else {
            SubscriptionResponse subscriptionResponse = response.b;
            WeakViewPresenter<ChannelsView> presenter = (ChannelsPresenterImpl) view;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showUnsubscribed(subscriptionResponse);
            }
        }
    }

    /**
     * Failures that arrive without a response are reported through onRequestFailed.
     */
    @Override
    public void a(d<SubscriptionResponse> call, Throwable t) {

        ((ChannelsPresenterImpl) view).onRequestFailed();

    }
}
