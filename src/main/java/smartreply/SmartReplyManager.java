/*
 * Generates smart reply suggestions and reports metrics. A static GmsLogger and one metricsLogger
 * are shared with LanguageIdContinuation, SuggestionResultHandler and DetectionFailureListener.
 * Construction calls engine.zzc() and sends a CREATE record; close() calls engine.zzd(). Both
 * engine calls are skipped when engine is null. SuggestionResultHandler maps an engine result to
 * Suggestions and a DetectionEvent carrying the elapsed time.
 */
package smartreply;

import android.os.SystemClock;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzat;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbe;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzcu;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzcw;
import com.google.android.gms.predictondevice.SmartReplyResult;
import com.google.android.gms.predictondevice.zze;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.Closeable;

import com.google.firebase.ml.common.FirebaseMLException;
import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;

/** Generates smart reply suggestions for a conversation. */
public class SmartReplyManager implements Closeable {

  /**
   * Static, so every manager and handler writes through this one tag.
   */
  public static final GmsLogger logger = new GmsLogger("FirebaseSmartReply", "");

  public final FirebaseLanguageIdentification languageIdentifier;
  public final zze engine;
  /**
   * Built once per manager and read by the continuation and failure listener through the manager,
   * and passed explicitly to SuggestionResultHandler.
   */
  public final zzcw metricsLogger;

  public SmartReplyManager(zzcu zzcu, zze engine, FirebaseLanguageIdentification languageIdentifier) {
    this.engine = engine;
    // The engine may be null; close() applies the same guard before calling zzd.
    if (engine != null) {
      engine.zzc();
    }
    this.languageIdentifier = languageIdentifier;
    metricsLogger = zzcw.zza(zzcu, 3);
    // Each constructed manager sends exactly one record under ON_DEVICE_SMART_REPLY_CREATE, before
    // any detection can run.
    metricsLogger.zza(
        zzat.zzaa.zzbj()
            .zza(
                zzat.zzar.zzcp()
                    )
            ,
        zzbe.ON_DEVICE_SMART_REPLY_CREATE);
  }

  @Override
  public void close() {
    if (engine != null) {
      engine.zzd();
    }
  }

  /**
   * Handlers that converts a {@link SmartReplyResult} to {@link Suggestions} and logs misc.
   * information.
   */
  public static final class SuggestionResultHandler implements SuccessContinuation {
    public final zzcw metricsLogger;
    /**
     * Read from SystemClock.elapsedRealtime() by the caller; the latency in then() subtracts it
     * from the same clock.
     */
    public final long startTimeMs;

    public SuggestionResultHandler(zzcw metricsLogger, long startTimeMs) {
      this.metricsLogger = metricsLogger;
      this.startTimeMs = startTimeMs;
    }

    /**
     * A null result gives a failed task with FirebaseMLException, and no detection event is logged.
     */
    @Override
    public Task then(Object o) {
      SmartReplyResult smartReplyResult = (SmartReplyResult) o;
      if (smartReplyResult == null) {
        return Tasks.forException(new FirebaseMLException("Failed to generate smart reply", 13));
      }
      // Built before the status switch. Suggestions keeps entries only for status 0, so every
      // other status reports a count of 0.
      Suggestions suggestions = new Suggestions(smartReplyResult);
      zzat.zzar.zzb responseStatus;
      int status = smartReplyResult.getStatus();
      // Maps the engine's int status to a metrics status. For example, 2 becomes
      // STATUS_QUALITY_THRESHOLDED with an info log and no suggestions.
      switch (status) {
        case 0:
          responseStatus = zzat.zzar.zzb.NO_ERROR;
          break;
        case 1:
          responseStatus = zzat.zzar.zzb.STATUS_SENSITIVE_TOPIC;
          logger.i("FirebaseSmartReply", "Not passing Expander filter");
          break;
        case 2:
          responseStatus = zzat.zzar.zzb.STATUS_QUALITY_THRESHOLDED;
          logger.i("FirebaseSmartReply", "No good answers");
          break;
        case 3:
          responseStatus = zzat.zzar.zzb.STATUS_INTERNAL_ERROR;
          logger.w("FirebaseSmartReply", "Engine error");
          break;
        // Any value outside 0–3, including negatives, is treated as an internal error.
        default:
          responseStatus = zzat.zzar.zzb.STATUS_INTERNAL_ERROR;
          logger.w("FirebaseSmartReply", "Engine unknown error");
          break;
      }
      // For example, a start of 2000 and a now of 2350 with three suggestions log 350 ms, NO_ERROR
      // and 3.
      metricsLogger.zza(
          new DetectionEvent(
              SystemClock.elapsedRealtime() - startTimeMs,
              responseStatus,
              suggestions.suggestions.size()),
          zzbe.ON_DEVICE_SMART_REPLY_DETECT);
      return Tasks.forResult(suggestions);
    }
  }

}
