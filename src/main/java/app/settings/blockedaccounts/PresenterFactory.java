/*
 * Holds a shared instance and the empty View2 type that the callbacks accept.
 */
package app.settings.blockedaccounts;

public class PresenterFactory {

    public static PresenterFactory instance;

    public PresenterFactory() {
    }

    public interface View2 {

    }
}
