/*
 * Adapts the platform BiometricPrompt callbacks to a BiometricListener. Each callback calls the
 * superclass first, then forwards the event unchanged with its codes and strings. It keeps no
 * state of its own, so retries, lockout and dialog handling are left to the listener.
 */
package app.security.biometric;

import android.hardware.biometrics.BiometricPrompt;

/**
 * Handles the callbacks for biometric authentication.
 */
public class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    // The listener to which we send the callback
    public BiometricListener listener;

    public BiometricAuthCallback(BiometricListener listener) {
        super();
        // Each callback dereferences the listener without a check, so it must be non-null.
        this.listener = listener;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        listener.onError(errorCode, errString);
    }

    /**
     * Invoked when biometric verification fails
     */
    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        listener.onFailed();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
        listener.onHelp(helpCode, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        listener.onSuccess();
    }
}
