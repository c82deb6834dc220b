package com.google.android.gms.internal.firebase_ml_naturallanguage;

import java.util.Collections;
import java.util.List;

/** Stand-in for firebase-ml-natural-language internals (not served): immutable list factory. */
public final class zzt {
    public static <E> List<E> zzm() {
        return Collections.emptyList();
    }
}
