// Stand-in for the recorder's GL task that hands a prepared video encoder's input surface to the renderer:
// the stand-in renderer draws nothing, so there is nothing to hand over.
package app.camera.preview.render;

import app.camera.preview.encoder.VideoEncoder2;

public class SurfaceUpdateTask implements Runnable {
    public final PreviewRenderer renderer;
    public final VideoEncoder2 encoder;

    public SurfaceUpdateTask(PreviewRenderer renderer, VideoEncoder2 encoder) {
        this.renderer = renderer;
        this.encoder = encoder;
    }

    @Override
    public void run() {
    }
}
