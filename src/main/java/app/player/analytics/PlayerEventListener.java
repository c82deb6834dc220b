/*
 * Routes player callbacks into AnalyticsTracker. Playlist item changes set the player id. a()
 * starts the "se" event, and a(byte) tags it with a "ut" parameter. b() and c() add paused time to
 * every tracked event. Update results and error events become recordError calls.
 */
package app.player.analytics;

import android.os.SystemClock;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.JWPlayerView;

import app.player.analytics.core.ads.listeners.AdListener;
import ads.player.ImaVideoPlayer;
import app.core.update.CoreManager;
import app.core.update.TaskResult;
import app.player.analytics.events.ErrorEvent;
import app.player.analytics.events.PlaylistItemEvent;
import app.visitors.ErrorListener;
import app.visitors.PlaylistListener;
import app.playlist.PlaybackHook;

import java.util.Iterator;
import java.util.Map;

public final class PlayerEventListener
    implements JWPlayerView.a, ImaVideoPlayer.PlayerCallback, CoreManager.UpdateListener, AdListener,
               PlaybackHook, PlaylistListener, ErrorListener
{
    public boolean
        sessionFlag;

    public final AnalyticsTracker
        tracker;
    /**
     * Zero means no pause is pending; c() acts only when this is above zero.
     */
    public long pausedAt;

    public PlayerEventListener(AnalyticsTracker analyticsTracker)
    {
        tracker = analyticsTracker;
    }

    @Override
    public final void onPlaylistItemChanged(final PlaylistItemEvent playlistItemEvent) {
        tracker.playerId = playlistItemEvent.track.mediaId;
    }

    // Remembers when the pause began.
    @Override
    public final void b() {
        pausedAt = SystemClock.elapsedRealtime();
    }

    // Adds the time spent paused to every tracked event.
    @Override
    public final void c() {

        // Example: b() at 5000 ms and c() at 8000 ms adds 3000 ms to each event. Resetting to 0
        // stops a repeated c() from adding the time twice.
        if (pausedAt > 0L) {
            long pausedMs = SystemClock.elapsedRealtime() - pausedAt;

            Iterator<Map.Entry<String, TimedEvent>> it
                    = tracker.events.entrySet().iterator();

            while (it.hasNext()) {
                // Events started during the pause also get the full paused time.
                it.next().getValue().pausedDuration += pausedMs;
            }
            pausedAt = 0L;
        }
    }

    @Override
    public final void a() {
        tracker.startEvent( "se");
    }

    @Override
    public final void onWebViewAttached(WebView webView) {
        tracker.webViewHolder.webView = webView;
    }

    /**
     * Maps 0 to "0", 2 to "1", 3 to "3", 4 to "2" and 5 to "4". Value 1 and any other value leave
     * "ut" unset, and nothing happens before "se" has started.
     */
    @Override
    public final void a(byte flags) {

        final TimedEvent timedEvent = tracker.events.get("se");

        if (timedEvent != null) {

            if (flags != 0) {

                if (flags == 2) {
                    timedEvent.params.put("ut", "1");
                }
                else if (flags == 3) {
                    timedEvent.params.put("ut", "3");
                }
                else if (flags == 4) {
                    timedEvent.params.put("ut", "2");
                }
                else if (flags == 5) {
                    timedEvent.params.put("ut", "4");
                }
            }
            else {
                timedEvent.params.put("ut", "0");
            }
        }
    }

    @Override
    public final void onUpdateResult(final TaskResult taskResult) {
        final int errorCode;
        // Codes 1 to 5 become 100 to 104 and any other code becomes -1. The empty message means no
        // "sem" parameter is added.
        switch (taskResult.code) {

            case 1:
                errorCode = 100;
                break;

            case 2:
                errorCode = 101;
                break;

            case 3:
                errorCode = 102;
                break;

            case 4:
                errorCode = 103;
                break;

            case 5:
                errorCode = 104;
                break;

            default:
                errorCode = -1;
                break;
        }

        tracker.recordError("sse",  errorCode, "");
    }

    @Override
    public final void onErrorEvent(final ErrorEvent errorEvent) {
        // The message goes through recordError's prefix removal and 64-character cap.
        tracker.recordError("sse", 300, errorEvent.message);
    }
}
