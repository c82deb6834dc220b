package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase Authentication's PhoneAuthProvider, as the sign-in service's plain stand-in:
 * each verification issues a new six-digit code for the number, kept as the SMS the phone would get
 * ({@link #smsFor}), and posts onCodeSent on the main thread with a new verification id;
 * FirebaseAuth.signInWithCredential accepts a credential only with that id's code.
 */
public class PhoneAuthProvider {

    public static final String PROVIDER_ID = "phone";

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Verification id to its code, and number to the last code sent to it. */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, String> SMS = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        final String verificationId = UUID.randomUUID().toString();
        synchronized (CODES) {
            CODES.put(verificationId, code);
            SMS.put(phoneNumber, code);
        }
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /** The last code sent to the number (the SMS the phone got), or null. */
    public static String smsFor(String phoneNumber) {
        synchronized (CODES) {
            return SMS.get(phoneNumber);
        }
    }

    /** Whether the code is the one issued under the verification id. */
    static boolean matches(String verificationId, String smsCode) {
        synchronized (CODES) {
            String code = verificationId == null ? null : CODES.get(verificationId);
            return code != null && code.equals(smsCode);
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }

    public static class ForceResendingToken {
    }
}
