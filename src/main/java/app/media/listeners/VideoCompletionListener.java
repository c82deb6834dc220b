/*
 * Closes the video player screen as soon as playback reaches its end, by calling finish from the
 * MediaPlayer completion callback.
 */
package app.media.listeners;

import android.media.MediaPlayer;

import com.talvotra.viewers.VideoPlayer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPlayer player;

    public VideoCompletionListener(final VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        player.finish();
    }

}
