package app.camera.preview;

/**
 * Size of the camera frames the preview renderer receives (the chosen preview size).
 */
public class FrameSize {
    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
