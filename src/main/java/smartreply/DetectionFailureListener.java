/*
 * Reports a failed detection task by passing an ErrorEvent to the manager's shared metricsLogger.
 * The manager is held only to reach that logger.
 */
package smartreply;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbd;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbe;
import com.google.android.gms.tasks.OnFailureListener;

/** Failure listener on smart reply detection. */
public final class DetectionFailureListener implements OnFailureListener {

  public final SmartReplyManager manager;

  public DetectionFailureListener(SmartReplyManager manager) {
    this.manager = manager;
  }

  @Override
  public void onFailure(Exception e) {
    // The exception is ignored. Every failure, whatever its cause, is reported as UNKNOWN_ERROR
    // under the detect event type.
    manager.metricsLogger.zza(new ErrorEvent(zzbd.UNKNOWN_ERROR), zzbe.ON_DEVICE_SMART_REPLY_DETECT);
  }
}
