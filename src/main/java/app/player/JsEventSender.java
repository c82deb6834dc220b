package app.player;

import org.json.JSONArray;

public final class JsEventSender {

    public final JsBridge bridge;

    public JsEventSender(JsBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * type and key are wrapped as JavaScript strings. The args JSON text is already a valid
     * literal, and the delay is passed as a number.
     */
    public void sendEvent(String type, String key, JSONArray args, int toJsCallDelay) {
        ((JsCommandSender) bridge).triggerEvent(quote(type), quote(key), args.toString(), String.valueOf(toJsCallDelay));
    }

    /**
     * Adds no escaping, so text must not contain a single quote or a backslash.
     */
    public static String quote(String text) {
        return String.format("'%s'", text);
    }

}
