package com.google.android.gms.internal.firebase_ml_naturallanguage;

/** Stand-in for firebase-ml-natural-language internals (not served): an event that builds its log record. */
public interface zzdd {
    zzat.zzaa.zza zzk();
}
