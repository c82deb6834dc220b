package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import com.google.firebase.FirebaseApp;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): checks that the app is set up. */
public final class zzdm {
    public static FirebaseApp zza(FirebaseApp app) {
        if (app == null) {
            throw new NullPointerException("FirebaseApp can not be null");
        }
        return app;
    }
}
