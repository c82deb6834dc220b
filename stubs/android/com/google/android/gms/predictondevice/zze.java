package com.google.android.gms.predictondevice;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

/** Stand-in for the on-device smart reply engine (predictondevice, not served): the engine. Its model ships as native code with the library,
 * which is not here: loading does nothing and every request answers status 3 (engine error) with no replies. */
public class zze {
    public static final int STATUS_ENGINE_ERROR = 3;

    public void zzc() {
    }

    public void zzd() {
    }

    public Task<SmartReplyResult> zza(List conversation, zzc options) {
        return Tasks.forResult(new SmartReplyResult(STATUS_ENGINE_ERROR, null));
    }
}
