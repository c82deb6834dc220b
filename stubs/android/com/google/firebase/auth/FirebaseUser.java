package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Authentication's FirebaseUser (never handed out: see FirebaseAuth). */
public abstract class FirebaseUser {
    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);

    public abstract Task<Void> delete();
}
