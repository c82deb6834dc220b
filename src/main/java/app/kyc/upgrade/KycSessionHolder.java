/*
 * Holds a lazily set shared instance and the KycListener marker interface that types the presenter
 * passed to KycResponseCallback.
 */
package app.kyc.upgrade;

public class KycSessionHolder {
    public static KycSessionHolder instance;

    public interface KycListener {
    }
}
