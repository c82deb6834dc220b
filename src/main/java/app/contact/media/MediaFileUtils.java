package app.contact.media;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the file a sent media item is copied to: a new file in the given folder, named by the
 * time (and a counter when that name is taken), which is made if missing.
 */
public final class MediaFileUtils {
    private MediaFileUtils() {
    }

    /** A new image file (.jpg) in the folder. */
    public static File createFile(String directoryPath) {
        return createFileWithExtension(directoryPath, ".jpg");
    }

    /** A new file in the folder with the given extension (with its dot, e.g. ".mp3"). */
    public static File createFileWithExtension(String directoryPath, String extension) {
        File directory = new File(directoryPath);
        directory.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(directory, name + extension);
        for (int index = 1; file.exists(); index++) {
            file = new File(directory, name + "_" + index + extension);
        }
        return file;
    }
}
