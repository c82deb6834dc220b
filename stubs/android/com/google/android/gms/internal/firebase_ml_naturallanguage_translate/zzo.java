package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): an immutable map. */
public class zzo<K, V> {
    private final Map<K, V> map;

    zzo(Map<K, V> map) {
        this.map = Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public V get(Object key) {
        return map.get(key);
    }
}
