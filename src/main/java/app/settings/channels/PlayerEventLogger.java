package app.settings.channels;

/**
 * Shared holder handed to the channel callbacks, created on first use. Listener marks the
 * presenter the callbacks report to.
 */
public class PlayerEventLogger {

    public static PlayerEventLogger instance;

    public static PlayerEventLogger getInstance() {
        if (instance == null) {
            instance = new PlayerEventLogger();
        }
        return instance;
    }

    public interface Listener {
    }
}
