package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import android.util.Log;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): the metrics logger; nothing is sent anywhere, events go to the debug log. */
public class zzdo {
    private static final String TAG = "MlKitMetrics";

    public void zza(zzbm.zzaa.zza event, zzcb kind) {
        Log.d(TAG, kind + " " + event);
    }

    /** Makes the logger for an API number. */
    public static class zza {
        public zzdo get(int api) {
            return new zzdo();
        }
    }
}
