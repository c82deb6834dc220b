// Stand-in for the recorder's GL preview renderer (camera texture drawn through shaders): it is the view's
// renderer so GL events can be queued, but it makes no texture and draws nothing, so the camera is never started.
package app.camera.preview.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.camera.preview.FrameSize;

public class PreviewRenderer implements GLSurfaceView.Renderer {
    public final GLSurfaceView glView;
    public Callback callback;
    public final TextureHolder textureHolder = new TextureHolder();
    public FrameSize frameSize;
    public int rotation;
    public float aspectRatio = 1f;
    public final float[] matrix = new float[16];
    public Surface encoderSurface;

    public interface Callback {
        void onSurfaceCreated();

        void onSurfaceChanged(int viewWidth, int viewHeight);
    }

    public static class TextureHolder {
        public SurfaceTexture texture;
    }

    public PreviewRenderer(GLSurfaceView glView) {
        this.glView = glView;
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
