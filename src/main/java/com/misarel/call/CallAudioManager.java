package com.misarel.call;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.talvotra.utils.LogMessage;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Audio of a call: the ringtone of an incoming call, the microphone mute, the audio route and the
 * vibration when a call ends. One instance for the app.
 */
public class CallAudioManager {
    private static final String TAG = CallAudioManager.class.getSimpleName();
    private static CallAudioManager instance;

    /** Told when the selected or available audio devices change. */
    public interface AudioDeviceListener {
        void onAudioDeviceChanged(String selectedAudioDevice, Set<String> availableAudioDevices);
    }

    private final Context context;
    private final AudioManager audioManager;
    private AudioDeviceListener audioDeviceListener;
    private Ringtone ringtone;
    private int savedAudioMode = AudioManager.MODE_NORMAL;
    private boolean savedSpeakerphoneOn;
    private boolean started;
    /** The audio route in use and the routes on offer, as last told to the listener. */
    public String selectedAudioDevice;
    public Set<String> availableAudioDevices = new LinkedHashSet<>();
    /** The route the user picked on the call screen; updateAudioDeviceState() applies it. */
    public String userSelectedAudioDevice;

    private CallAudioManager(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized CallAudioManager getInstance(Context context) {
        if (instance == null) {
            instance = new CallAudioManager(context);
        }
        return instance;
    }

    public AudioDeviceListener getAudioDeviceListener() {
        return audioDeviceListener;
    }

    public void setAudioDeviceListener(AudioDeviceListener audioDeviceListener) {
        this.audioDeviceListener = audioDeviceListener;
    }

    /** Puts the audio in call mode and tells the listener the route. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        savedAudioMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        notifyDevices();
    }

    /** Silences the ringtone and gives back the audio mode held before start(). */
    public void stop() {
        stopRinging();
        if (!started) {
            return;
        }
        started = false;
        audioManager.setMicrophoneMute(false);
        audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
        audioManager.setMode(savedAudioMode);
    }

    public void startRinging() {
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        }
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    public void stopRinging() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }


    public void setMute(boolean mute) {
        audioManager.setMicrophoneMute(mute);
    }

    public void vibrateForDisconnected() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(200);
        }
    }

    /** Switches the speaker on or off for the route the user picked, then tells the listener. */
    public void updateAudioDeviceState() {
        if (userSelectedAudioDevice != null && availableAudioDevices.contains(userSelectedAudioDevice)) {
            audioManager.setSpeakerphoneOn("SpeakerPhone".equals(userSelectedAudioDevice));
        }
        notifyDevices();
    }

    private void notifyDevices() {
        Set<String> devices = new LinkedHashSet<>();
        devices.add("Earpiece");
        devices.add("SpeakerPhone");
        if (audioManager.isWiredHeadsetOn()) {
            devices.add("WiredHeadset");
        }
        if (audioManager.isBluetoothScoOn()) {
            devices.add("Bluetooth");
        }
        String selected = audioManager.isBluetoothScoOn() ? "Bluetooth"
                : audioManager.isWiredHeadsetOn() ? "WiredHeadset"
                : audioManager.isSpeakerphoneOn() ? "SpeakerPhone" : "Earpiece";
        selectedAudioDevice = selected;
        availableAudioDevices = devices;
        LogMessage.i(TAG, "audio device: " + selected + " of " + devices);
        if (audioDeviceListener != null) {
            audioDeviceListener.onAudioDeviceChanged(selected, devices);
        }
    }
}
