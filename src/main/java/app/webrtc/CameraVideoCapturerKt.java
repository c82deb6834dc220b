/*
 * Both functions throw UnsupportedOperationException on every call, before looking at any
 * argument, so no media recorder can be attached to or detached from a camera capturer through
 * them.
 */
package app.webrtc;

import android.media.MediaRecorder;

import org.webrtc.CameraVideoCapturer;

public final class CameraVideoCapturerKt {
    @Deprecated
    public static final void addMediaRecorderToCamera(CameraVideoCapturer cameraVideoCapturer, MediaRecorder mediaRecorder, CameraVideoCapturer.MediaRecorderHandler mediaRecorderHandler) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }

    @Deprecated
    public static final void removeMediaRecorderFromCamera(CameraVideoCapturer cameraVideoCapturer, CameraVideoCapturer.MediaRecorderHandler mediaRecorderHandler) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }
}
