/*
 * A self-repeating task that copies the video view's position into player.currentPosition once a
 * second. It shows that position as formatted time in the current text view and moves the seek bar
 * to it. The position is in milliseconds.
 */
package app.media.listeners;

import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.talvotra.viewers.VideoPlayer;

import app.base.PlayerHandle;

public final class VideoProgressUpdater implements Runnable {

    public final VideoPlayer player;

    public final Handler handler;

    public VideoProgressUpdater(final VideoPlayer player, final Handler handler) {
        this.player = player;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            player.currentPosition = ((VideoView) player.findCachedView(app.base.PlayerHandle.videoview)).getCurrentPosition();
            final TextView current = (TextView) player.findCachedView(PlayerHandle.current);
            current.setText(player.formatTime((long) player.currentPosition));
            final SeekBar seekbar = (SeekBar) player.findCachedView(PlayerHandle.seekbar);
            seekbar.setProgress(player.currentPosition);
            // Reposting itself every 1000 ms keeps the loop going. When getCurrentPosition throws
            // IllegalStateException, the repost is skipped and the loop ends.
            handler.postDelayed(this, 1000);
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
