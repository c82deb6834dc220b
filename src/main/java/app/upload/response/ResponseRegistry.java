package app.upload.response;

/**
 * Registry holding a shared instance and the response listener type.
 */
public class ResponseRegistry {
    /**
     * Shared slot, null until some caller assigns it; nothing here creates it.
     */
    public static ResponseRegistry instance;


    /**
     * Listener passed to the response callback.
     */
    public interface ResponseListener {

    }
}
