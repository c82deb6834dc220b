package com.google.firebase.ml.common;

import com.google.firebase.FirebaseException;

/** Stand-in for firebase-ml-common's FirebaseMLException (not served): a message and a status code (13 internal). */
public class FirebaseMLException extends FirebaseException {
    public static final int INTERNAL = 13;
    private final int code;

    public FirebaseMLException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
