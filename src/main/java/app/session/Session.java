/*
 * Shared instance that TokenPresenter creates on demand. TokenListener is the listener type that
 * TokenCallback accepts.
 */
package app.session;

public class Session {
    public static Session instance;
    public final String tag = Session.class.getSimpleName();
    public interface TokenListener {
    }
}
