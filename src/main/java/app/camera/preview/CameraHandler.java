/*
 * Runs on the camera thread's looper and turns messages into Camera2 work on the CameraThread it
 * was built with. The work is opening, pausing and shutting down, torch toggling, tap-to-focus,
 * and a return to continuous autofocus. Each action edits CameraThread's shared requestBuilder and
 * reissues it on captureSession. For that reason the flash, focus and preview cases need the
 * session to be configured first. MSG_PAUSE closes the camera, wakes any caller blocked in
 * stopAndWait, quits the looper and clears cameraThread. After that, the null checks in each case
 * skip later work.
 */
package app.camera.preview;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CameraHandler extends Handler {
    public static final int MSG_OPEN = 1;
    public static final int MSG_PAUSE = 2;
    public static final int MSG_START_PREVIEW = 5;
    public static final int MSG_TOGGLE_FLASH = 4;
    public static final int MSG_DO_TOUCH_FOCUS = 3;
    public CameraThread cameraThread;
    /**
     * Read only by the MSG_DO_TOUCH_FOCUS case. They must hold the view size and the touch point
     * before that message is sent.
     */
    public int viewHeight = 0, viewWidth = 0;
    public float touchX = 0, touchY = 0;

    public CameraHandler(CameraThread cameraThread) {
        this.cameraThread = cameraThread;
    }

    /**
     * Posts MSG_PAUSE and, when interruptRecording is set and the thread is running, blocks until
     * the MSG_PAUSE case calls notifyAll. The message is sent while this monitor is held, and the
     * handler needs the same monitor to notify. So the wake-up cannot happen before wait has
     * released the lock. An interrupt just returns.
     */
    public void stopAndWait(boolean interruptRecording) {
        synchronized (this) {
            sendEmptyMessage(MSG_PAUSE);
            if (cameraThread == null) {
                return;
            }
            if (interruptRecording) {
                if (cameraThread.running) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_OPEN: {
                if (cameraThread != null) {
                    // arg1 and arg2 carry the requested preview width and height, as
                    // VideoRecorder.startPreview sends them.
                    int width = msg.arg1;
                    int height = msg.arg2;
                    cameraThread.open(width, height);
                }
            }
            break;
            case MSG_PAUSE:
                if (cameraThread != null) {
                    cameraThread.onPause();
                }
                // Runs after onPause has returned, so a caller woken from stopAndWait finds the
                // device already closed.
                synchronized (this) {
                    this.notifyAll();
                }
                try {
                    // Quitting ends Looper.loop in CameraThread.run, which then reports onFinished
                    // and clears its handler. The pending messages of every code are dropped so
                    // none run against a torn-down camera.
                    Looper.myLooper().quit();
                    removeCallbacks(cameraThread);
                    removeMessages(MSG_OPEN);
                    removeMessages(MSG_PAUSE);
                    removeMessages(MSG_DO_TOUCH_FOCUS);
                    removeMessages(MSG_TOGGLE_FLASH);
                    removeMessages(MSG_START_PREVIEW);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cameraThread = null;
                break;
            case MSG_TOGGLE_FLASH:
                if (cameraThread != null) {
                    // Only flips flashOn and FLASH_MODE between TORCH and OFF in the shared
                    // builder. The change shows once the rebuilt request replaces the repeating
                    // one.
                    if (cameraThread.flashAvailable) {
                        try {
                            if (cameraThread.flashOn) {
                                cameraThread.flashOn = false;
                                cameraThread.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                            } else {
                                cameraThread.flashOn = true;
                                cameraThread.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                            }

                            cameraThread.captureSession.setRepeatingRequest(cameraThread.requestBuilder.build(), null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case MSG_DO_TOUCH_FOCUS:

                if (cameraThread != null) {

                    // The axes are swapped: touch x is divided by the view height and later mapped
                    // onto the sensor height, and touch y by the view width onto the sensor width.
                    float focusRelX = touchX / (float) viewHeight;
                    float focusRelY = touchY / (float) viewWidth;

                    int x = (int) (focusRelX * cameraThread.activeArray.height());
                    int y = (int) (focusRelY * cameraThread.activeArray.width());

                    int halfTouchWidth = 400;
                    int halfTouchHeight = 400;
                    // MeteringRectangle takes x, y, width, height and weight, so y becomes the
                    // left edge and x the top, each moved back 400 and floored at 0, giving an
                    // 800x800 box at weight one below the maximum. For example, view 1080x1920,
                    // touch (540, 960) and array 4000x3000 give x=843, y=3555 and a box at (3155,
                    // 443).
                    MeteringRectangle focusAreaTouch = new MeteringRectangle(Math.max(y - halfTouchWidth, 0), Math.max(x - halfTouchHeight, 0), halfTouchWidth * 2, halfTouchHeight * 2, MeteringRectangle.METERING_WEIGHT_MAX - 1);

                    cameraThread.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{focusAreaTouch});

                    try {
                        // The region goes out in the repeating request first, before the trigger
                        // below.
                        cameraThread.captureSession.setRepeatingRequest(cameraThread.requestBuilder.build(), null, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }

                    // AUTO control and AF mode make the START trigger run a single focus scan
                    // rather than continuous video focus.
                    cameraThread.requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                    cameraThread.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
                    // The START trigger goes out in a single capture. Later repeating requests
                    // carry IDLE until MSG_START_PREVIEW sets CANCEL.
                    cameraThread.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);

                    try {
                        cameraThread.captureSession.capture(cameraThread.requestBuilder.build(), null, null);
                        cameraThread.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                        cameraThread.captureSession.setRepeatingRequest(cameraThread.requestBuilder.build(), null, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case MSG_START_PREVIEW:
                if (cameraThread != null) {
                    // Returns to continuous video autofocus and cancels any scan left by a touch
                    // focus. The AF regions from an earlier touch stay set in the builder.
                    cameraThread.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                    cameraThread.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);

                    try {
                        cameraThread.captureSession.setRepeatingRequest(cameraThread.requestBuilder.build(), null, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                // Any other what value throws on the camera thread.
                throw new RuntimeException("unknown message:what=" + msg.what);
        }
    }
}
