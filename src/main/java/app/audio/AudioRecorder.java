/*
 * Records microphone audio to a timestamped AAC file and drives an on-screen elapsed-time counter.
 * startRecording configures a MediaRecorder, starts capture and posts a timer Runnable that
 * reschedules itself each second, while stopRecording releases the recorder and removes that
 * Runnable. When the preference-set maximum duration is reached, onInfo stops recording through
 * the listener, resets its views and shows a limit message.
 */
package app.audio;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;

import app.chat.ResourceIds;
import app.ui.voice.VoiceRecordController;
import app.util2.AppUtilsKt;

import com.talvotra.utils.ChatTimeUtils;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.SharedPreferenceManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * Records audio with a MediaRecorder and implements the Info listener to get notified when the maximum
 * recording duration is reached.
 */
public class AudioRecorder implements MediaRecorder.OnInfoListener {

    public MediaRecorder recorder;

    public Activity     activity;

    /**
     * Expected to be a VoiceRecordController, because both onInfo and the timer cast it to reach
     * its views.
     */
    public RecorderListener listener;

    public AudioRecorder(Activity activity, RecorderListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Start recording the voice
     */
    public String startRecording() throws IOException {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // The stamp is in local time to the second, so two recordings started in the same second
        // get the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        String basePath = MediaUtils.getSentPath(activity, "Audio");
        String fileName = "Audio_" + timeStamp + ".aac";
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioEncodingBitRate(96000);
        // The stored limit is in seconds, and parseInt throws NumberFormatException if it is
        // missing or not an integer; for example "60" becomes 60000 ms below.
        int audioLimit=Integer.parseInt(SharedPreferenceManager.instance.getStringFromPreference("audioLimit"));
        recorder.setMaxDuration(audioLimit *1000);
        recorder.setOnInfoListener(this);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        File file = new File(basePath, fileName);
        // Creates the Audio folder if it is absent, so the output path exists before prepare.
        file.getParentFile().mkdirs();
        recorder.setOutputFile(file.getAbsolutePath());
        // The Handler is bound to the calling thread's Looper, so startRecording must run on a
        // thread that has one.
        mHandler = new Handler();
        // Starts at 1 so that the first tick shows one second.
        currentTime = 1;
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the half-configured recorder is released and cleared before rethrowing,
            // so a later stopRecording skips it.
            recorder.release();
            recorder = null;
            throw e;
        }
        // ThreadLocal gives each thread its own Runnable, so stopRecording must run on this same
        // thread to remove this instance.
        mHandler.post(mTimerRunnable.get());
        return file.getAbsolutePath();
    }

    /**
     * Stop the recording
     */
    public void stopRecording() {
        if (null != recorder) {
            try {
                // MediaRecorder.stop can throw a RuntimeException, for example when almost no
                // audio was captured; finally still releases the recorder while the exception
                // reaches the caller.
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
        if (null != mHandler && null != mTimerRunnable.get())
            mHandler.removeCallbacks(mTimerRunnable.get());
    }

    //+--------------------------------------------+
    //|  MEDIA RECORDER INFO LISTENER              |
    //+--------------------------------------------+

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                if (null != listener) {
                    // Stops recording through the controller's own recorder reference, then
                    // restores the send label and ends the mic animation.
                    AudioRecorder audioRecorder = ((VoiceRecordController) listener).recorder;
                    if (null != audioRecorder)
                        audioRecorder.stopRecording();
                    ((VoiceRecordController) listener).statusText.setText(
                            ((VoiceRecordController) listener).activity.getString(ResourceIds.action_send));
                    ((VoiceRecordController) listener).micImage.clearAnimation();
                    AppUtilsKt.showMessage(((VoiceRecordController) listener).activity, String.format(((VoiceRecordController) listener).activity.getString(ResourceIds.msg_maximum_audio_record), SharedPreferenceManager.instance.getStringFromPreference("audioLimit")));
                }
                break;
        }
    }

    //end of listeners

    /**
     * Listener of this recorder; its implementation receives the recording time
     * and the maximum duration updates.
     */
    public interface RecorderListener {
    }

    /**
     * Handler reference
     */
    public Handler mHandler;

    public int currentTime;

    /**
     * <p>
     * Runnable posted every second on the Handler; it increases the recording time
     * and shows it in the listener's title text.
     */
    public final ThreadLocal<Runnable> mTimerRunnable = new ThreadLocal<Runnable>() {
        @Override
        public Runnable initialValue() {
            return new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The next tick is scheduled one second ahead before the title is
                            // updated.
                            mHandler.postDelayed(mTimerRunnable.get(), 1000);
                            if (listener != null) {
                                ((VoiceRecordController) listener).titleText.setText(new ChatTimeUtils().getFormattedTime(currentTime));
                            }
                            // Incremented after display, so successive ticks show 1, 2, 3 seconds.
                            currentTime++;
                        }
                    });
                }
            };

        }
    };

}
