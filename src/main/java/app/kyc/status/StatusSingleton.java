/*
 * Lazily created shared holder whose nested StatusListener marker interface types the presenter
 * passed to the status callbacks.
 */
package app.kyc.status;

public class StatusSingleton {
    public static StatusSingleton instance;

    public static StatusSingleton getInstance() {
        if (instance == null) {
            instance = new StatusSingleton();
        }
        return instance;
    }

    public interface StatusListener {

    }
}
