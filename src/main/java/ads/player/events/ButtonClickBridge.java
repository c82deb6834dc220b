/*
 * Routes a JavaScript button click to the listener stored in handlers under the clicked string
 * key, wrapping the key in a Token; keys with no listener are ignored.
 */
package ads.player.events;

import android.webkit.JavascriptInterface;

import app.model.Token;
import app.visitors.ButtonClickListener;

import java.util.HashMap;
import java.util.Map;

public final class ButtonClickBridge {
    public Map<String, ButtonClickListener> handlers = new HashMap<>();

    @JavascriptInterface
    public final void onButtonClick(final String arg) {
        final ButtonClickListener listener = handlers.get(arg);
        if (listener != null) {
            listener.visit(new Token(arg));
        }
    }
}
