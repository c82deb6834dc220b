package app.security.biometric;

/**
 * Provides callbacks back to the caller
 */
public interface BiometricListener {

    void onSuccess();
    void onCancel();
    void onLockout();
    void onRetry();
    void showMessage(String message);
    /**
     * Receives the platform's error code and text unchanged.
     */
    void onError(int errorCode, CharSequence errString);
    void onHelp(int helpCode, CharSequence helpString);
    void onFailed();

    /**
     * Called when cancel button is clicked.
     */
    void onCancelClicked();
}
