package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import com.google.firebase.ml.common.FirebaseMLException;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): a translator whose model can be loaded and released. */
public interface zzdv {
    void release();

    void zzcv() throws FirebaseMLException;
}
