/*
 * Presenter for the channel-creation screen and the listener that the channel callbacks cast to.
 * Through it they reach the attached view, and 401 responses are forwarded to the view's
 * onUnauthorized.
 */
package app.channel.create;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

import java.lang.ref.WeakReference;

public class CreateChannelPresenter extends WeakViewPresenter<CreateChannelView> implements ChannelManager.ChannelListener, CreateChannelContract {
    public WeakReference<Context> contextRef;
    public UserRepository prefs;
    public String token;
    public static CreateChannelPresenter instance;

    public CreateChannelPresenter(Context context) {
        contextRef = new WeakReference<>(context);

        // contextRef.get() is read straight after being set, so it is the caller's context.
        // UserRepository is built once, at construction.
        prefs = new UserRepository(contextRef.get());
    }

    public void onUnauthorized() {
        // The guard drops a 401 that arrives after the view has been detached.
        if (getView() != null) {
            getView().onUnauthorized();
        }
    }
}
