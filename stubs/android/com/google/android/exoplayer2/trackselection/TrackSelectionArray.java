package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's TrackSelectionArray (ExoPlayer is not served to this build): the
 * selected track of each renderer (none here: no renderer runs).
 */
public final class TrackSelectionArray {
    public final int length;

    public TrackSelectionArray() {
        this.length = 0;
    }
}
