package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): immutable map of three entries. */
public final class zzv {
    public static <K, V> zzo<K, V> zzb(K k1, V v1, K k2, V v2, K k3, V v3) {
        return new zzn<K, V>().zzb(k1, v1).zzb(k2, v2).zzb(k3, v3).zza();
    }
}
