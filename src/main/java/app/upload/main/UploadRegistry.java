package app.upload.main;

/**
 * Registry holding a shared instance and the upload listener type.
 */
public class UploadRegistry {
    /**
     * Shared slot, null until some caller assigns it; nothing here creates it.
     */
    public static UploadRegistry instance;


    /**
     * Listener passed to the upload callback.
     */
    public interface UploadListener {

    }
}
