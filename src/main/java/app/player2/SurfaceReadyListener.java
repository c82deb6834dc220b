package app.player2;

/** Listener attached to a {@link VideoSurface} to be told when its surface is ready. */
public interface SurfaceReadyListener {
}
