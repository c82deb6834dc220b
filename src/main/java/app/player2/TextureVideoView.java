/*
 * Renders video into a TextureView and reports the lifecycle of its surface texture to the
 * VideoLayout that created it. When the texture becomes available, the ready listener hands the
 * player a Surface that is built lazily over that texture. When the texture is destroyed, the
 * player's surface is set to null first. The cached Surface is then released and cleared, so the
 * next texture gets a new one.
 */
package app.player2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public final class TextureVideoView extends TextureView
        implements TextureView.SurfaceTextureListener, VideoSurface {

    public SurfaceReadyListener readyListener;
    public Surface surface;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public synchronized Surface getSurface() {
        // Built once per surface texture and reused, and synchronized so that concurrent callers
        // share a single Surface instance.
        if (surface == null) {
            surface = new Surface(getSurfaceTexture());
        }
        return surface;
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
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (readyListener != null) {
            ((VideoLayout.SurfaceReadyHandler) readyListener).onSurfaceReady();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (readyListener != null) {
            PlayerHandle player = ((VideoLayout.SurfaceReadyHandler) readyListener).owner().controller;
            if (player != null) {
                ((ExoPlayerAdapter) player).setVideoSurface(null);
            }
        }
        // This runs after the player has let go, so the Surface is not released while the player
        // still holds it. It locks the same object as getSurface, so a concurrent call cannot
        // return the instance being released.
        synchronized (this) {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
