package app.auth.otp;

/**
 * Shared holder of the OTP screen's callbacks: each OTP callback is handed the one instance and
 * the {@link Listener} (the presenter) it reports to.
 */
public class OtpCallbackFactory {
    public static OtpCallbackFactory instance;

    public static synchronized OtpCallbackFactory getInstance() {
        if (instance == null) {
            instance = new OtpCallbackFactory();
        }
        return instance;
    }

    public interface Listener {
    }
}
