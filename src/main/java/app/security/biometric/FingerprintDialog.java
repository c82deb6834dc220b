package app.security.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Asks for the user's fingerprint before a payment: the platform biometric prompt on Android 9+,
 * the app's own bottom sheet over the fingerprint manager below that. The result goes to the
 * BiometricListener given to authenticate.
 */
public class FingerprintDialog {

    public final Context context;
    public final String title;
    public final String subtitle;
    public final String description;
    public final String negativeButtonText;

    public FingerprintDialog(FingerprintDialogBuilder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.negativeButtonText = builder.negativeButtonText;
    }

    public void authenticate(BiometricListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                    .setTitle(title)
                    .setSubtitle(subtitle)
                    .setDescription(description)
                    .setNegativeButton(negativeButtonText, context.getMainExecutor(),
                            new CancelClickListener(this, listener))
                    .build();
            prompt.authenticate(new CancellationSignal(), context.getMainExecutor(),
                    new BiometricAuthCallback(listener));
        } else {
            BiometricHelper helper = new BiometricHelper();
            helper.context = context;
            BiometricBottomSheet sheet = new BiometricBottomSheet(context, listener);
            sheet.titleView.setText(title);
            sheet.subtitleView.setText(subtitle);
            sheet.descriptionView.setText(description);
            sheet.cancelButton.setText(negativeButtonText);
            helper.bottomSheet = sheet;
            sheet.show();
            FingerprintManagerCompat.from(context).authenticate(null, 0,
                    new androidx.core.os.CancellationSignal(), new FingerprintAuthCallback(helper, listener), null);
        }
    }

    /**
     * The texts of the prompt; set the fields or chain the setters, then build.
     */
    public static class FingerprintDialogBuilder {
        public final Context context;
        public String title;
        public String subtitle;
        public String description;
        public String negativeButtonText;

        public FingerprintDialogBuilder(Context context) {
            this.context = context;
        }

        public FingerprintDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public FingerprintDialogBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public FingerprintDialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public FingerprintDialogBuilder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public FingerprintDialog build() {
            return new FingerprintDialog(this);
        }
    }
}
