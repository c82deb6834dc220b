/*
 * Progress dialog that, once startTimeout runs, shows an error toast and closes itself after
 * timeoutMillis, five seconds by default.
 */
package app.ui.voice;

import android.app.Activity;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import app.chat.ResourceIds;

public class TimedDialog extends ProgressDialog2 {
	public Timer timer;
	public final Activity activity;
	public final long timeoutMillis;
	public TimedDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		timeoutMillis = 5 * 1000L;
	}

	public TimedDialog(Activity activity, long timeoutMillis) {
		super(activity);
		this.activity = activity;
		this.timeoutMillis = timeoutMillis;
	}

	@Override
	public void startTimeout() {
		super.startTimeout();
		// Shows an error and dismisses the dialog once the timeout elapses.
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(() -> {
					Toast.makeText(getContext(), ResourceIds.error_occured, Toast.LENGTH_SHORT).show();
					dismiss();
				});
			}
		};
		// Each call creates a fresh Timer thread named after the activity class, and the task runs
		// there, hence the hop through runOnUiThread.
		timer = new Timer(activity.getClass().getName());
		timer.schedule(timerTask, timeoutMillis);
	}

	@Override public void dismiss() {
		// Cancelling keeps a pending timeout from firing after the dialog was dismissed another
		// way.
		timer.cancel();
		super.dismiss();
	}
}
