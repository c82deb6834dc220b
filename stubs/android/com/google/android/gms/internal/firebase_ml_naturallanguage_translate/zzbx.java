package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): translator error codes. */
public enum zzbx {
    NO_ERROR, UNKNOWN_ERROR
}
