package app.call2;

import com.talvotra.utils.LogMessage;

/** Marks the call media layer as set up; the call sensors ask for it before they work. */
public final class WebRtcInitializer {
    private static boolean initialized;

    private WebRtcInitializer() {
    }

    public static synchronized void ensureInitialized() {
        if (!initialized) {
            initialized = true;
            LogMessage.i("WebRtcInitializer", "call media initialized");
        }
    }
}
