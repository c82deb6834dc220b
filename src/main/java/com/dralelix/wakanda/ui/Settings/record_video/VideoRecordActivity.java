package com.dralelix.wakanda.ui.Settings.record_video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralelix.wakanda.R;

import f.a0.a.g.a.video.VideoTouchView;
import app.camera.preview.CameraFacing;
import app.camera.preview.CameraHandler;
import app.camera.preview.RecordingListener;
import app.camera.preview.StartRecordingTask;
import app.camera.preview.VideoRecorder;
import app.camera.preview.encoder.EncoderSession;
import app.camera.preview.encoder.MediaEncoder;
import app.camera.preview.render.PreviewRenderer;
import app.camera.preview.render.RendererReleaseTask;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Video record activity.
 */
public class VideoRecordActivity extends AppCompatActivity {

    public VideoTouchView cameraView;

    public VideoRecorder recorder;

    public String outputPath;

    public Button recordButton;

    public TextView countdownText;

    public CameraFacing cameraFacing = CameraFacing.FRONT;

    public int videoWidth = 1280;

    public int videoHeight = 720;

    public int previewHeight = 720;

    public int previewWidth = 1280;

    public boolean isPaused = false;

    public boolean isRecording = false;

    public static void reopenCamera(VideoRecordActivity videoRecordActivity) {
        videoRecordActivity.setupCamera();
    }

    public final void setupCamera() {
        // runOnUiThread runs the block at once only when called on the UI thread. Called from any
        // other thread, the block is posted, so the view and the recorder are both built inside it.
        runOnUiThread(() -> {
            // Release any previous recorder before building a new one.
            releaseRecorder();
            final FrameLayout wrapView = findViewById(R.id.wrap_view);
            wrapView.removeAllViews();
            cameraView = null;
            cameraView = new VideoTouchView(getApplicationContext());
            cameraView.setTouchListener((event, viewHeight, viewWidth) -> {
                VideoRecorder activeRecorder = recorder;
                // recorder is null after onStop, so touches are ignored until the camera is set up
                // again.
                if (activeRecorder == null) return;
                float x = event.getX();
                float y = event.getY();
                // Hand the touch position over to the camera handler.
                CameraHandler cameraHandler = activeRecorder.handler;
                if (cameraHandler != null) {
                    cameraHandler.viewHeight = viewHeight;
                    cameraHandler.viewWidth = viewWidth;
                    cameraHandler.touchX = x;
                    cameraHandler.touchY = y;
                    cameraHandler.sendMessage(cameraHandler.obtainMessage(CameraHandler.MSG_DO_TOUCH_FOCUS));
                }
            });
            wrapView.addView(cameraView);
        // This reads the view created just above in this same runnable.
        final VideoTouchView surfaceView = cameraView;
        final RecordingListener recordingListener = new RecordingListener() {
            public void onStartRecording() {
            }

            public void onFinished() {
                // A camera closed by setupCamera's own release finds the new recorder in place;
                // reopening then would release that one too, and so on.
                if (recorder == null) {
                    reopenCamera(VideoRecordActivity.this);
                }
            }

            public void onVideoSavedAsFile() {
                setResult(RESULT_OK, new Intent().putExtra("VIDEO_PATH", outputPath));
                finish();
            }

            public void onError(String message) {
            }
        };
        if (surfaceView == null) {
            throw new IllegalArgumentException("glSurfaceView and windowManager, multiVideoEffects is NonNull !!");
        }
        recorder = new VideoRecorder(recordingListener, surfaceView, previewHeight, previewWidth, videoWidth,
                videoHeight, cameraFacing, false, false,
                true, (CameraManager) getSystemService(Context.CAMERA_SERVICE),
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? (getWindowManager().getDefaultDisplay().getRotation() - 2) * 90 : 0,
                true);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        recordButton = findViewById(R.id.btn_record);
        countdownText = findViewById(R.id.textCountdownTimer);
        recordButton.setOnClickListener(v -> {
            if (!isRecording) {
                // The name is year and month, an underscore, the day, a dash, the time, then
                // "Wakanda_recording.mp4" with no separator.
                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                        .getAbsolutePath() + "/" + new SimpleDateFormat("yyyyMM_dd-HHmmss")
                        .format(new Date()) + "Wakanda_recording.mp4";
                VideoRecorder activeRecorder = recorder;
                // Start recording only once per recorder.
                if (!activeRecorder.recording) {
                    new Handler().post(new StartRecordingTask(activeRecorder, outputPath));
                    activeRecorder.recording = true;
                }
                // isRecording becomes true even when nothing new was posted, so the next tap takes
                // the stop branch.
                isRecording = true;
            } else {
                recorder.stopRecording();
                isRecording = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new recorder and view are built on every resume, to pair with the teardown in onStop.
        setupCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Teardown order: pause the view, stop and release the recorder, then remove the view.
        if (cameraView != null) {
            /**
             * Pause view and the preview.
             */
            cameraView.onPause();
        }
        releaseRecorder();
        if (cameraView != null) {
            final FrameLayout wrapView = findViewById(R.id.wrap_view);
            wrapView.removeView(cameraView);
            // Clearing cameraView makes setupCamera build a fresh view instead of reusing this
            // one.
            cameraView = null;
        }
    }

    private void releaseRecorder() {
        VideoRecorder activeRecorder = recorder;
        if (activeRecorder != null) {
            activeRecorder.stopRecording();
            /**
             * Release camera resource.
             */
            try {
                if (activeRecorder.session != null) {
                    EncoderSession capture = activeRecorder.session;
                    MediaEncoder firstEncoder = capture.videoEncoder;
                    if (firstEncoder != null) {
                        firstEncoder.release();
                    }
                    // Each field is cleared right after release() is called on it, so a later pass does
                    // not call it on the same object again.
                    capture.videoEncoder = null;
                    MediaEncoder secondEncoder = capture.audioEncoder;
                    if (secondEncoder != null) {
                        secondEncoder.release();
                    }
                    capture.audioEncoder = null;
                    activeRecorder.session = null;
                }
            } catch (Exception ignored) {
            }
            PreviewRenderer renderer = activeRecorder.renderer;
            if (renderer != null) {
                renderer.glView.queueEvent(new RendererReleaseTask(renderer));
                // The event is queued on renderer.glView, and the field is then cleared so it is not
                // queued a second time.
                activeRecorder.renderer = null;
            }
            CameraHandler cameraHandler = activeRecorder.handler;
            if (cameraHandler != null) {
                cameraHandler.stopAndWait(false);
            }
            // Clearing recorder makes a later call skip this release block.
            recorder = null;
        }
    }
}
