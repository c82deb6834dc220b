package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's AuthCredential (see FirebaseAuth). */
public abstract class AuthCredential {
    public abstract String getProvider();
}
