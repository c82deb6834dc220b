package app.player2;

import android.view.Surface;
import android.view.View;

/**
 * Abstraction over on-screen video sinks (SurfaceView vs. TextureView).
 */
public interface VideoSurface {
    /**
     * The listener is told when this sink's surface can be used. Setting null stops those
     * notifications in both implementations.
     */
    void setSurfaceReadyListener(SurfaceReadyListener listener);

    Surface getSurface();

    /** The actual {@link View} that renders video frames. */
    View getView();
}
