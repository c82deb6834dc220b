/*
 * Receives safe-region rectangles from JavaScript in dp, converts them to pixels on the handler
 * thread and hands y and height to the next waiting callback in the controller's
 * safeRegionCallbacks. Each message serves at most one callback. playerHost must be set and be an
 * AdPlaybackController before a message arrives, or the cast fails.
 */
package ads.player.events;

import android.os.Handler;
import android.util.TypedValue;
import android.webkit.JavascriptInterface;

import app.player.AdPlaybackController;
import app.player.PlaybackHost;

import org.json.JSONException;
import org.json.JSONObject;

public final class SafeRegionBridge {

    public PlaybackHost playerHost;
    public Handler handler;

    public SafeRegionBridge(Handler handler) {
        this.handler = handler;
    }

    /**
     * Occurring if a safe region is available or an updating is needed.
     */
    @JavascriptInterface
    public final void onSafeRegion(final String json) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                PlaybackHost host = playerHost;
                AdPlaybackController controller = (AdPlaybackController) host;
                // When no callback is waiting, the region is dropped without being parsed.
                if (!controller.safeRegionCallbacks.isEmpty()) {
                    try {
                        JSONObject object = new JSONObject(json);
                        // COMPLEX_UNIT_DIP: 100 dp at density 2.0 gives 200 px.
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, object.getInt("x"),
                                controller.context.getResources().getDisplayMetrics());
                        // The int cast truncates, so 3 dp at density 1.5 gives 4.5 and becomes 4
                        // px.
                        int y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, object.getInt("y"),
                                controller.context.getResources().getDisplayMetrics());
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, object.getInt("width"),
                                controller.context.getResources().getDisplayMetrics());
                        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, object.getInt("height"),
                                controller.context.getResources().getDisplayMetrics());
                        // poll takes the head of the queue, so regions answer pending requests in
                        // the order they were queued.
                        controller.safeRegionCallbacks.poll().onSafeRegion(y, height);
                    } catch (JSONException e) {
                        // malformed region data is ignored
                    }
                }
            }
        });
    }
}
