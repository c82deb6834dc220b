/*
 * Carries the outcome of one smart reply detection: latency, status and suggestion count. zzk
 * turns these into a nested record. The manager's result handler and the language-id continuation
 * build one per finished detection and pass it to metricsLogger under the detect event type.
 */
package smartreply;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzat;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbd;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzdd;

/** Smart reply detection event. */
public final class DetectionEvent implements zzdd {

  /** The smart reply generation request latency in ms. */
  public final long latencyMs;
  /** Smart reply status values. */
  public final zzat.zzar.zzb status;
  /** Num of smart reply suggestions. */
  public final int suggestionCount;

  public DetectionEvent(long latencyMs, zzat.zzar.zzb status, int suggestionCount) {
    this.latencyMs = latencyMs;
    this.status = status;
    this.suggestionCount = suggestionCount;
  }

  @Override
  public zzat.zzaa.zza zzk() {
    long latencyMs = this.latencyMs;
    zzat.zzar.zzb status = this.status;
    int suggestionCount = this.suggestionCount;
    // The inner record always carries zzbd.NO_ERROR and two true flags. Only latency, status and
    // count vary, taken straight from the fields; error outcomes in this package use ErrorEvent
    // instead.
    return zzat.zzaa.zzbj()
        .zza(
            (zzat.zzar) zzat.zzar.zzco()
                .zzc(
                    zzat.zzac.zzbm()
                        .zzd(latencyMs)
                        .zzb(zzbd.NO_ERROR)
                        .zze(true)
                        .zzf(true))
                .zza(status)
                .zzd(suggestionCount)
                .zzfi());
  }
}
