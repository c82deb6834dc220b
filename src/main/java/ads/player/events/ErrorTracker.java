package ads.player.events;

import java.util.HashMap;
import java.util.Map;

/**
 * The exceptions the player recorded, by the error code the web player reports them with.
 * ErrorEventBridge takes each out once, when its error event arrives.
 */
public final class ErrorTracker {
    public final Map<Integer, Exception> exceptions = new HashMap<>();
}
