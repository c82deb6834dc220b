package app.media;

/**
 * The DRM system a media source names; the Android player plays Widevine.
 */
public enum DrmScheme {
    WIDEVINE
}
