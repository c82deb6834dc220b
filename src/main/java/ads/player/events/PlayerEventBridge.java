/*
 * Bridges web-player JavaScript events of one enum type to native listeners. The constructor maps
 * each constant's ordinal to its event name and registers the bridge on the WebView under
 * bridgeName. buildScript emits JavaScript that subscribes to each event and calls onEvent with
 * the ordinal and the stringified params. onEvent posts to the handler, where the JSON is parsed,
 * turned into a Notice by the EventFactory and passed to every EventBus in order.
 */
package ads.player.events;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.model.Notice;
import app.media.core.player.events.dispatch.EventBus;
import ads.player.events.types.EventNameProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerEventBridge<T extends Enum<T>&EventNameProvider> implements EventScriptSource {
    /**
     * Events with these names are left out of the per-event string built in handleEvent.
     */
    public static final List<String> SILENT_EVENTS = new ArrayList<String>() {{
        add("time");
        add("adTime");
    }};

    public Handler handler;
    public final EventBus<T>[] listeners;
    public final EventFactory<T> callback;
    public final String bridgeName;
    public final String[] eventNames;
    public final T[] eventTypes;

    /**
     * Creates a new <code>PlayerEventBridge</code> that is responsible for listening and handling
     * a list of JavaScript events of a generic type from the web player.
     *
     * @param handler   the handler events are delivered on
     * @param startView the WebView the bridge is attached to
     * @param name      the JavaScript interface name
     */
    @SuppressLint("AddJavascriptInterface")
    public PlayerEventBridge(Handler handler, WebView startView, String name, Class<T> enumType,
                             final EventFactory<T> callback, final EventBus<T>[] listeners) {
        this.handler = handler;
        this.bridgeName = name;
        this.eventTypes = enumType.getEnumConstants();
        T[] enumConstants = enumType.getEnumConstants();
        String[] eventNames = new String[enumConstants.length];
        for (T t : enumConstants) {
            // Filling by ordinal keeps eventNames aligned with eventTypes, so one int from
            // JavaScript selects both.
            eventNames[t.ordinal()] = t.getEventName();
        }
        this.eventNames = eventNames;
        this.callback = callback;
        this.listeners = listeners;
        // Registration comes after every field is assigned, so the bridge is complete before
        // JavaScript can reach it.
        startView.addJavascriptInterface(this, bridgeName);
    }

    private void handleEvent(int eventType, String json) {
        // An eventType outside 0 to length-1 throws ArrayIndexOutOfBoundsException on the handler
        // thread.
        final T type = this.eventTypes[eventType];
        final String eventName = this.eventNames[eventType];
        if (!SILENT_EVENTS.contains(eventName)) {
            new StringBuilder().append("on('").append(eventName).append("'), json: ").append(json);
        }

        // Malformed JSON is printed and dropped, and no listener is called.
        try {
            final JSONObject arg = new JSONObject(json);
            notifyListeners(type, callback.create(type, arg));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onEvent(final int eventType, final String json) {
        // JavascriptInterface methods run on a WebView background thread; posting moves parsing
        // and dispatch onto the handler's thread.
        handler.post(() -> handleEvent(eventType, json));
    }

    @Override
    public String buildScript() {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < eventNames.length; i++) {
            final String evtName = eventNames[i];
            // "time" gets no subscription, so it never reaches onEvent, while other SILENT_EVENTS
            // names such as "adTime" are still wired.
            if (evtName.equals("time")) {
                continue;
            }

            // Example: ordinal 3 named "play" on bridge "X" emits playerInstance.on('play',
            // function(params) { X.onEvent(3, JSON.stringify(params)); });
            builder.append("playerInstance.on('");
            builder.append(evtName);
            builder.append("', function(params) { ");
            builder.append(bridgeName);
            builder.append(".onEvent(");
            builder.append(i);
            builder.append(", JSON.stringify(params)); });");
        }

        return builder.toString();
    }

    /**
     * Listeners run synchronously in array order; an exception from one stops the rest.
     */
    public void notifyListeners(T type, Notice notice) {
        final int len = listeners.length;
        for (int i = 0; i < len; i++) {
            listeners[i].onEvent(type, notice);
        }
    }
}
