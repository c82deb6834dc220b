package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's FirebaseAuthInvalidCredentialsException. */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
