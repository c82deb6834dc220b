package com.google.android.gms.internal.firebase_ml_naturallanguage;

/** Stand-in for firebase-ml-natural-language internals (not served): smart reply error codes. */
public enum zzbd {
    NO_ERROR, UNKNOWN_ERROR, SMART_REPLY_LANG_ID_DETECTAION_FAILURE
}
