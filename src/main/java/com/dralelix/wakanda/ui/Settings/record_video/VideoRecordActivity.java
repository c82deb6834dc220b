package com.dralelix.wakanda.ui.Settings.record_video;

import android.content.Context;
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
import app.camera.preview.c;
import app.camera.preview.e;
import app.camera.preview.h;
import f.v.a.j.f_2;
import f.v.a.k.k;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Video record activity.
 */
public class VideoRecordActivity extends AppCompatActivity {

    public VideoTouchView cameraView;

    public c recorder;

    public String outputPath;

    public Button recordButton;

    public TextView countdownText;

    public h cameraFacing = h.FRONT;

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
        // other thread, the block is posted, so cameraView read below may be null or the previous
        // view.
        runOnUiThread(() -> {
            final FrameLayout wrapView = findViewById(R.id.wrap_view);
            wrapView.removeAllViews();
            cameraView = null;
            cameraView = new VideoTouchView(getApplicationContext());
            cameraView.setTouchListener((event, viewHeight, viewWidth) -> {
                c activeRecorder = recorder;
                // recorder is null after onStop, so touches are ignored until the camera is set up
                // again.
                if (activeRecorder == null) return;
                float x = event.getX();
                float y = event.getY();
                // Hand the touch position over to the camera handler.
                f.v.a.a cameraHandler = activeRecorder.d;
                if (cameraHandler != null) {
                    cameraHandler.a_5 = viewHeight;
                    cameraHandler.b = viewWidth;
                    cameraHandler.c = x;
                    cameraHandler.d = y;
                    cameraHandler.sendMessage(cameraHandler.obtainMessage(3));
                }
            });
            wrapView.addView(cameraView);
        });
        // This reads the view created inside the runnable above, which only works if that runnable
        // has already run.
        final VideoTouchView surfaceView = cameraView;
        final f.v.a.b recordingListener = new f.v.a.b() {
            public void a() {
                reopenCamera(VideoRecordActivity.this);
            }
        };
        if (surfaceView == null) {
            throw new IllegalArgumentException("glSurfaceView and windowManager, multiVideoEffects is NonNull !!");
        }
        recorder = new c(recordingListener, surfaceView, previewHeight, previewWidth, videoWidth,
                videoHeight, cameraFacing, false, false,
                true, (CameraManager) getSystemService(Context.CAMERA_SERVICE),
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? (getWindowManager().getDefaultDisplay().getRotation() - 2) * 90 : 0,
                true);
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
                c activeRecorder = recorder;
                // Start recording only once per recorder.
                if (!activeRecorder.c) {
                    new Handler().post(new e(activeRecorder, outputPath));
                    activeRecorder.c = true;
                }
                // isRecording becomes true even when nothing new was posted, so the next tap takes
                // the stop branch.
                isRecording = true;
            } else {
                recorder.a();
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
        c activeRecorder = recorder;
        if (activeRecorder != null) {
            activeRecorder.a();
            /**
             * Release camera resource.
             */
            try {
                if (activeRecorder.g != null) {
                    f_2 capture = activeRecorder.g;
                    f.v.a.j.e firstEncoder = capture.e;
                    if (firstEncoder != null) {
                        firstEncoder.h();
                    }
                    // Each field is cleared right after h() is called on it, so a later pass does
                    // not call it on the same object again.
                    capture.e = null;
                    f.v.a.j.e secondEncoder = capture.f;
                    if (secondEncoder != null) {
                        secondEncoder.h();
                    }
                    capture.f = null;
                    activeRecorder.g = null;
                }
            } catch (Exception ignored) {
            }
            k renderer = activeRecorder.a;
            if (renderer != null) {
                renderer.q.queueEvent(new f.v.a.k.j_2(renderer));
                // The event is queued on renderer.q, and the field is then cleared so it is not
                // queued a second time.
                activeRecorder.a = null;
            }
            f.v.a.a cameraHandler = activeRecorder.d;
            if (cameraHandler != null) {
                cameraHandler.a(false);
            }
            // Clearing recorder makes a later onStop skip this release block.
            recorder = null;
        }
        if (cameraView != null) {
            final FrameLayout wrapView = findViewById(R.id.wrap_view);
            wrapView.removeView(cameraView);
            // Clearing cameraView makes setupCamera build a fresh view instead of reusing this
            // one.
            cameraView = null;
        }
    }
}
