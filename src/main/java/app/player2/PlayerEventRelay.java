/*
 * Receives events from one SimpleExoPlayer and fans them out to four copy-on-write listener lists
 * by kind: state, error, first-frame and video-size callbacks go to stateListeners, and playback
 * parameters, cues and timelines each go to their own list. Metadata is handled apart: when a
 * metadataTarget is set, ID3 frames and event messages are split out and sent to that reporter's
 * registry and event bridge. The constructor subscribes both the relay and the event logger, so
 * events flow as soon as it is built, and callbacks the relay does not use are left empty.
 */
package app.player2;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

import ads.player.TrackMetadataReporter;
import ads.player.events.PlayerEventBridge;
import ads.player.events.types.CoreEventType;
import app.model.EmsgList;
import app.model.Resolver;
import app.playback.listeners.CuesListener;
import app.playback.listeners.Marker;
import app.playback.listeners.PlaybackParametersListener;
import app.playback.listeners.PlayerEventListener;
import app.playback.listeners.TimelineListener;
import app.visitors.EventMessageListener;
import app.player.core.metadata.messages.EventMessageRegistry;
import app.player.core.data.parser.Parser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relays the player's events to the registered listeners.
 */
public final class PlayerEventRelay implements Player.EventListener, MetadataOutput, TextOutput, VideoListener, PlayerEvents {
    /**
     * Each loop iterates over a snapshot of its list, so listeners can be added or removed while
     * an event is being delivered.
     */
    public final CopyOnWriteArrayList<PlayerEventListener> stateListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<PlaybackParametersListener> playbackParamListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<CuesListener> cueListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<TimelineListener> timelineListeners = new CopyOnWriteArrayList<>();

    public final SimpleExoPlayer player;

    public Marker metadataTarget;

    public PlayerEventRelay(final SimpleExoPlayer player, final PlayerEventLogger eventLogger) {
        // The relay subscribes itself to metadata, text, player and video events here; nothing in
        // this class removes those subscriptions.
        this.player = player;
        this.player.addMetadataOutput(this);
        this.player.addTextOutput(this);
        this.player.addListener(this);
        this.player.addVideoListener(this);
        // The logger is added as a plain player listener next to the relay, so it sees the same
        // player events.
        this.player.addListener(eventLogger);
    }

    @Override
    public final void onCues(final List<Cue> cues) {
        for (CuesListener listener : cueListeners) {
            listener.onCues(cues);
        }
    }

    @Override
    public final void onMetadata(final Metadata metadata) {
        // With no target set, metadata is dropped.
        if (metadataTarget != null) {
            TrackMetadataReporter reporter = (TrackMetadataReporter) metadataTarget;
            // Null or empty metadata is skipped, and entries other than ID3 frames and event
            // messages are ignored.
            if (metadata != null && metadata.length() != 0) {
                ArrayList<Id3Frame> id3Frames = new ArrayList<>();
                ArrayList<EventMessage> eventMessages = new ArrayList<>();
                for (int index = 0; index < metadata.length(); index++) {
                    Metadata.Entry entry = metadata.get(index);
                    if (entry instanceof Id3Frame) {
                        id3Frames.add((Id3Frame) entry);
                    } else if (entry instanceof EventMessage) {
                        eventMessages.add((EventMessage) entry);
                    }
                }
                // Event messages are delivered before ID3 frames, each group only when non-empty:
                // for one ID3 frame and two event messages, each registry listener visits one
                // EmsgList of two messages, then one META event carries the frame.
                if (eventMessages.size() > 0) {
                    EventMessageRegistry registry = reporter.reporter;
                    EmsgList messageList = new EmsgList(eventMessages);
                    for (EventMessageListener listener : registry.listeners) {
                        listener.visit(messageList);
                    }
                }
                if (id3Frames.size() > 0) {
                    // The ID3 frames are wrapped in a parser and a Resolver and sent as a META
                    // core event through the reporter's bridge.
                    Parser.Builder builder = new Parser.Builder();
                    builder.id3Frames = id3Frames;
                    Resolver metaEvent = new Resolver(builder.build());
                    PlayerEventBridge<CoreEventType> eventBridge = reporter.listener;
                    eventBridge.notifyListeners(CoreEventType.META, metaEvent);
                }
            }
        }
    }

    @Override
    public final void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
        for (PlaybackParametersListener listener : playbackParamListeners) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
    }

    @Override
    public final void onPlayerError(final ExoPlaybackException e) {
        for (PlayerEventListener listener : stateListeners) {
            listener.onError(e);
        }
    }

    @Override
    public final void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        for (PlayerEventListener listener : stateListeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }


    @Override
    public final void onRenderedFirstFrame() {
        for (PlayerEventListener listener : stateListeners) {
            listener.onRenderedFirstFrame();
        }
    }

    @Override
    public final void onTimelineChanged(final Timeline timeline, final Object manifest, final int reason) {
        for (TimelineListener listener : timelineListeners) {
            // The change reason is not passed on.
            listener.onTimelineChanged(timeline, manifest);
        }
    }

    @Override
    public final void onVideoSizeChanged(final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
        for (PlayerEventListener listener : stateListeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public final void onLoadingChanged(final boolean isLoading) {
        // no-op
    }

    @Override
    public final void onPositionDiscontinuity(final int reason) {
        // no-op
    }

    @Override
    public final void onRepeatModeChanged(final int repeatMode) {
        // no-op
    }

    @Override
    public final void onSeekProcessed() {
        // no-op
    }

    @Override
    public final void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {
        // no-op
    }

    @Override
    public final void onTracksChanged(final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections) {
        // no-op
    }
}
