package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): one instance per options value, made on first get. */
public abstract class zzdj {
    private final Map<Object, Object> instances = new HashMap<>();

    public abstract Object create(Object options);

    public synchronized Object get(Object options) {
        Object instance = instances.get(options);
        if (instance == null) {
            instance = create(options);
            instances.put(options, instance);
        }
        return instance;
    }
}
