package com.google.firebase.ml.naturallanguage.languageid;

/** Stand-in for firebase-ml-natural-language's language identifier (not served); the smart reply client holds one. */
public class FirebaseLanguageIdentification {
}
