/*
 * createNativeVideoEncoder returns 0 and isHardwareEncoder returns true for every encoder; neither
 * reads its argument.
 */
package app.webrtc;

import org.webrtc.CalledByNative;
import org.webrtc.VideoEncoder;

public final class VideoEncoderKt {
    @CalledByNative
    public static final long createNativeVideoEncoder(VideoEncoder videoEncoder) {
        return 0L;
    }

    @CalledByNative
    public static final boolean isHardwareEncoder(VideoEncoder videoEncoder) {
        return true;
    }
}
