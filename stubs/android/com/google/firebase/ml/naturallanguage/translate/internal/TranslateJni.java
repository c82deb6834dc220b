package com.google.firebase.ml.naturallanguage.translate.internal;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzdv;
import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.common.FirebaseMLException;

/**
 * Stand-in for the translator's native bridge (not served). The real one loads downloaded model
 * files; none are downloaded here, so loading fails as it does without a model (NOT_FOUND).
 */
public class TranslateJni implements zzdv {
    public static final int NOT_FOUND = 5;
    public final String sourceLanguage;
    public final String targetLanguage;

    public TranslateJni(FirebaseApp app, String sourceLanguage, String targetLanguage) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    @Override
    public void release() {
    }

    @Override
    public void zzcv() throws FirebaseMLException {
        throw new FirebaseMLException("Translation model for " + sourceLanguage + "->" + targetLanguage
                + " is not downloaded", NOT_FOUND);
    }

    /** A native failure with its error code. */
    public static class a extends Exception {
        public final int a;

        public a(int code) {
            this.a = code;
        }
    }
}
