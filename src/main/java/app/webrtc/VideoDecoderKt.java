/*
 * createNativeVideoDecoder returns 0 for every decoder without reading it.
 */
package app.webrtc;

import org.webrtc.CalledByNative;
import org.webrtc.VideoDecoder;

public final class VideoDecoderKt {
    @CalledByNative
    public static final long createNativeVideoDecoder(VideoDecoder videoDecoder) {
        return 0L;
    }
}
