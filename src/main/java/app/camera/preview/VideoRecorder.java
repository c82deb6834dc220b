/*
 * Connects a GLSurfaceView preview to a camera thread and an encoder session. The constructor
 * installs a PreviewRenderer whose surface-created callback calls startPreview with the renderer's
 * texture. startPreview then creates the CameraThread on first use and sends MSG_OPEN with the
 * preview size. When a VideoEncoder2 reports it is prepared, encoderListener queues a
 * SurfaceUpdateTask on the GL thread. stopRecording posts the session stop and clears the
 * recording flag.
 */
package app.camera.preview;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.preview.encoder.EncoderSession;
import app.camera.preview.encoder.MediaEncoder;
import app.camera.preview.encoder.VideoEncoder2;
import app.camera.preview.render.PreviewRenderer;
import app.camera.preview.render.SurfaceUpdateTask;

public class VideoRecorder {
    public final RecordingListener callback;//回调接口
    public final CameraFacing facing;
    public final boolean audioEnabled;
    public final boolean mirrored;
    public final boolean highQuality;
    public final boolean customEncoder;
    public final boolean flipFrames;
    public final CameraManager cameraManager;
    /**
     * Checked by stopRecording, which does nothing while it is false and clears it at the end.
     */
    public boolean recording = false;
    @Nullable
    public CameraHandler handler = null;
    @Nullable
    public EncoderSession session;
    public final int videoWidth;
    public final int videoHeight;
    public final int previewWidth;
    public final int previewHeight;
    /**
     * Degrees read by PreviewScaleTask; 90 or 270 swap the aspect ratio it computes.
     */
    public final int sensorOrientation;
    public boolean flashAvailable = false;
    public GLSurfaceView glView;
    public PreviewRenderer renderer;


    public VideoRecorder(RecordingListener callback,
                         @NonNull GLSurfaceView glView,
                         int videoWidth, int videoHeight, int previewWidth, int previewHeight, CameraFacing facing, boolean audioEnabled, boolean highQuality, boolean customEncoder, CameraManager cameraManager, boolean mirrored, int sensorOrientation, boolean flipFrames) {
        this.callback = callback;
        // Makes the view check for a GL error after each GL call.
        glView.setDebugFlags(GLSurfaceView.DEBUG_CHECK_GL_ERROR);
        this.glView = glView;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.facing = facing;
        this.audioEnabled = audioEnabled;
        this.highQuality = highQuality;
        this.customEncoder = customEncoder;
        this.cameraManager = cameraManager;
        this.mirrored = mirrored;
        this.sensorOrientation = sensorOrientation;
        this.flipFrames = flipFrames;
        //PreviewRenderer.Callback opengl 中的回调
        if (renderer == null) {
            // A new renderer for glView; its callback below starts the camera once the GL surface
            // exists.
            renderer = new PreviewRenderer(glView);
        }
        renderer.callback = new PreviewRenderer.Callback() {
            @Override
            public void onSurfaceCreated() {
                // Every surface creation calls startPreview, which reuses any existing handler and
                // sends another MSG_OPEN.
                startPreview(renderer.textureHolder.texture);
            }

            @Override
            public void onSurfaceChanged(int viewWidth, int viewHeight) {
            }
        };
    }

    /**
     * Synchronized so concurrent calls create at most one CameraThread. waitForHandler blocks the
     * caller until that thread's looper is ready. The texture is used only when the thread is
     * created, and later calls keep the first one.
     */
    public final synchronized void startPreview(@Nullable SurfaceTexture texture) {
        if (handler == null) {
            CameraThread cameraThread = new CameraThread(callback, new RecorderCallback(this), texture, cameraManager, facing);
            cameraThread.start();
            handler = cameraThread.waitForHandler();
        }
        handler.sendMessage(handler.obtainMessage(CameraHandler.MSG_OPEN, previewWidth, previewHeight));
    }

    public final MediaEncoder.Listener encoderListener = new MediaEncoder.Listener() {
        @Override
        public void onPrepared(MediaEncoder encoder) {
            String log = "onPrepared:encoder=" + encoder;
            // Only the video encoder triggers work. Its input surface reaches the renderer through
            // queueEvent because GL state must be changed on the GL thread.
            if (encoder instanceof VideoEncoder2) {
                PreviewRenderer r = renderer;
                if (r != null) {
                    final Runnable updateTask = new SurfaceUpdateTask(r, (VideoEncoder2) encoder);
                    r.glView.queueEvent(updateTask);
                }
            }
        }

    };

    public void stopRecording() {
        if (!recording) {
            return;
        }
        try {
            // new Handler() binds to the calling thread's looper, so this must be called on a
            // looper thread, where the stop then runs later.
            Handler mhandler = new Handler();
            mhandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (session != null) {
                            session.stopRecording();
                            session = null;
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(e.toString());
                        }
                    }
                    // onVideoSavedAsFile is reported even after a stop failure, following the
                    // onError.
                    if (callback != null) {
                        callback.onVideoSavedAsFile();
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e.toString());
            }
            e.printStackTrace();
        }
        // Cleared at once, before the posted stop has run.
        recording = false;

    }

}
