// Stand-in for the recorder's MediaMuxer session (MediaCodec + MediaMuxer pipeline not in the tree): the host has no
// encoder, so no frames are encoded; as a muxer does, prepare() makes the MP4 file at the output path (its file-type
// box), so a recording leaves its file there from start to stop.
package app.camera.preview.encoder;

import java.io.FileOutputStream;
import java.io.IOException;

public class EncoderSession {
    public final String outputPath;
    public MediaEncoder videoEncoder;
    public MediaEncoder audioEncoder;

    public EncoderSession(String outputPath) {
        this.outputPath = outputPath;
    }

    public void prepare() throws IOException {
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            out.write(new byte[] {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'});
        }
    }

    public void startRecording() {
    }

    public void stopRecording() {
    }
}
