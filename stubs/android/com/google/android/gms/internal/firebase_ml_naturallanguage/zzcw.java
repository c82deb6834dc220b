package com.google.android.gms.internal.firebase_ml_naturallanguage;

import android.util.Log;

/** Stand-in for firebase-ml-natural-language internals (not served): the metrics logger; nothing is sent anywhere, events go to the debug log. */
public class zzcw {
    private static final String TAG = "MlKitMetrics";

    public static zzcw zza(zzcu context, int api) {
        return new zzcw();
    }

    public void zza(zzdd event, zzbe kind) {
        zza(event.zzk(), kind);
    }

    public void zza(zzat.zzaa.zza event, zzbe kind) {
        Log.d(TAG, kind + " " + event);
    }
}
