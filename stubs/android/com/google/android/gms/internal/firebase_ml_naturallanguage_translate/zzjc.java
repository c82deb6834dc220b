package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): base of the log records. */
public class zzjc {
}
