package app.main.core.utils.picker.internal.entity;

/**
 * Where camera captures are stored: the FileProvider authority and a folder, public or app-private.
 */
public class FileProviderConfig {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public FileProviderConfig(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
