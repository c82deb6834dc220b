package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): the kinds of logged events. */
public enum zzcb {
    ON_DEVICE_TRANSLATOR_CREATE, ON_DEVICE_TRANSLATOR_LOAD
}
