/*
 * Renders video into a SurfaceView and reports its surface lifecycle to the VideoLayout that
 * created it. The holder callback registered in the constructor notifies the ready listener when
 * the surface is created, and that listener hands the surface to the player. When the surface is
 * destroyed, the player's surface is set to null so that it stops drawing into a surface that is
 * going away.
 */
package app.player2;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public final class SurfaceVideoView extends SurfaceView
        implements SurfaceHolder.Callback2, VideoSurface {

    /**
     * Must be null or a VideoLayout.SurfaceReadyHandler, because both callbacks cast it to that
     * class.
     */
    public SurfaceReadyListener readyListener;

    public SurfaceVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public Surface getSurface() {
        return getHolder().getSurface();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setSurfaceReadyListener(SurfaceReadyListener listener) {
        this.readyListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (readyListener != null) {
            ((VideoLayout.SurfaceReadyHandler) readyListener).onSurfaceReady();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (readyListener != null) {
            // Drop this surface from the player engine while it is torn down
            PlayerHandle player = ((VideoLayout.SurfaceReadyHandler) readyListener).owner().controller;
            if (player != null) {
                ((ExoPlayerAdapter) player).setVideoSurface(null);
            }
        }
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }
}
