/*
 * Switches the player's video output to an off-screen DummySurface when the player is released,
 * and restores it when the player is ready again. onPlayerReleased saves the selected video track,
 * hands the player a dummy surface and removes the on-screen views. onPlayerReady acts only while
 * dummyActive is set: it reapplies the saved track, rebuilds the views on the handler if there are
 * none, and then clears both state fields.
 */
package app.player2;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.video.DummySurface;
import com.longtailvideo.jwplayer.JWPlayerView;

import app.player.PlayerModel;

public final class DummyVideoLayout extends VideoLayout {
    public DummyVideoLayout(Context context,
                     JWPlayerView playerView,
                     Handler handler,
                     PlayerModel playerConfig) {
        super(context, playerView, handler, playerConfig);
    }

    private void removeSurfaceView() {
        if (aspectLayout != null) {
            playerView.removeView(aspectLayout);
        }
    }

    @Override
    public final void onPlayerReady() {
        if (dummyActive) {
            if (controller != null) {
                ((ExoPlayerAdapter) controller).setTrackSelection(0, savedVideoTrack);
            }
            if (surfaceView == null) {
                final boolean isExtern = playerConfig.config.useTextureView;
                handler.post(() -> VideoLayout.attachSurfaceFor(this, isExtern));
            }
            // A saved value of -1 reaches setTrackSelection as an automatic request, which clears
            // the video override.
            savedVideoTrack = -1;
            dummyActive = false;
        }
    }

    @Override
    public final void onPlayerReleased() {
        if (controller != null) {
            dummyActive = true;
            savedVideoTrack = ((ExoPlayerAdapter) controller).getSelectedTrack(0);
            DummySurface dummySurface = DummySurface.newInstanceV17(context, false);
            ((ExoPlayerAdapter) controller).setVideoSurface(dummySurface);
            detachSurfaceView();
        }
    }

    /** Removes the video view and then, on the handler, the aspect layout. */
    public final void detachSurfaceView() {
        if (surfaceView != null) {
            // The listener is cleared first so that removing the view cannot trigger the destroy
            // callback that sets the player's surface to null and replaces the dummy surface.
            surfaceView.setSurfaceReadyListener(null);
            aspectLayout.removeView(surfaceView.getView());
            surfaceView = null;
        }

        handler.post(() -> removeSurfaceView());
    }

    @Override
    public final void onFullscreenChanged(boolean isEnterFullscreen) {
        if (isEnterFullscreen) {
            detachSurfaceView();
        }
    }
}
