package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's PlaybackParameters (ExoPlayer is not served to this build): the
 * playback speed a player is asked to use.
 */
public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
