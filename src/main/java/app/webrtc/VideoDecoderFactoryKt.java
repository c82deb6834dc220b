/*
 * Decoder helpers for a VideoDecoderFactory. The codec-name overload throws on every call, and the
 * VideoCodecInfo overload passes the info's name to the factory's createDecoder.
 * getSupportedCodecs returns an empty array without consulting the factory.
 */
package app.webrtc;

import org.webrtc.CalledByNative;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoDecoder;
import org.webrtc.VideoDecoderFactory;

public final class VideoDecoderFactoryKt {
    @Deprecated
    public static final VideoDecoder createDecoder(VideoDecoderFactory videoDecoderFactory, String codecType) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }

    @CalledByNative
    public static final VideoDecoder createDecoder(VideoDecoderFactory videoDecoderFactory, VideoCodecInfo videoCodecInfo) {
        return videoDecoderFactory.createDecoder(videoCodecInfo.getName());
    }

    @CalledByNative
    public static final VideoCodecInfo[] getSupportedCodecs(VideoDecoderFactory videoDecoderFactory) {
        return new VideoCodecInfo[0];
    }
}
