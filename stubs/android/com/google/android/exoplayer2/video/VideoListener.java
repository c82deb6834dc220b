package com.google.android.exoplayer2.video;

/**
 * Stand-in for ExoPlayer's VideoListener (ExoPlayer is not served to this build): video size and
 * first-frame events; both default to doing nothing.
 */
public interface VideoListener {
    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onRenderedFirstFrame() {
    }
}
