/*
 * Forwards the MediaPlayer prepared callback to the static VideoPlayer.handlePrepared, passing the
 * player stored when this listener was built.
 */
package app.media.listeners;

import android.media.MediaPlayer;

import com.talvotra.viewers.VideoPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoPlayer player;

    public VideoPreparedListener(final VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        VideoPlayer.handlePrepared(player);
    }
}
