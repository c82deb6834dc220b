/*
 * Receives playlist-item callbacks from page JavaScript through a WebView interface registered as
 * SDKPlaylistItemCallbackController. When a PlaylistController is set, each call parses the JSON
 * into a MediaSourceConfig and passes it, the index and the listener to the controller. When no
 * controller is set, the callbacks object resolves the call at once.
 */
package app.player;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.items.source.MediaSourceConfig;
import app.visitors.PlaylistController;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsPlaylistCallbacks {

    public final PlayerCallbacks callbacks;

    public PlaylistController playlistController;

    public PlaylistController.Listener playlistListener = new PlaylistController.Listener() {
    };

    public JsPlaylistCallbacks(WebView webView, PlayerCallbacks callbacks) {
        this.callbacks = callbacks;
        webView.addJavascriptInterface(this, "SDKPlaylistItemCallbackController");
    }

    @JavascriptInterface
    public void onPlaylistItemCallbackInvoked(String mediaSourceConfigJson, int index) {
        if (playlistController != null) {
            MediaSourceConfig item = null;
            try {
                // If the JSON does not parse, item stays null and the controller is still called
                // with that null.
                item = MediaSourceConfig.fromJson(new JSONObject(mediaSourceConfigJson));
            } catch (JSONException ignored) {
            }
            playlistController.invokeCallback(playlistListener, item, index);
        } else {
            // Without a controller the pending JS callback is resolved right away.
            ((PlayerScriptSender) callbacks).callPlaylistCallback();
        }
    }
}
