/*
 * Holds a static instance field and the two profile listener marker interfaces.
 */
package app.auth.profile;

public class ProfileScreenUtils {
    public static ProfileScreenUtils instance;

    public interface ProfileDataListener {
    }
    public  interface ProfileListener {
    }
}
