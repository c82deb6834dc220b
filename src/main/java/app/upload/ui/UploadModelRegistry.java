package app.upload.ui;

/**
 * Registry holding a shared instance and the upload listener type.
 */
public class UploadModelRegistry {

    // Shared instance, created on first use
    public static UploadModelRegistry instance;

    /**
     * Listener passed to the upload response callback.
     */
    public interface UploadModelListener {

    }
}
