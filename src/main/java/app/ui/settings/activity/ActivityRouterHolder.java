/*
 * Holds a shared instance and an empty ActivityRouter marker, which the activity presenter
 * implements so it can be passed to callbacks.
 */
package app.ui.settings.activity;

public class ActivityRouterHolder {
    public static ActivityRouterHolder instance;

    public interface ActivityRouter {
    }
}
