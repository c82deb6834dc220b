/*
 * Bridges FingerprintManagerCompat events to a BiometricListener while keeping the helper's bottom
 * sheet in step. Errors and help messages are written to the sheet's status line, success
 * dismisses the sheet, and a rejected finger increments the helper's shared failure count. The
 * sheet may be absent, and every use of it here checks for null.
 */
package app.security.biometric;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.dralelix.wakanda.R;

/**
 * Handles the callbacks for fingerprint authentication.
 */
public class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {

    public final BiometricHelper helper;
    public final BiometricListener listener;

    public FingerprintAuthCallback(BiometricHelper helper, BiometricListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        BiometricHelper.showStatus(this.helper, String.valueOf(errString));
        listener.onError(errMsgId, errString);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        BiometricHelper.showStatus(this.helper, String.valueOf(helpString));
        listener.onHelp(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        if (this.helper.bottomSheet != null) {
            this.helper.bottomSheet.dismiss();
        }
        listener.onSuccess();
    }

    /*
     * Called when fingerprint is valid but not recognized.
     */
    @Override
    public void onAuthenticationFailed() {
        // Example: the third failure makes failedAttempts 3, which exceeds 2 and closes the sheet;
        // the first two only update the status text. This class never resets the count.
        this.helper.failedAttempts++;
        // helper.context is read without a check, so it must be set before any failure arrives.
        String message = this.helper.context.getString(R.string.biometric_failed);

        if (this.helper.bottomSheet != null) {
            this.helper.bottomSheet.statusView.setText(message);
        }

        if (this.helper.failedAttempts > 2) {
            if (this.helper.bottomSheet != null) {
                this.helper.bottomSheet.dismiss();
            }
        }

        // The listener is told of every failure, including the one that closes the sheet.
        listener.onFailed();
    }
}
