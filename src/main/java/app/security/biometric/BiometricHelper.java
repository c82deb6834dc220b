/*
 * Plain holder of the fingerprint session state that FingerprintAuthCallback shares: the context
 * for strings, the optional bottom sheet, the failed-attempt counter, and the key, cipher and
 * crypto fields. showStatus writes text into the sheet's status line and does nothing when no
 * sheet is set.
 */
package app.security.biometric;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.security.KeyStore;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Holds the state shared by the fingerprint authentication callbacks.
 */
@TargetApi(Build.VERSION_CODES.M)
public class BiometricHelper {

    /**
     * Generated once when the class loads, so every helper in one process sees the same value.
     */
    public static final String instanceId = UUID.randomUUID().toString();

    public static String logTag = "Biometric";

    public String keyName;
    public String sharedSecret;
    public String initVector;

    public Context context;
    public KeyGenerator keyGenerator;
    public KeyStore keyStore;
    public FingerprintManagerCompat.CryptoObject cryptoObject;
    public String cipherTransform;
    public Cipher cipher;
    public BiometricBottomSheet bottomSheet;
    /**
     * FingerprintAuthCallback increments this on each rejected finger; the sheet closes once the
     * count passes 2.
     */
    public int failedAttempts = 0;

    /* Show Status in BottomSheet */
    public static void showStatus(BiometricHelper helper, String status) {
        if (helper.bottomSheet != null) {
            helper.bottomSheet.statusView.setText(status);
        }
    }
}
