package app.auth.login;

/**
 * Holds a tag and the LoginListener marker interface, which declares no methods.
 */
public  class LoginScreenUtils {
    public static LoginScreenUtils instance;
    public final String tag = LoginScreenUtils.class.getSimpleName();

    /**
     * Listener for login API results.
     */
    public interface LoginListener {
    }
}
