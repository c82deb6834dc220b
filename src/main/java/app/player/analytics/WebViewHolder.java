/*
 * Holds the current WebView, set by PlayerEventListener when one is attached and null until then.
 */
package app.player.analytics;

import android.os.Handler;
import android.webkit.WebView;

import java.util.ArrayList;

public final class WebViewHolder
{
    public WebView webView;

    public WebViewHolder(Handler handler) {
        new ArrayList<>();
    }
}
