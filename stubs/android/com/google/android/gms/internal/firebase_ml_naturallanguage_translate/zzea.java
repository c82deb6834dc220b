package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import android.content.Context;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): the library context over the app Context. */
public class zzea {
    public final Context context;

    public zzea(Context context) {
        this.context = context;
    }
}
