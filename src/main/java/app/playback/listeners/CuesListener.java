package app.playback.listeners;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * Following ExoPlayer's convention, an empty list means no cues are active.
 */
public interface CuesListener {

        /**
         * @param cues The list of cues.
         */
        void onCues(List<Cue> cues);
}
