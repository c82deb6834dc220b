package f.a0.a.g.a.settingsprofile;

/**
 * shared singleton passed to the profile request callbacks
 */

public class ProfileApiSingleton {

    public static ProfileApiSingleton instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ProfileApiSingleton getInstance() {
        if (instance == null) {
            instance = new ProfileApiSingleton();
        }
        return instance;
    }

    /**
     * marker for receivers of profile request results
     */
    public interface ProfileCallback {

    }
}
