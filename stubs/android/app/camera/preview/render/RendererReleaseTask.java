// Stand-in for the recorder's GL task that frees the renderer's texture and programs on the GL thread: the
// stand-in renderer holds none, so it only drops the encoder surface.
package app.camera.preview.render;

public class RendererReleaseTask implements Runnable {
    public final PreviewRenderer renderer;

    public RendererReleaseTask(PreviewRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.encoderSurface = null;
    }
}
