// Stand-in for the recorder's MediaCodec video encoder: joins its session as the video track, encodes nothing.
package app.camera.preview.encoder;

import android.view.Surface;

public class VideoEncoder2 extends MediaEncoder {

    public VideoEncoder2(EncoderSession session, Listener listener, int videoWidth, int videoHeight, boolean audioEnabled,
                         boolean highQuality, int viewWidth, int viewHeight, boolean flipFrames, Surface encoderSurface) {
        super(session, listener);
        session.videoEncoder = this;
    }
}
