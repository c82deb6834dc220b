/*
 * Builds a recording session for outputPath. It adds a video encoder fed from the renderer's
 * encoder surface and, unless customEncoder is set, an audio encoder. It then prepares and starts
 * the session and reports the start or the failure through the recorder's callback.
 */
package app.camera.preview;

import app.camera.preview.encoder.AudioEncoder;
import app.camera.preview.encoder.EncoderSession;
import app.camera.preview.encoder.VideoEncoder2;

public class StartRecordingTask implements Runnable {
    public final VideoRecorder recorder;
    public final String outputPath;

    public StartRecordingTask(VideoRecorder recorder, String outputPath) {
        this.recorder = recorder;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        try {
            recorder.session = new EncoderSession(outputPath);
            new VideoEncoder2(recorder.session, recorder.encoderListener, recorder.videoWidth, recorder.videoHeight, recorder.audioEnabled, recorder.highQuality, recorder.glView.getMeasuredWidth(), recorder.glView.getMeasuredHeight(), recorder.flipFrames, recorder.renderer.encoderSurface);
            if (!recorder.customEncoder) {
                new AudioEncoder(recorder.session, recorder.encoderListener);
            }
            // prepare must come before startRecording. An exception in any step here goes to
            // onError as text, and recorder.session keeps whatever was built.
            recorder.session.prepare();
            recorder.session.startRecording();// 开始录制
            if (recorder.callback != null) {
                recorder.callback.onStartRecording();
            }
        } catch (Exception e) {
            if (recorder.callback != null) {
                recorder.callback.onError(e.toString());
            }
        }
    }
}
