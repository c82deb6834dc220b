package app.ads;

/**
 * Describes a pluggable module that may enable extra functionality in the library.
 */
public enum AdModule {

    /**
     * The module providing IMA ad client capabilities.
     */
    IMA(
        "IMA advertising",
        "jwplayer-ima",
        "com.longtailvideo.jwplayer.modules.ImaModuleIndicator"),

    /**
     * The module providing Chromecast functionality.
     */
    CHROMECAST(
        "Chromecast",
        "jwplayer-chromecast",
        "com.longtailvideo.jwplayer.modules.ChromecastModuleIndicator"),

    /**
     * The module providing FreeWheel ad client capabilities.
     */
    FREEWHEEL(
        "FreeWheel Advertising",
        "jwplayer-freewheel",
        "com.longtailvideo.jwplayer.modules.FwModuleIndicator");

    public final String displayName;

    public final String pluginName;

    public final String indicatorClass;

    /**
     * Cached result of the class lookup. Once true, it is never checked again.
     */
    public boolean available;

    private AdModule(String displayName, String pluginName, String indicatorClass) {
        this.displayName = displayName;
        this.pluginName = pluginName;
        this.indicatorClass = indicatorClass;
    }

    /**
     * Checks if the module represented by this instance is available at runtime.
     *
     * @param throwException whether to throw an exception if the module is not available
     * @return true if the module is available, false otherwise
     */
    public final boolean isAvailable(boolean throwException) {
        // The lookup is retried only while unavailable, so a missing module is probed on every
        // call.
        if (!available) {
            try {
                // Loads the marker class without initializing it. Finding it means the module's
                // library is on the classpath.
                Class.forName(indicatorClass, false, AdsPlaceholder.class.getClassLoader());
                available = true;
            } catch (ClassNotFoundException ignored) {}
        }
        if (!available && throwException) {
            throw new IllegalStateException(String.format(
                "You must include the %s module in your application's dependencies in order to use %s.",
                pluginName, displayName));
        }
        return available;
    }

}
