/*
 * Exposes one JavaScript entry point for control-bar visibility changes and feeds it into the
 * generic PlayerEventBridge dispatch, which parses the JSON on the handler thread and delivers it
 * to the listeners.
 */
package ads.player.events;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.media.core.player.events.dispatch.EventBus;
import ads.player.events.types.ControlBarEventType;

public final class ControlBarBridge extends PlayerEventBridge<ControlBarEventType> {

    public ControlBarBridge(Handler handler, WebView startView, String name,
                            final EventFactory<ControlBarEventType> callback,
                            final EventBus<ControlBarEventType>[] listeners) {
        super(handler, startView, name, ControlBarEventType.class, callback, listeners);
    }

    /**
     * Receives and dispatches the <code>onControlBarVisibilityChanged</code> event.
     *
     * @param jsonArg the event data object as a JSON string
     */
    @JavascriptInterface
    public final void onControlBarVisibilityChanged(final String jsonArg) {
        // The ordinal is the index PlayerEventBridge uses into eventTypes and eventNames, which
        // its constructor fills by ordinal.
        onEvent(ControlBarEventType.CONTROLBAR_VISIBILITY.ordinal(), jsonArg);
    }
}
