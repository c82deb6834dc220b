/*
 * Keeps timed events by name and adds player context to them. startEvent opens a TimedEvent.
 * endEvent subtracts paused time from the elapsed time, has the event record that duration, then
 * passes the event to sendEvent. sendEvent stops at names in ignoredEvents, attaches the player
 * id, and adds "se" to ignoredEvents after its first pass. recordError builds a parameter map from
 * an error code and message.
 */
package app.player.analytics;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker
{
    public final Map<String, Boolean>
        ignoredEvents;

    /**
     * One entry per name. startEvent replaces any earlier entry, which resets its start and paused
     * time, and entries stay in the map after endEvent.
     */
    public final Map<String, TimedEvent>
        events;

    public String playerId;

    public final WebViewHolder
        webViewHolder;

    public AnalyticsTracker(WebViewHolder webViewHolder)
    {
        this.webViewHolder = webViewHolder;
        this.ignoredEvents = new HashMap<>();
        this.events = new HashMap<>();

        final String[] excludedEvents = ExcludedEvents.ignoredEventNames;
        int i = 0;
        final int length = excludedEvents.length;

        while (i < length)
        {
            this.ignoredEvents.put(excludedEvents[i], true);
            ++i;
        }
    }

    /**
     * Example: "Error loading player: Timeout" loses its 22-character prefix and becomes
     * "Timeout". A null or empty message leaves "sem" out, so only "sec" is set, plus "id" when
     * the player id is non-empty.
     */
    public final void recordError(String type, int code, String errorMessage) {

        final Map<String, String> eventParams = new HashMap<>();

        if (errorMessage != null && errorMessage.length() > 0) {

            if (errorMessage.startsWith("Error loading player: ")) {
                errorMessage = errorMessage.substring(22);
            }

            // The 64-character cap applies after the prefix is removed.
            if (errorMessage.length() > 64) {
                errorMessage = errorMessage.substring(0, 64);
            }

            eventParams.put("sem", errorMessage);
        }

        eventParams.put("sec", String.valueOf(code));

        if (!TextUtils.isEmpty( playerId )) {
            eventParams.put("id", playerId);
        }
    }

    /**
     * Names that were never started do nothing. Example: started at 1000 ms and ended at 6000 ms
     * with 1500 ms paused gives 3500 ms.
     */
    public final void endEvent(String e) {

        final long now = SystemClock.elapsedRealtime();
        final TimedEvent timedEvent = this.events.get(e);

        if (timedEvent != null) {
            timedEvent.stopTime = now;
            long duration = now - timedEvent.startTime - timedEvent.pausedDuration;
            timedEvent.recordTiming(duration);

            this.sendEvent(timedEvent);
        }
    }

    public final void sendEvent(final TimedEvent timedEvent) {

        final String eventName = timedEvent.name;

        // Both checks are needed because unboxing a missing entry would throw.
        if (this.ignoredEvents.get(eventName) != null && this.ignoredEvents.get(eventName)) {
            return;
        }

        if (!TextUtils.isEmpty( this.playerId )) {
            timedEvent.params.put("id",  this.playerId);
        }

        byte eventUpdateType = -1;

        // 3666 is the hash of "se", checked before the full equals.
        if (eventName.hashCode() == 3666 && eventName.equals("se")) {
            eventUpdateType = 0;
        }

        if (eventUpdateType != 0) {
            return;
        }

        // The setup event is only reported once.
        ignoredEvents.put(eventName, true);
    }

    public final void startEvent(String e) {
        this.events.put(e, new TimedEvent(e));
    }
}
