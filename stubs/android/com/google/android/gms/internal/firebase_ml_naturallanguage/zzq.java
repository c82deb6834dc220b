package com.google.android.gms.internal.firebase_ml_naturallanguage;

/** Stand-in for firebase-ml-natural-language internals (not served): null check that returns its argument. */
public final class zzq {
    public static String zzc(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
