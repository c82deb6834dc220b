/*
 * Carries a single error code for a failed smart reply step. zzk wraps it in the same nested
 * record shape that DetectionEvent uses.
 */
package smartreply;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzat;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbd;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzdd;

/** Smart reply error event. */
public final class ErrorEvent implements zzdd {

  /** Smart reply API error code. */
  public final zzbd errorCode;

  public ErrorEvent(zzbd errorCode) {
    this.errorCode = errorCode;
  }

  @Override
  public zzat.zzaa.zza zzk() {
    zzbd errorCode = this.errorCode;
    // Only the error code is set; unlike DetectionEvent, no latency, status or suggestion count is
    // included.
    return zzat.zzaa.zzbj().
        zza(zzat.zzar.zzco()
                    .zzc(zzat.zzac.zzbm().zzb(errorCode)));
  }
}
