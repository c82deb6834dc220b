package com.google.android.gms.internal.firebase_ml_naturallanguage;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Stand-in for firebase-ml-natural-language internals (not served): the library's background executor. */
public final class zzam {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static Executor zzy() {
        return EXECUTOR;
    }
}
