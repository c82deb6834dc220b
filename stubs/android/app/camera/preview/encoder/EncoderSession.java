// Stand-in for the recorder's MediaMuxer session (MediaCodec + MediaMuxer pipeline not in the tree): no encoder
// or muxer here, so prepare() fails and no file is written.
package app.camera.preview.encoder;

import java.io.IOException;

public class EncoderSession {
    public final String outputPath;
    public MediaEncoder videoEncoder;
    public MediaEncoder audioEncoder;

    public EncoderSession(String outputPath) {
        this.outputPath = outputPath;
    }

    public void prepare() throws IOException {
        throw new IOException("no media encoder: " + outputPath + " is not recorded");
    }

    public void startRecording() {
    }

    public void stopRecording() {
    }
}
