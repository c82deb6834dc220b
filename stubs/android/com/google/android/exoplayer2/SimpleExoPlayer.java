package com.google.android.exoplayer2;

import android.view.Surface;

import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (ExoPlayer is not served to this build): no renderer
 * runs, so nothing is decoded or shown; it keeps the listeners, the video surface, the play flag
 * and the position it is asked to seek to. The duration is never known (C.TIME_UNSET).
 */
public class SimpleExoPlayer implements Player {
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<MetadataOutput> metadataOutputs = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<TextOutput> textOutputs = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();

    private Surface videoSurface;
    private boolean playWhenReady;
    private long position;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addMetadataOutput(MetadataOutput output) {
        metadataOutputs.add(output);
    }

    public void addTextOutput(TextOutput output) {
        textOutputs.add(output);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void setVideoSurface(Surface surface) {
        videoSurface = surface;
    }

    /** No renderer is built: every index is out of range. */
    public int getRendererType(int index) {
        throw new IndexOutOfBoundsException("no renderer at " + index);
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return C.TIME_UNSET;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, Player.STATE_IDLE);
            }
        }
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        for (Player.EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(this.playbackParameters);
        }
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public void seekToDefaultPosition() {
        position = 0;
    }

    public void release() {
        listeners.clear();
        metadataOutputs.clear();
        textOutputs.clear();
        videoListeners.clear();
        videoSurface = null;
    }
}
