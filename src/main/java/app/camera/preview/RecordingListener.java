package app.camera.preview;

/**
 * Events of a video recording that VideoRecorder, CameraThread and StartRecordingTask report to
 * the screen that records.
 */
public interface RecordingListener {

    void onStartRecording();

    void onFinished();

    void onVideoSavedAsFile();

    void onError(String message);
}
