/*
 * Runs one voice message recording. startRecording gains exclusive transient audio focus, starts
 * an AudioRecorder and switches the mic image to a pulsing recording state. stopRecording stops
 * the recorder, resets state and reports send or cancel, and it always closes the dialog and
 * releases focus. The constructor does not set dialog, micImage or statusText, so they must be
 * assigned before these methods run.
 */
package app.ui.voice;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvotra.utils.LogMessage;

import app.audio.AudioRecorder;
import app.chat.DrawableIds;
import app.chat.ResourceIds;
import app.util2.AppUtilsKt;

/**
 * Voice Message recording lifecycle.
 */
public class VoiceRecordController implements AudioRecorder.RecorderListener {
    /**
     * 0 while idle and 1 while recording; only these two values are written here.
     */
    public int state = 0;
    public Activity activity;
    public TextView statusText, titleText;
    public ImageView micImage;
    public Dialog dialog;
    public View.OnClickListener clickListener;
    public AudioRecorder recorder;
    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    public Animation pulseAnimation;
    /**
     * Path returned by AudioRecorder.startRecording for the current recording.
     */
    public String outputPath;

    public VoiceRecordController(Activity activity, View.OnClickListener callbacks) {
        this.activity = activity;
        clickListener = callbacks;
        audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        focusListener = NoOpAudioFocusListener.INSTANCE;
    }

    public void startRecording() {
        try {
            // Recording only starts once exclusive transient audio focus is granted.
            AudioManager.OnAudioFocusChangeListener l = focusListener;
            int focusGranted;
            // Android O and later take an AudioFocusRequest; older versions use the three-argument
            // requestAudioFocus with the same exclusive transient gain.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusGranted = this.audioManager.requestAudioFocus(
                    new AudioFocusRequest.Builder(
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
                    )
                        .setAudioAttributes(new AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.USE_DEFAULT_STREAM_TYPE)
                            .build()
                        )
                        .setOnAudioFocusChangeListener(l)
                        .build()
                );
            } else {
                focusGranted = this.audioManager.requestAudioFocus(
                    l,
                    AudioManager.USE_DEFAULT_STREAM_TYPE,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
                );
            }

            // If focus is denied nothing starts and state stays 0.
            if (focusGranted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                recorder = new AudioRecorder(this.activity, this);
                outputPath = recorder.startRecording();
                state = 1;
                this.micImage.setImageResource(DrawableIds.onrecord);
                // Fades the mic from transparent to opaque in 500 ms and back again, repeating
                // without end, so it blinks while recording.
                this.pulseAnimation = new AlphaAnimation(0.0f, 1.0f);
                pulseAnimation.setDuration(500);
                pulseAnimation.setStartOffset(20);
                pulseAnimation.setRepeatMode(Animation.REVERSE);
                pulseAnimation.setRepeatCount(Animation.INFINITE);
                this.micImage.startAnimation(pulseAnimation);
                statusText.setText(activity.getString(ResourceIds.action_send));
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so callers get no failure signal.
            LogMessage.e("Contus Fly", e);
        }
    }

    /**
     * send only changes the feedback: true shows the send label, false shows a cancelled toast;
     * stopping and cleanup are the same either way.
     */
    public void stopRecording(boolean send) {
        try {
            if (recorder != null) {
                recorder.stopRecording();
            }
            state = 0;
            if (send) {
                statusText.setText(activity.getString(ResourceIds.action_send));
            } else {
                AppUtilsKt.showToast(activity, activity.getString(ResourceIds.audio_reording_cancelled));
            }
        } catch (Exception ex) {
          LogMessage.e("Contus Fly", ex);
        } finally {
            dialog.dismiss();
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
