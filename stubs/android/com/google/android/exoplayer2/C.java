package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's C (ExoPlayer is not served to this build): the constants the player
 * code compares against, with ExoPlayer's values.
 */
public final class C {
    /** A time or duration that is not known (yet). */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int TRACK_TYPE_TEXT = 3;
    public static final int TRACK_TYPE_METADATA = 4;

    private C() {
    }
}
