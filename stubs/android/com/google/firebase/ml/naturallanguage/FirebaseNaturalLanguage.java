package com.google.firebase.ml.naturallanguage;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzcu;
import com.google.android.gms.predictondevice.zze;
import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;

import smartreply.SmartReplyManager;

/** Stand-in for firebase-ml-natural-language's FirebaseNaturalLanguage (not served): hands out the smart reply client
 * (the library's client code is in the app's smartreply package), made over the engine and language-id stand-ins. */
public class FirebaseNaturalLanguage {
    private final SmartReplyManager smartReply =
            new SmartReplyManager(new zzcu(), new zze(), new FirebaseLanguageIdentification());

    private static FirebaseNaturalLanguage instance;

    public static synchronized FirebaseNaturalLanguage getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseNaturalLanguage();
        }
        return instance;
    }

    public SmartReplyManager getSmartReply() {
        return smartReply;
    }
}
