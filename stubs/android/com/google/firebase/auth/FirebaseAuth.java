package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Authentication's FirebaseAuth (firebase-auth is not served here). A phone
 * credential signs in only with the code PhoneAuthProvider issued under its verification id; any
 * other credential is refused. No Firebase user is kept (getCurrentUser stays null).
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Always null: the stand-in keeps no Firebase user. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential && PhoneAuthProvider.matches(
                ((PhoneAuthCredential) credential).getVerificationId(), ((PhoneAuthCredential) credential).getSmsCode())) {
            return Tasks.forResult(() -> null);
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                "The verification code is not the one sent"));
    }

}
