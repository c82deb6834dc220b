/*
 * Holds a shared instance and an empty Router marker implemented by the verify-account presenter.
 */
package app.ui.settings.verify;

public class RouterHolder {
    public static RouterHolder instance;

    public interface Router {
    }
}
