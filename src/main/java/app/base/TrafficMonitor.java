/*
 * Measures upload and download rates by sampling TrafficStats byte counters on its own
 * HandlerThread and passes each pair of rates to a CoordinateListener. The constructor starts that
 * thread. A message with what=1 starts a loop that reschedules itself every second, and
 * finishMeasuring removes the queued messages to stop it. networkType selects mobile-only or
 * all-interface counters.
 */
package app.base;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.media.callback.CoordinateListener;

public class TrafficMonitor {
  public CoordinateListener listener;
  public TrafficMonitor.TrafficHandler handler;
  /**
   * A value of -1 means no sample has been taken yet; sampleTraffic reports a rate of 0.0 while
   * the value stays negative.
   */
  public long lastTxBytes = -1;
  public long lastRxBytes = -1;
  public long lastSampleTime;
  /**
   * elapsedRealtime when the caller started measuring; finishMeasuring clears it.
   */
  public long startTime;
  public TrafficMonitor.NetworkScope networkType;

  public TrafficMonitor(TrafficMonitor.NetworkScope network) {
    networkType = network;
    HandlerThread parseThread = new HandlerThread("parseThread");
    parseThread.start();
    handler = new TrafficMonitor.TrafficHandler(parseThread.getLooper());
  }

  public final void sampleTraffic() {
    // Counters are scaled by 1024 before the difference is taken. A raw rise of 500 over 1000 ms
    // therefore gives 500*1024/1000 = 512.0. TrafficStats returns -1 for an unsupported counter,
    // which keeps the stored value negative and the rate at 0.0.
    long curTxBytes = (networkType == NetworkScope.MOBILE ? TrafficStats.getMobileTxBytes() : TrafficStats.getTotalTxBytes()) * 1024;
    long curRxBytes = (networkType == NetworkScope.MOBILE ? TrafficStats.getMobileRxBytes() : TrafficStats.getTotalRxBytes()) * 1024;
    long txSample = curTxBytes - lastTxBytes;
    long rxSample = curRxBytes - lastRxBytes;

    synchronized (this) {
      long curSampleTime = SystemClock.elapsedRealtime();
      // No rate is reported until a previous sample exists
      double upTraffic = lastTxBytes < 0 ? 0.0D : txSample * 1.0D / (curSampleTime - lastSampleTime);
      double downTraffic = lastRxBytes < 0 ? 0.0D : rxSample * 1.0D / (curSampleTime - lastSampleTime);
      // listener may be null; the stored counters and times are still updated.
      if (listener != null) {
        listener.onCoordinates(upTraffic, downTraffic);
      }

      lastSampleTime = curSampleTime;
    }

    lastRxBytes = curRxBytes;
    lastTxBytes = curTxBytes;
  }

  /**
   * Ends the measurement: no further samples are taken.
   */
  public final void finishMeasuring() {
    // Removes only queued what=1 messages, which ends the loop; it does not quit the
    // HandlerThread.
    handler.removeMessages(1);
    startTime = 0;
  }

  public static enum NetworkScope {
    MOBILE,
    ALL;
  }

  public class TrafficHandler extends Handler {
    public TrafficHandler(Looper looper) {
      super(looper);
    }

    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          TrafficMonitor.this.sampleTraffic();
          // Schedule the next sample one second later
          sendEmptyMessageDelayed(1, 1000L);
          break;
        default:
          // Any other what value throws on the handler thread.
          throw new IllegalArgumentException(new StringBuilder("Unknown what=").append(msg.what).toString());
      }

    }
  }
}
