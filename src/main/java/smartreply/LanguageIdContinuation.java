/*
 * Runs once language identification of a conversation finishes and picks one of three paths. A
 * failed identification yields a failed task. A non-English code yields empty Suggestions with a
 * NOT_SUPPORTED_LANGUAGE detection event. English text goes to the manager's engine, whose result
 * is converted by SuggestionResultHandler. Every path reports to the manager's metricsLogger, and
 * the latency it records is measured from startTimeMs.
 */
package smartreply;

import android.os.SystemClock;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzam;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzat;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbd;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbe;
import com.google.android.gms.predictondevice.zzc;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

import com.google.firebase.ml.common.FirebaseMLException;

/** Handlers after text language identification is finished. */
public final class LanguageIdContinuation implements Continuation {
  public final SmartReplyManager manager;
  public final List messages;
  /**
   * Must come from SystemClock.elapsedRealtime(), because latency is computed by subtracting it
   * from that same clock.
   */
  public final long startTimeMs;

  public LanguageIdContinuation(
      SmartReplyManager manager, List messages, long startTimeMs) {
    this.manager = manager;
    this.messages = messages;
    this.startTimeMs = startTimeMs;
  }

  @Override
  public Object then(Task task) {
    SmartReplyManager manager = this.manager;
    List<Conversation> conversations = this.messages;
    long startTimeMs = this.startTimeMs;
    // On failure the engine is not called; an error event is logged and the task fails with
    // FirebaseMLException.
    if (!task.isSuccessful()) {
      SmartReplyManager.logger.w("FirebaseSmartReply", "Failed to identify the language for the conversation");
      manager.metricsLogger.zza(
          new ErrorEvent(zzbd.SMART_REPLY_LANG_ID_DETECTAION_FAILURE),
          zzbe.ON_DEVICE_SMART_REPLY_DETECT);
      return Tasks.forException(new FirebaseMLException("Failed to generate smart reply", 13));
    }
    String languageCode = (String) task.getResult();
    SmartReplyManager.logger.i(
        "FirebaseSmartReply",
        String.valueOf(languageCode).length() != 0
            ? "Identified language as: ".concat(String.valueOf(languageCode))
            : new String("Identified language as: "));
    // Only codes beginning with "en" reach the engine. For example, "en" or "en-US" proceed, while
    // "fr" stops here with a suggestion count of 0.
    if (!languageCode.startsWith("en")) {
      // Latency is now minus start. For example, a start of 1000 and a now of 1180 record 180 ms.
      manager.metricsLogger.zza(
          new DetectionEvent(
              SystemClock.elapsedRealtime() - startTimeMs,
              zzat.zzar.zzb.STATUS_NOT_SUPPORTED_LANGUAGE,
              /* suggestionCount= */ 0),
          zzbe.ON_DEVICE_SMART_REPLY_DETECT);
      return Tasks.forResult(new Suggestions());
    }
    // The handler runs on the executor from zzam.zzy(). The failure listener sits on the task that
    // onSuccessTask returns, so it fires both when the engine fails and when the handler returns
    // its failed task for a null result. The task returned here is that same task.
    return manager
        .engine
        .zza(conversations, new zzc().zzb())
        .onSuccessTask(
            zzam.zzy(),
            new SmartReplyManager.SuggestionResultHandler(manager.metricsLogger, startTimeMs))
        .addOnFailureListener(new DetectionFailureListener(manager));
  }
}
