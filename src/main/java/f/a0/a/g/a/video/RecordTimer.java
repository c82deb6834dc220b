/*
 * Countdown for the recording screen that shows the remaining whole seconds on each tick. When it
 * ends, it shows a success text and stops the recorder.
 */
package f.a0.a.g.a.video;

import android.os.CountDownTimer;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.record_video.VideoRecordActivity;


public class RecordTimer extends CountDownTimer {

    public final VideoRecordActivity activity;

    public RecordTimer(VideoRecordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 2999 ms left shows 2.
        activity.countdownText.setText(new StringBuilder("").append(millisUntilFinished / 1000).toString());
    }

    @Override
    public void onFinish() {
        activity.countdownText.setText(activity.getString(R.string.success));
        // isRecording is cleared only after stopRecording() returns.
        activity.recorder.stopRecording();
        activity.isRecording = false;
    }
}
