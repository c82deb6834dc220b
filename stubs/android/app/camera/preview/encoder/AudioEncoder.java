// Stand-in for the recorder's MediaCodec audio encoder: joins its session as the audio track, records nothing.
package app.camera.preview.encoder;

public class AudioEncoder extends MediaEncoder {

    public AudioEncoder(EncoderSession session, Listener listener) {
        super(session, listener);
        session.audioEncoder = this;
    }
}
