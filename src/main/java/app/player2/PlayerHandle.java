package app.player2;

import com.google.android.exoplayer2.Format;

import java.util.List;

/**
 * The media player under a provider (ExoPlayerAdapter): position and duration in milliseconds,
 * and the tracks of a type (0 video, 1 audio, 2 text).
 */
public interface PlayerHandle {
    long getPosition();

    long getDuration();

    List<Format> getTracks(int type);
}
