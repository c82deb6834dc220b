/*
 * Builds the video views inside the player container and connects their surfaces to the player.
 * attachSurface wraps either a TextureVideoView or a SurfaceVideoView, plus a black cover, in an
 * AspectRatioFrameLayout and inserts it beneath the container's other children. The static helpers
 * then adjust the resize mode and the cover's visibility. Each view built here shares one
 * SurfaceReadyHandler, which waits on surfaceLatch before giving the view's Surface to the
 * controller. Through owner(), the same handler lets the views reach the controller when their
 * surface is destroyed.
 */
package app.player2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.longtailvideo.jwplayer.JWPlayerView;

import app.player.PlayerModel;

import java.util.concurrent.CountDownLatch;

/**
 * Owns the visual layers inside the player container:
 * the VideoSurface and the black cover view.
 */
public abstract class VideoLayout implements MediaPlayerController.PlayerCallback {
    public final Context context;
    public final JWPlayerView playerView;
    public final Handler handler;
    public final PlayerModel playerConfig;

    public VideoSurface surfaceView;
    public View blackCover;
    public AspectRatioFrameLayout aspectLayout;
    public PlayerHandle controller;

    /** Awaited before a ready surface is handed to the player. */
    public CountDownLatch surfaceLatch;

    /** Video track saved while the dummy surface is applied. */
    public int savedVideoTrack = -1;

    /** True when a dummy surface is currently applied. */
    public boolean dummyActive;

    public VideoLayout(Context context,
                JWPlayerView playerView,
                Handler handler,
                PlayerModel playerConfig) {
        this.context = context;
        this.playerView = playerView;
        this.handler = handler;
        this.playerConfig = playerConfig;
    }

    /** Called when a real surface becomes available. Forwards it to the player. */
    final class SurfaceReadyHandler implements SurfaceReadyListener {
        /**
         * Blocks the calling thread until surfaceLatch reaches zero. If there is no latch or no
         * controller, no surface is handed over, and the same holds when the wait is interrupted.
         */
        public void onSurfaceReady() {
            try {
                if(surfaceLatch != null) {
                    surfaceLatch.await();
                    if(controller != null) {
                        // Use real surface
                        ((ExoPlayerAdapter) controller).setVideoSurface(surfaceView.getSurface());
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        VideoLayout owner() {
            return VideoLayout.this;
        }
    }

    /**
     * This single instance is reused for every view that attachSurface creates.
     */
    public SurfaceReadyListener surfaceListener = new SurfaceReadyHandler();

    /**
     * These helpers need attachSurface to have run, because they use aspectLayout directly. FIT
     * keeps the whole frame visible, while the fill variant's ZOOM keeps the ratio and crops the
     * overflow.
     */
    public static void applyAspectRatio(VideoLayout layout, float aspectRatio) {
        layout.aspectLayout.setAspectRatio(aspectRatio);
        layout.aspectLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }

    public static void applyAspectRatioFill(VideoLayout layout, float aspectRatio) {
        layout.aspectLayout.setAspectRatio(aspectRatio);
        layout.aspectLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
    }

    public static void applyCropResize(VideoLayout layout) {
        layout.setCropResize();
    }

    public static void setCoverVisibility(VideoLayout layout, int visibility) {
        View cover = layout.blackCover;
        if(cover != null) {
            cover.setVisibility(visibility);
        }
    }

    public static void attachSurfaceFor(VideoLayout layout, boolean keepSurface) {
        layout.attachSurface(keepSurface);
    }

    private void attachSurface(boolean keepSurface) {
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

        aspectLayout = new AspectRatioFrameLayout(context);
        aspectLayout.setLayoutParams(lp);

        // keepSurface set to true selects the TextureView-based sink.
        surfaceView = keepSurface
                ? new TextureVideoView(context)
                : new SurfaceVideoView(context);
        // The view inside the aspect layout must also fill it
        surfaceView.getView().setLayoutParams(lp);
        surfaceView.setSurfaceReadyListener(surfaceListener);

        // Black cover drawn above the video surface
        blackCover = new View(context);
        blackCover.setBackgroundColor(Color.BLACK);
        blackCover.setLayoutParams(lp);

        aspectLayout.addView(surfaceView.getView());
        aspectLayout.addView(blackCover);
        // Index 0 puts the video layer beneath every view already in the container. Inside that
        // layer, the cover is added last, so it is drawn above the video.
        playerView.addView(aspectLayout, 0);
    }

    private void setCropResize() {
        aspectLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
    }
}
