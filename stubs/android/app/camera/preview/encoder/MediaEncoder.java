// Stand-in for the recorder's MediaCodec encoder base: holds its session and listener, encodes nothing.
package app.camera.preview.encoder;

public abstract class MediaEncoder {
    public final EncoderSession session;
    public final Listener listener;

    public interface Listener {
        void onPrepared(MediaEncoder encoder);
    }

    protected MediaEncoder(EncoderSession session, Listener listener) {
        this.session = session;
        this.listener = listener;
    }

    public void release() {
    }
}
