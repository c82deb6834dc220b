package com.google.firebase.ml.naturallanguage.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for firebase-ml-natural-language's language identifier (not served); the smart reply client holds one.
 * Its on-device model is not here, so every text is answered "und" (undetermined), as the library does when it
 * identifies no language. */
public class FirebaseLanguageIdentification {
    public static final String UNDETERMINED_LANGUAGE_CODE = "und";

    public Task<String> identifyLanguage(String text) {
        return Tasks.forResult(UNDETERMINED_LANGUAGE_CODE);
    }
}
