package com.google.android.gms.internal.firebase_ml_naturallanguage;

/** Stand-in for firebase-ml-natural-language internals (not served): the kinds of logged events. */
public enum zzbe {
    ON_DEVICE_SMART_REPLY_CREATE, ON_DEVICE_SMART_REPLY_DETECT
}
