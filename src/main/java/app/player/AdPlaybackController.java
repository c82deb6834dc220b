package app.player;

import android.content.Context;

import app.player.analytics.core.NetworkHost;
import app.playlist.EntitlementsTask;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The player hub: holds the senders that talk to the page, the safe-region requests waiting for
 * an answer and the ad entitlement result.
 */
public class AdPlaybackController implements PlaybackHost, EntitlementsTask.Callback {

    /**
     * Answered once by SafeRegionBridge with the region's top and height in pixels.
     */
    public interface SafeRegionCallback {
        void onSafeRegion(int top, int height);
    }

    /**
     * Holds the bridge that TrackMetadataReporter triggers page events through.
     */
    public static final class BridgeHolder {
        public final JsBridge jsBridge;

        public BridgeHolder(JsBridge jsBridge) {
            this.jsBridge = jsBridge;
        }
    }

    public final Context context;
    public final JsBridge commandSender;
    public final JsEventSender jsEventSender;
    public final NetworkHost networkHost;
    public final BridgeHolder bridgeHolder;
    public final Queue<SafeRegionCallback> safeRegionCallbacks = new LinkedList<>();

    // Set by EntitlementsTask once the entitlement lookup has finished.
    public boolean adsChecked;
    public boolean canPlayAds;
    public boolean adsActive;

    public AdPlaybackController(Context context, JsCommandSender commandSender) {
        this.context = context;
        this.commandSender = commandSender;
        this.jsEventSender = new JsEventSender(commandSender);
        this.networkHost = new NetworkHost(commandSender);
        this.bridgeHolder = new BridgeHolder(commandSender);
    }

    /**
     * The entitlement lookup refused ads: no ad plays from here on.
     */
    public void onAdsUnavailable() {
        adsActive = false;
    }
}
