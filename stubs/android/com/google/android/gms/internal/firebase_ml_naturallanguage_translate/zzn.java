package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import java.util.LinkedHashMap;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): the immutable map builder. */
public class zzn<K, V> {
    private final LinkedHashMap<K, V> entries = new LinkedHashMap<>();

    public zzn<K, V> zzb(K key, V value) {
        entries.put(key, value);
        return this;
    }

    public zzo<K, V> zza() {
        return new zzo<>(entries);
    }
}
