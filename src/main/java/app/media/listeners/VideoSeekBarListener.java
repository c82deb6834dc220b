/*
 * Seeks the video only when the user releases the seek bar. The released progress is stored in
 * player.currentPosition and passed to the video view's seekTo, and progress changes while
 * dragging are ignored.
 */
package app.media.listeners;

import android.widget.SeekBar;
import android.widget.VideoView;

import com.talvotra.viewers.VideoPlayer;

public final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoPlayer player;

    public VideoSeekBarListener(final VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Progress is used as milliseconds, the unit seekTo takes and the unit
        // VideoProgressUpdater writes into the bar.
        player.currentPosition = seekBar.getProgress();
        ((VideoView) player.findCachedView(app.base.PlayerHandle.videoview)).seekTo(player.currentPosition);
    }
}
