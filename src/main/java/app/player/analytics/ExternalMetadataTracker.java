/*
 * Fires external metadata cues for the current playlist item when playback reaches them. On a
 * playlist item change, setCues cancels the old player messages, marks each new cue NOT_FIRED and
 * schedules one player message per cue start. Each message calls maybeFireCue, which notifies
 * listeners at once while playing, or marks the cue QUEUED. onPlay sets playing, schedules again
 * and fires every QUEUED cue. onSeek resets all cues and queues those whose window holds the new
 * position, so they fire on the next onPlay.
 */
package app.player.analytics;

import android.os.Handler;

import com.google.android.exoplayer2.PlayerMessage;

import app.player.config.TimeCue;
import app.player.AdPlaybackController;
import app.media.core.player.events.dispatch.EventBus;
import ads.player.events.types.PlayEvent;
import ads.player.events.types.PlaylistEvent;
import ads.player.events.types.SeekEvent;
import app.player.analytics.events.ExternalMetadataEvent;
import app.player.analytics.events.PlayingEvent;
import app.player.analytics.events.PlaylistItemEvent;
import app.player.analytics.events.SeekingEvent;
import app.visitors.MetadataListener;
import app.player.analytics.events.listeners.PlayListener;
import app.visitors.PlaylistListener;
import app.player.analytics.events.listeners.SeekListener;
import app.player2.CueMessageHandler;
import app.player2.ExoPlayerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ExternalMetadataTracker
    implements PlayListener, PlaylistListener, SeekListener
{
    /**
     * Per-cue firing state; its keys are the current item's cues.
     */
    public HashMap<TimeCue, FireState> cueStates;
    public boolean playing;
    /**
     * Messages sent by scheduleCues; setCues cancels and clears them.
     */
    public ArrayList<PlayerMessage> pendingMessages;

    public final EventBus<PlayEvent> playEvents;
    public final EventBus<PlaylistEvent> playlistEvents;
    public final EventBus<SeekEvent> seekEvents;

    /**
     * A copy-on-write set, so listeners may be added or removed while fireCue iterates it.
     */
    public Set<MetadataListener> listeners;
    public AdPlaybackController   player;

    public ExternalMetadataTracker( final EventBus<SeekEvent> seekEvents, final EventBus<PlayEvent> playEvents,
                                    final EventBus<PlaylistEvent> playlistEvents, AdPlaybackController player )
    {
        cueStates       = new HashMap<>();
        playing         = false;
        pendingMessages = new ArrayList<>();
        listeners       = new CopyOnWriteArraySet<>();
        this.playEvents      = playEvents;
        this.playlistEvents  = playlistEvents;
        this.seekEvents      = seekEvents;
        this.playEvents.addListener(       PlayEvent.PLAY,  this );
        this.playlistEvents.addListener(   PlaylistEvent.PLAYLIST_ITEM, this );
        this.seekEvents.addListener(       SeekEvent.SEEK,  this );
        this.player          = player;
    }

    /**
     * Old messages are cancelled first so cues of the previous item cannot fire. A null or empty
     * list leaves no cues and schedules nothing.
     */
    public final void setCues(List<TimeCue> newCues) {

        cueStates.clear();
        Iterator<PlayerMessage> it = pendingMessages.iterator();

        while (it.hasNext()) {
            it.next().cancel();
        }

        pendingMessages.clear();

        if (newCues != null && newCues.size() > 0) {

            Iterator<TimeCue> i = newCues.iterator();

            while (i.hasNext()) {
                cueStates.put(i.next(), FireState.NOT_FIRED);
            }

            scheduleCues();
        }
    }

    public final void fireCue(final TimeCue cue) {

        new StringBuilder().append("onExternalMetadata: Firing external metadata event: id: ")
                           .append(cue.id).append(" windowStart: ").append(cue.startTime)
                           .append(" windowEnd: ").append(cue.endTime);

        // Marking FIRED before dispatch makes later deliveries of the same message skip this cue
        // in maybeFireCue.
        cueStates.put(cue, FireState.FIRED);

        ExternalMetadataEvent event = new ExternalMetadataEvent(cue);
        Iterator<MetadataListener> it = listeners.iterator();

        while (it.hasNext()) {
            it.next().onExternalMetadata(event);
        }
    }

    // Fires the cue while playing; otherwise keeps it until playback starts.
    public final void maybeFireCue(final TimeCue cue) {

        if (this.playing) {

            // Messages are kept after delivery, so a cue's message can arrive again. This check
            // blocks a second fire unless onSeek has reset the cue.
            if (cueStates.get(cue) != FireState.FIRED) {
                fireCue(cue);
            }
        }
        else {
            cueStates.put(cue, FireState.QUEUED);
        }
    }

    @Override
    public final void onPlaylistItemChanged( PlaylistItemEvent playlistItemEvent ) {

        // Cleared before setCues, so cues reached before the next play event are queued rather
        // than fired.
        playing = false;
        setCues( playlistItemEvent.track.externalMetadata );
    }

    // Posts a player message at each cue's start position.
    public final void scheduleCues() {

        if (((ExoPlayerAdapter)player.getPlayback().player) == null || cueStates == null ||
                cueStates.keySet() == null)
        {
            return;
        }

        final Iterator<TimeCue> it = cueStates.keySet().iterator();

        while (it.hasNext()) {

            final TimeCue cue = it.next();
            // The adapter is read again for each cue.
            final ExoPlayerAdapter adapter = (ExoPlayerAdapter)player.getPlayback().player;
            // The cast applies after multiplying, so 12.7 s becomes 12700 ms and fractions of a
            // second are kept.
            final int positionMs = (int)(cue.startTime * 1000);
            final ExoPlayerAdapter.MessageCallback callback = this::maybeFireCue;
            // setDeleteAfterDelivery(false) keeps the message so it delivers again when playback
            // passes the position again. new Handler() binds to the calling thread's Looper and
            // throws if that thread has none.
            final PlayerMessage message = adapter.exoPlayer
                    .createMessage(new CueMessageHandler(adapter, callback, cue))
                    .setPosition(positionMs)
                    .setHandler(new Handler())
                    .setDeleteAfterDelivery(false)
                    .send();
            pendingMessages.add(message);
        }
    }

    /**
     * QUEUED cues fire in HashMap key order, which is unspecified.
     */
    @Override
    public final void onPlay(final PlayingEvent playingEvent) {

        playing = true;
        scheduleCues();

        if (cueStates != null) {

            final Iterator<TimeCue> it = cueStates.keySet().iterator();

            while (it.hasNext()) {

                final TimeCue cue = it.next();

                if (cueStates.get(cue) == FireState.QUEUED) {
                    fireCue(cue);
                }
            }
        }
    }

    /**
     * Example: a cue spanning 10 to 20 s becomes QUEUED on a seek to 15 or to exactly 20, and
     * fires on the next onPlay. A seek to 25 leaves it NOT_FIRED, which clears any FIRED mark so
     * its message can fire it again.
     */
    @Override
    public final void onSeek(SeekingEvent seekingEvent) {

        final Iterator<TimeCue> it = cueStates.keySet().iterator();

        while (it.hasNext()) {
            cueStates.put(it.next(), FireState.NOT_FIRED);
        }

        final Iterator<TimeCue> it1 = cueStates.keySet().iterator();

        while (it1.hasNext()) {

            final TimeCue cue = it1.next();
            final double position = seekingEvent.position;

            if (position >= cue.startTime && position <= cue.endTime) {
                cueStates.put(cue, FireState.QUEUED);
            }
        }
    }

    public enum FireState
    {
        NOT_FIRED,
        QUEUED,
        FIRED;

        FireState() {
        }
    }
}
