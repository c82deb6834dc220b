/*
 * Polls the active player's position and duration every 50 ms and sends them in seconds as
 * SeekEvent.TIME to each ad event listener. pollTime reschedules itself through the single
 * pollRunnable, and cancelPoll removes it. The constructor registers for AD_BREAK_START and player
 * ERROR events; a FW binding or any error stops the loop. Nothing here starts polling, so a caller
 * must call pollTime.
 */
package app.player;

import android.os.Handler;

import app.media.core.content.state.PlayerState;
import app.model.Coordinates;
import app.model.ErrorInfo;
import app.model.PlaylistBinding;
import app.visitors.ErrorInfoVisitor;
import app.visitors.PlaybackEventListener;
import app.media.core.player.events.dispatch.EventDispatcher;
import app.media.core.player.events.dispatch.EventListener;
import app.media.core.player.events.dispatch.EventRegistry;
import ads.player.events.types.AdEventType;
import ads.player.events.types.PlayEvent;
import ads.player.events.types.SeekEvent;
import ads.player.ImaVideoPlayer;
import app.player2.ExoPlayerAdapter;
import app.player2.PlayerHandle;

public final class AdTimeNotifier implements PlaybackEventListener, ErrorInfoVisitor {

    public final EventListener[] adEventListeners;
    public final Handler handler;
    public final EventRegistry playerEvents;
    public final EventDispatcher adEvents;

    /**
     * One Runnable instance is kept so removeCallbacks can find and remove the posted one.
     */
    public final Runnable pollRunnable = this::pollTime;

    public PlaybackHost playbackHost;

    public AdTimeNotifier(Handler handler, EventListener[] adEventListeners, EventDispatcher adEvents,
                          EventRegistry playerEvents) {
        this.handler = handler;
        this.adEventListeners = adEventListeners;
        this.adEvents = adEvents;
        this.playerEvents = playerEvents;
        adEvents.register(AdEventType.AD_BREAK_START, this);
        this.playerEvents.register(PlayEvent.ERROR, this);
    }

    @Override
    public final void onAdEvent(PlaylistBinding binding) {
        if (binding.program == PlayerState.FW) {
            cancelPoll();
        }
    }

    public final void pollTime() {
        // Cancelling first keeps at most one poll pending even if pollTime is called while one is
        // queued.
        cancelPoll();
        dispatchTime();
        handler.postDelayed(pollRunnable, 50);
    }

    public final void dispatchTime() {
        // Until playbackHost is set, or while the current provider type has no player, ticks send
        // nothing but polling continues.
        if (playbackHost == null) {
            return;
        }
        final AdPlaybackController controller = (AdPlaybackController) playbackHost;
        if (controller.getPlayer(controller.playbackState.providerType) == null) {
            return;
        }

        final ImaVideoPlayer player =
                (ImaVideoPlayer) controller.getPlayer(controller.playbackState.providerType);
        final PlayerHandle control = player.control;
        final Coordinates coords;
        if (control == null) {
            coords = null;
        } else {
            // Live or DVR streams use the player's stored livePosition instead of the adapter's
            // position.
            double position = !player.dvr && !player.live
                    ? ((ExoPlayerAdapter) control).getPosition() : player.livePosition;
            // duration is -1 s when only live is set and negated when dvr is set
            double duration = player.live && !player.dvr ? -1000.0
                    : player.dvr ? ((ExoPlayerAdapter) control).getDuration() * -1L
                    : ((ExoPlayerAdapter) control).getDuration();
            // Both values are divided by 1000; for example position 12500 and DVR duration 60000
            // give 12.5 and -60.0.
            coords = new Coordinates(position / 1000.0, duration / 1000.0);
        }
        // A null player handle sends no event for this tick.
        if (coords != null) {
            for (final EventListener l : adEventListeners) {
                l.onEvent(SeekEvent.TIME, coords);
            }
        }
    }

    public final void cancelPoll() {
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public final void onError(final ErrorInfo error) {
        cancelPoll();
    }
}
