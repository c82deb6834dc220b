/*
 * Owns one Camera2 camera driven from its own looper thread. run() prepares the looper, publishes
 * a CameraHandler through lock and loops until MSG_PAUSE quits it. open() picks the camera and
 * output size, then opens it with callbacks on a separate OpenCamera thread. There, deviceCallback
 * builds a TEMPLATE_RECORD request aimed at surfaceTexture and creates a session whose callback,
 * given a null handler, runs on that same thread and starts the repeating request. requestBuilder,
 * captureSession, device and the flash flags are public fields that CameraHandler edits directly.
 * They are written on OpenCamera and read on the looper thread with no locking.
 */
package app.camera.preview;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;

/**
 * 开启摄像头的接口封装类
 */
public class CameraThread extends Thread {
    public final CameraManager cameraManager;
    public final CameraFacing facing;
    public Size previewSize;
    public Rect activeArray;
    public final Listener listener;
    public SurfaceTexture surfaceTexture;
    @NonNull
    public final RecordingListener callback;
    /**
     * Guards handler and running between run() and waitForHandler().
     */
    public final Object lock = new Object();
    /**
     * Volatile so stopAndWait, called from another thread, sees it. It is true from handler
     * creation until the looper exits.
     */
    public volatile boolean running = false;
    public CaptureRequest.Builder requestBuilder;
    public CameraCaptureSession captureSession;
    public CameraDevice device;
    public CameraHandler handler;
    /**
     * flashOn tracks the torch set by MSG_TOGGLE_FLASH and is reset by onPause. flashAvailable
     * comes from FLASH_INFO_AVAILABLE of the chosen camera.
     */
    public boolean flashOn = false;
    public boolean flashAvailable = false;
    /**
     * Made lazily at the first open or configured session, then quit and nulled by onPause so a
     * later open starts a fresh one.
     */
    private HandlerThread openThread;
    private HandlerThread previewThread;

    public CameraThread(@NonNull RecordingListener callback, Listener listener, SurfaceTexture surfaceTexture, CameraManager cameraManager, CameraFacing facing) {
        super("Camera thread");
        this.listener = listener;
        this.callback = callback;
        this.surfaceTexture = surfaceTexture;
        this.cameraManager = cameraManager;
        this.facing = facing;
    }

    public interface Listener {
        void onOpen(Size previewSize, boolean flashAvailable);
    }

    /**
     * Blocks until run() has created the handler and notified lock. The loop also covers a call
     * made before start(). On interrupt it returns the current value, which may be null.
     */
    @Nullable
    public CameraHandler waitForHandler() {
        synchronized (lock) {
            try {
                while (handler == null) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return handler;
    }


    @Override
    public void run() {
        // Must come before new CameraHandler so the handler binds to this thread's looper.
        Looper.prepare();
        synchronized (lock) {
            handler = new CameraHandler(this);
            running = true;
            lock.notify();
        }
        // Processes handler messages until MSG_PAUSE quits the looper.
        Looper.loop();
        if (callback != null) {
            callback.onFinished();
        }
        // With handler cleared, a later waitForHandler on this instance waits with nothing left to
        // notify it, so each start needs a new CameraThread.
        synchronized (lock) {
            handler = null;
            running = false;
        }
    }

    // Opens the first camera with the requested facing, choosing the output size closest to width x height
    public void open(int width, int height) {
        try {
            if (cameraManager != null) {
                for (String cameraId : cameraManager.getCameraIdList()) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                    // Cameras lacking LENS_FACING or SENSOR_ORIENTATION are skipped, not matched.
                    if (characteristics.get(CameraCharacteristics.LENS_FACING) != null
                            && characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) != null
                            && characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == facing.code) {
                        activeArray = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                        flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE).booleanValue();
                        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        // A negative width or height takes the first listed size. Otherwise the
                        // size with the smallest summed width and height gap wins, and ties keep
                        // the earlier size. For a 1280x720 target, 1280x960 (gap 240) beats
                        // 1920x1080 (gap 1000).
                        if (width >= 0 && height >= 0) {
                            previewSize = Collections.min(Arrays.asList(map.getOutputSizes(SurfaceTexture.class)),
                                    new SizeDistanceComparator(width, height));
                        } else {
                            previewSize = map.getOutputSizes(SurfaceTexture.class)[0];
                        }
                        String log = "cameraSize =" + previewSize;
                        // Device callbacks run on one OpenCamera thread, made at the first open,
                        // not on this looper.
                        if (openThread == null) {
                            openThread = new HandlerThread("OpenCamera");
                            openThread.start();
                        }
                        Handler openHandler = new Handler(openThread.getLooper());
                        // Opening is asynchronous and reports to deviceCallback on OpenCamera.
                        // That is why previewSize and activeArray must already be set here.
                        cameraManager.openCamera(cameraId, deviceCallback, openHandler);
                        return;
                    }
                }
                // With no matching camera, nothing is opened and the listener is never told.
                return;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the torch off in the repeating request before closing the device, then quits the open
     * and preview threads. Leaves the device if it never opened and built a request.
     */
    public void onPause() {
        flashOn = false;
        if (requestBuilder != null) {
            requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            try {
                if (captureSession != null) {
                    captureSession.setRepeatingRequest(requestBuilder.build(), null, null);
                }
                device.close();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        // Nulling both threads lets the next open and session configuration create new ones.
        if (openThread != null) {
            openThread.quitSafely();
            openThread = null;
        }
        if (previewThread != null) {
            previewThread.quitSafely();
            previewThread = null;
        }
    }


    /**
     * onOpened sizes surfaceTexture's buffers to previewSize and wraps it in one Surface that
     * serves as both the request target and the session's only output.
     */
    public CameraDevice.StateCallback deviceCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice device) {
            CameraThread.this.device = device;
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(surfaceTexture);
            try {
                // If the request cannot be built, the device is closed and the listener is never
                // told.
                requestBuilder = CameraThread.this.device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                device.close();
                CameraThread.this.device = null;
                return;
            }
            requestBuilder.addTarget(previewSurface);
            try {
                // Session setup is asynchronous, so the listener below hears of the open before
                // sessionCallback has configured anything.
                CameraThread.this.device.createCaptureSession(Collections.singletonList(previewSurface), sessionCallback, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            listener.onOpen(previewSize, flashAvailable);
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice device) {
            // Disconnect and error both close the device and clear the field; requestBuilder and
            // captureSession keep their old values.
            device.close();
            CameraThread.this.device = null;
        }

        @Override
        public void onError(@NonNull CameraDevice device, int error) {
            device.close();
            CameraThread.this.device = null;
        }
    };
    public CameraCaptureSession.StateCallback sessionCallback = new CameraCaptureSession.StateCallback() {

        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            // captureSession becomes non-null only here, which is what CameraHandler's flash and
            // focus cases rely on.
            captureSession = session;
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            if (previewThread == null) {
                previewThread = new HandlerThread("CameraPreview");
                previewThread.start();
            }
            Handler previewHandler = new Handler(previewThread.getLooper());
            try {
                // Starts the preview stream. It repeats until a CameraHandler action replaces the
                // request or the device closes.
                captureSession.setRepeatingRequest(requestBuilder.build(), null, previewHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        // A failed configuration leaves captureSession null and no preview running.
        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        }
    };

}
