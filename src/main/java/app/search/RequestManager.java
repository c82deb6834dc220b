package app.search;

/**
 * Owner of the search requests' callbacks: one shared instance, created on first use. The
 * callbacks reach the screen through the SessionListener they are given.
 */
public class RequestManager {
    public static RequestManager instance;

    /** Log tag the callbacks read. */
    public final String tag = RequestManager.class.getSimpleName();

    /** What the search callbacks need from their presenter: the attached screen, or null. */
    public interface SessionListener {
        HomeSearchView getView();
    }

    /**
     * Creates the instance lazily on first call and never returns null.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }
}
