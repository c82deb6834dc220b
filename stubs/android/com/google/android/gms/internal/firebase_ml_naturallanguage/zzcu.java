package com.google.android.gms.internal.firebase_ml_naturallanguage;

/** Stand-in for firebase-ml-natural-language internals (not served): the library context a metrics logger is made for. */
public class zzcu {
}
