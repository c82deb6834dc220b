package app.root.detection;

/**
 * Folders where an su binary is found on rooted devices (RootDetector.hasSuBinary).
 */
public final class RootPaths {
    public static final String[] SU_PATHS = {
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
            "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/",
            "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/", "/dev/"
    };

    private RootPaths() {
    }
}
