/*
 * Holds a shared instance created on first use and the Attachable marker that ScanQrPresenterImpl
 * implements.
 */
package app.wallet.qrscan;

public class PresenterSingleton {
    public static PresenterSingleton instance;
    public interface Attachable {}
}
