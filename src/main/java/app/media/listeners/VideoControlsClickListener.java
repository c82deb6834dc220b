/*
 * Toggles the player's progress controls on each click and keeps controlsVisible in step with
 * their visibility. Showing the controls schedules HideProgressRunnable on the player's handler,
 * which hides them again after five seconds unless another tap comes first.
 */
package app.media.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.talvotra.viewers.VideoPlayer;

import app.base.PlayerHandle;

public final class VideoControlsClickListener implements View.OnClickListener {

    public final VideoPlayer player;

    public final HideProgressRunnable hideProgressTask;

    public VideoControlsClickListener(final VideoPlayer player,
                                      final HideProgressRunnable hideProgressTask) {
        this.player = player;
        this.hideProgressTask = hideProgressTask;
    }


    @Override
    public final void onClick(final View it) {
        // Any pending hide is cancelled first, so an older timer cannot hide freshly shown
        // controls early.
        player.mHandler.removeCallbacks(hideProgressTask);
        if (player.controlsVisible) {
            final LinearLayout showProgress = (LinearLayout) player.findCachedView(app.base.PlayerHandle.showProgress);
            showProgress.setVisibility(View.GONE);
            player.controlsVisible = false;
        } else {
            final LinearLayout showProgress = (LinearLayout) player.findCachedView(PlayerHandle.showProgress);
            showProgress.setVisibility(View.VISIBLE);
            // 5 * 1000 ms is 5000 ms, the delay before the controls hide on their own.
            player.mHandler.postDelayed(hideProgressTask, 5 * 1000);
            player.controlsVisible = true;
        }
    }

}
