/*
 * Receives CameraThread's open notice and passes the chosen preview size and flash availability to
 * VideoRecorder. It stores the frame size on the renderer, records flashAvailable, posts a
 * PreviewScaleTask and resizes the renderer texture's buffers.
 */
package app.camera.preview;

import android.util.Size;

import app.camera.preview.render.PreviewRenderer;

/**
 * 摄像头开启的回调
 */
public class RecorderCallback implements CameraThread.Listener {
    public final VideoRecorder videoRecorder;

    public RecorderCallback(VideoRecorder videoRecorder) {
        this.videoRecorder = videoRecorder;
    }

    @Override
    public void onOpen(Size previewSize, boolean flashAvailable) {
        previewSize.getWidth();
        previewSize.getHeight();
        PreviewRenderer renderer = videoRecorder.renderer;
        if (renderer != null) {
            renderer.frameSize = new FrameSize(previewSize.getWidth(), previewSize.getHeight());
        }
        videoRecorder.flashAvailable = flashAvailable;
        float width = previewSize.getWidth();
        float height = previewSize.getHeight();
        // glView.post moves the scaling onto the view's UI thread, since onOpen is called from the
        // OpenCamera thread. The task relies on the frameSize set just above.
        videoRecorder.glView.post(new PreviewScaleTask(this, width, height));
        PreviewRenderer current = videoRecorder.renderer;
        if (current != null) {
            current.textureHolder.texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        }
    }
}
