/*
 * Polls whether the host's player view is on screen, rescheduling itself on the host's handler
 * every 500 ms at the end of each run. It calls onVisibilityChanged on the first run and after
 * that only when the result flips.
 */
package app.player2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;

public final class VisibilityChecker implements Runnable {
    public final PlayerHostView host;

    public VisibilityChecker(PlayerHostView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        JWPlayerView playerView = host.playerView;
        final Context context = playerView.getContext();
        // A view whose context is not an Activity counts as not visible.
        boolean isVisible = playerView.isShown() && context instanceof Activity;

        if (isVisible) {
            WindowManager windowManager = ((Activity) context).getWindowManager();
            if (windowManager == null) {
                isVisible = false;
            } else {
                Display display = windowManager.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                Rect visibleRect = new Rect(0, 0, point.x, point.y);
                Rect visiblePlayerRect = new Rect();

                playerView.getGlobalVisibleRect(visiblePlayerRect, new Point());

                boolean result = visiblePlayerRect.intersect(visibleRect);
                // The area is measured after clipping to the display size: a 1000 by 500 player
                // (500000 pixels) needs at least 245000 visible pixels, so a visible strip of 1000
                // by 240 counts as hidden.
                int visiblePlayerArea = (visiblePlayerRect.bottom - visiblePlayerRect.top) * (visiblePlayerRect.right - visiblePlayerRect.left);
                int playerArea = playerView.getWidth() * playerView.getHeight();
                // Visible only if at least 49% of the player is on screen
                if (!result || (float) visiblePlayerArea < playerArea * 0.49F) {
                    isVisible = false;
                }
            }
        }

        if (host.lastVisible == null || isVisible != host.lastVisible) {
            host.onVisibilityChanged(isVisible);

            host.lastVisible = isVisible;
        }

        host.lastVisible = isVisible;
        host.handler.postDelayed(this, 500L);
    }
}
