/*
 * Dialog button listener that forwards any click, whichever button was pressed, to the listener's
 * onCancelClicked; it does not keep the dialog argument.
 */
package app.security.biometric;

import android.content.DialogInterface;

/**
 * Cancels the biometric authentication dialog box.
 */
public class CancelClickListener implements  DialogInterface.OnClickListener {

    public final BiometricListener listener;

    public CancelClickListener(FingerprintDialog dialog, BiometricListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onCancelClicked();
    }
}
