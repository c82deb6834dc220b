package app.root.detection.util;

import com.talvotra.utils.LogMessage;

/**
 * Debug log of the root checks: the parts are joined into one line.
 */
public final class Log {
    private static final String TAG = "RootDetector";

    private Log() {
    }

    public static void d(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            line.append(part);
        }
        LogMessage.d(TAG, line.toString());
    }
}
