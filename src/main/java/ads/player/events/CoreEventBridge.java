package ads.player.events;

import android.os.Handler;
import android.webkit.WebView;

import app.media.core.player.events.dispatch.EventBus;
import ads.player.events.types.CoreEventType;

/**
 * Core events with no extra behavior; all subscriptions come from the base buildScript.
 */
public final class CoreEventBridge extends PlayerEventBridge<CoreEventType> {

    /**
     * Creates a new <code>PlayerEventBridge</code> for core events.
     *
     * @param handler   the handler events are delivered on
     * @param startView the WebView the bridge is attached to
     * @param name      the JavaScript interface name
     */
    public CoreEventBridge(Handler handler, WebView startView, String name,
                           EventFactory<CoreEventType> callback, EventBus<CoreEventType>[] listeners) {
        super(handler, startView, name, CoreEventType.class, callback, listeners);
    }
}
