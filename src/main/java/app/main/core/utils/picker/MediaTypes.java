package app.main.core.utils.picker;

import java.util.EnumSet;
import java.util.Set;

/**
 * Kinds of media the picker can offer.
 */
public enum MediaTypes {
    IMAGE("image/*"),
    VIDEO("video/*");

    public final String mimeType;

    MediaTypes(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Images and videos. */
    public static Set<MediaTypes> defaultTypes() {
        return EnumSet.allOf(MediaTypes.class);
    }
}
