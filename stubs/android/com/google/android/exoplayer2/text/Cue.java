package com.google.android.exoplayer2.text;

/**
 * Stand-in for ExoPlayer's text Cue (ExoPlayer is not served to this build): one caption shown.
 */
public class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
