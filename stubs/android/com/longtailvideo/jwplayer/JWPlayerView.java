package com.longtailvideo.jwplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import ads.player.events.bus.FullscreenBus;
import app.model.Muted;
import app.license.edition.Edition;
import app.license.edition.Feature;
import app.license.edition.LicenseChecker;
import app.player.PlayerState;
import app.player.config.PlayerConfig;
import app.player.sdk.media.playlist.PlaylistItem;

import f.b0.a.resources.StringResources;

import java.util.List;

/**
 * Stand-in for the JW Player SDK view (the web-based player core and its renderer are not part
 * of this build): it takes the project's PlayerConfig, plays the first playlist item's file (or
 * the config's file) in a platform VideoView, tracks the player state and tells the FULLSCREEN
 * subscribers of B when fullscreen changes.
 * <p>
 * Like the player, it sets up only for a licence whose edition allows SETUP (LicenseChecker). The
 * licence key's decoder is not part of this build, so no key (and no JW_LICENSE_KEY meta-data at
 * all) gives a valid edition: every setup ends on the player's setup error, which the view shows
 * in place of the video, and nothing is loaded.
 */
public class JWPlayerView extends FrameLayout {
    /** Fullscreen subscribers (PlayerEventType.FULLSCREEN). */
    public final FullscreenBus B = new FullscreenBus();

    private VideoView videoView;
    private PlayerState state = PlayerState.IDLE;
    private boolean fullscreen;

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JWPlayerView(Context context, PlayerConfig config) {
        super(context);
        setup(config);
    }

    /**
     * Loads the media the config names; with autostart set it starts playing at once. A config
     * with no file leaves the player idle.
     */
    public void setup(PlayerConfig config) {
        Edition edition = Edition.INVALID;
        if (!LicenseChecker.isEditionAllowed(Feature.SETUP, edition)) {
            state = PlayerState.IDLE;
            removeAllViews();
            videoView = null;
            TextView error = new TextView(getContext());
            error.setText(getContext().getString(StringResources.license_edition_not_valid_for_player, edition));
            addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return;
        }
        String file = mediaFile(config);
        if (file == null) {
            state = PlayerState.IDLE;
            return;
        }
        if (videoView == null) {
            videoView = new VideoView(getContext());
            videoView.setOnCompletionListener(mp -> state = PlayerState.COMPLETE);
            videoView.setOnErrorListener((mp, what, extra) -> {
                state = PlayerState.IDLE;
                return true;
            });
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        videoView.setVideoURI(Uri.parse(file));
        state = PlayerState.IDLE;
        if (config.autostart != null && config.autostart.booleanValue()) {
            play();
        }
    }

    private static String mediaFile(PlayerConfig config) {
        List<PlaylistItem> playlist = config.playlist;
        if (playlist != null && !playlist.isEmpty()) {
            int index = config.playlistIndex != null ? config.playlistIndex.intValue() : 0;
            if (index < 0 || index >= playlist.size()) {
                index = 0;
            }
            return playlist.get(index).file;
        }
        return config.file;
    }

    public PlayerState getState() {
        return state;
    }

    public void play() {
        if (videoView != null) {
            videoView.start();
            state = PlayerState.PLAYING;
        }
    }

    public void pause() {
        if (videoView != null && state == PlayerState.PLAYING) {
            videoView.pause();
            state = PlayerState.PAUSED;
        }
    }

    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
            state = PlayerState.IDLE;
        }
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    /**
     * Subscribers hear only real changes.
     */
    public void setFullscreen(boolean fullscreen, boolean rotate) {
        if (this.fullscreen != fullscreen) {
            this.fullscreen = fullscreen;
            B.publish(new Muted(fullscreen));
        }
    }

    /** The host went to the background: playback pauses. */
    public void onPause() {
        pause();
    }

    public void onResume() {
    }

    public void onDestroy() {
        stop();
        removeAllViews();
        videoView = null;
    }
}
