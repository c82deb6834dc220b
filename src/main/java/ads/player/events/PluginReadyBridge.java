package ads.player.events;

import android.os.Handler;
import android.webkit.WebView;

import app.media.core.player.events.dispatch.EventBus;
import ads.player.events.types.EventNameProvider;

/**
 *
 * @param <T> the event enum type
 */
public final class PluginReadyBridge<T extends Enum<T>&EventNameProvider> extends PlayerEventBridge<T> {

    public final String pluginName;

    /**
     * Creates a new <code>PlayerEventBridge</code> that is responsible for listening and handling
     * a list of JavaScript events of a generic type from a web player plugin.
     *
     * @param handler   the handler events are delivered on
     * @param startView the WebView the bridge is attached to
     * @param name      the JavaScript interface name
     * @param enumType  the enum type
     */
    public PluginReadyBridge(Handler handler, WebView startView, String name, Class<T> enumType,
                             EventFactory<T> callback,
                             EventBus<T>[] listeners, String pluginName) {
        super(handler, startView, name, enumType, callback, listeners);
        this.pluginName = pluginName;
    }

    @Override
    public final String buildScript() {
        // JavaScript global that holds the plugin; for example, "related" becomes relatedPlugin.
        final String plugin = pluginName + "Plugin";
        StringBuilder builder = new StringBuilder();
        String ready = "ready";
        // The "related" plugin is bound after "relatedReady" instead of "ready".
        if(pluginName.equals("related")) {
            ready = "relatedReady";
        }
        builder.append("playerInstance.on('");
        builder.append(ready);
        builder.append("', function(params) { ");
        builder.append(plugin);
        builder.append(" = playerInstance.getPlugin('");
        builder.append(pluginName);
        // Events are bound only if getPlugin returns a truthy value; otherwise nothing is
        // subscribed.
        builder.append("'); if(");
        builder.append(plugin);
        builder.append(") { ");
        // Unlike the base script, "time" is not skipped here.
        for (int i = 0; i < eventNames.length; i++) {
            builder.append(plugin);
            builder.append(".on('");
            builder.append(eventNames[i]);
            builder.append("', function(params) { ");
            builder.append(bridgeName);
            builder.append(".onEvent(");
            builder.append(i);
            builder.append(", JSON.stringify(params)); });");
        }
        // Closes the if block and then the ready handler.
        builder.append("} });");

        return builder.toString();
    }
}
