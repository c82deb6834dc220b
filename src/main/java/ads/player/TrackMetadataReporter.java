/*
 * Turns the currently selected video and audio formats into a metadata object and sends it to
 * JavaScript as a metadata event carrying tag. On each onTracksChanged call it reads the track
 * lists of renderers 0 and 1. For each renderer with more than one track and a non-negative
 * selection, it copies format fields into a builder seeded from lastMetadata. updateMetadata
 * builds the object, stores it as lastMetadata and fires the event, so one call can send zero, one
 * or two events, each carrying the fields gathered so far.
 */
package ads.player;

import com.google.android.exoplayer2.Format;

import ads.player.events.CoreEventBridge;
import app.player.core.metadata.messages.EventMessageRegistry;
import app.player.core.data.parser.Parser;
import app.player.AdPlaybackController;
import app.player.JsCommandSender;
import app.player.JsEventSender;
import app.player.PlaybackHost;
import app.player2.ExoPlayerAdapter;
import app.player2.PlayerHandle;
import app.playback.listeners.Marker;
import app.playback.listeners.PlayerEventListener;

import java.util.List;

public final class TrackMetadataReporter implements Marker, PlayerEventListener {
    public EventMessageRegistry reporter;
    public final PlayerHandle trackSelector;
    public final PlaybackHost player;
    public final CoreEventBridge listener;

    /**
     * Null until the first update; each builder copies it so fields set earlier survive, e.g. an
     * audio update keeps the video width set before it.
     */
    public Parser lastMetadata;

    public final String tag;

    public TrackMetadataReporter(PlayerHandle trackSelector, PlaybackHost player, CoreEventBridge listener, EventMessageRegistry reporter, String tag) {
        this.trackSelector = trackSelector;
        this.player = player;
        this.listener = listener;
        this.tag = tag;
        this.reporter = reporter;
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    public final void onTracksChanged() {
        // listen to video (renderer 0)
        List<Format> videoTracks = ((ExoPlayerAdapter) trackSelector).getTracks(0);
        // trackSelector must be an ExoPlayerAdapter or the cast throws ClassCastException; a
        // negative index skips the video update.
        int selectedVideoTrackId = ((ExoPlayerAdapter) trackSelector).getSelectedTrack(0);
        // A single track, or none, sends no video metadata even when it is selected.
        if(videoTracks.size() > 1) {
            if(selectedVideoTrackId >= 0) {
                // The selected index is used as a position in videoTracks.
                Format selectedVideoFormat = videoTracks.get(selectedVideoTrackId);
                Parser.Id3MetadataBuilder builder = lastMetadata == null ? new Parser.Id3MetadataBuilder() : new Parser.Id3MetadataBuilder(lastMetadata);

                builder.videoBitrate = selectedVideoFormat.bitrate;
                builder.frameRate = selectedVideoFormat.frameRate;
                builder.height = selectedVideoFormat.height;
                builder.width = selectedVideoFormat.width;
                builder.id = selectedVideoFormat.id;
                builder.videoMimeType = selectedVideoFormat.sampleMimeType;

                // update the metadata tag with the new values.
                updateMetadata(builder);
            }
        }

        // listen to audio (renderer 1)
        List<Format> audioTracks = ((ExoPlayerAdapter) trackSelector).getTracks(1);
        int selectedAudioTrackId = ((ExoPlayerAdapter) trackSelector).getSelectedTrack(1);
        // Same rule as for video; when the video branch ran, lastMetadata already holds its
        // fields, so this second event carries both.
        if(audioTracks.size() > 1 && selectedAudioTrackId >= 0) {
            Format selectedAudioFormat = audioTracks.get(selectedAudioTrackId);
            Parser.Id3MetadataBuilder builder = lastMetadata == null ? new Parser.Id3MetadataBuilder() : new Parser.Id3MetadataBuilder(lastMetadata);

            builder.channelCount = selectedAudioFormat.channelCount;
            builder.sampleRate = selectedAudioFormat.sampleRate;
            builder.audioBitrate = selectedAudioFormat.bitrate;
            builder.language = selectedAudioFormat.language;
            builder.audioMimeType = selectedAudioFormat.sampleMimeType;

            // update the metadata tag with the new values.
            updateMetadata(builder);
        }
    }

    /**
     * player must be an AdPlaybackController whose bridge is a JsCommandSender, or the casts below
     * throw ClassCastException.
     */
    public final void updateMetadata(Parser.Id3MetadataBuilder builder) {
        final Parser newMetadata = builder.build();
        this.lastMetadata = newMetadata;
        String time = JsEventSender.quote("metadata");
        String source = JsEventSender.quote(tag);
        // Sent as the event payload through Parser's toString.
        String json = newMetadata.toString();
        ((JsCommandSender) ((AdPlaybackController) player).bridgeHolder.jsBridge).triggerEvent(time, source, json);
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    @Override
    public final void onError(final Exception e) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }
}
