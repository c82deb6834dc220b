/*
 * Hides the video player's progress controls and clears controlsVisible.
 * VideoControlsClickListener posts it five seconds after showing the controls and removes it on
 * each tap.
 */
package app.media.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.talvotra.viewers.VideoPlayer;

import app.base.PlayerHandle;

public final class HideProgressRunnable implements Runnable {

    public final VideoPlayer player;

    public HideProgressRunnable(final VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        final LinearLayout showProgress = (LinearLayout) player.findCachedView(PlayerHandle.showProgress);
        showProgress.setVisibility(View.GONE);
        player.controlsVisible = false;
    }
}
