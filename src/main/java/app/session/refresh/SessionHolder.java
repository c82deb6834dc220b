/*
 * Holds a static shared-instance slot and an empty marker interface for refresh targets.
 */
package app.session.refresh;

public class SessionHolder {

    public static SessionHolder instance;

    public interface RefreshTarget {
    }
}
