package com.google.android.exoplayer2.text;

import java.util.List;

/**
 * Stand-in for ExoPlayer's TextOutput (ExoPlayer is not served to this build): receives the
 * captions to show.
 */
public interface TextOutput {
    void onCues(List<Cue> cues);
}
