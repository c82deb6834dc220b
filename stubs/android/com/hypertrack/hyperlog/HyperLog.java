package com.hypertrack.hyperlog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for HyperLog (com.hypertrack:hyperlog is not served here): keeps no log store and
 * writes each entry at or above the set level to android.util.Log.
 */
public class HyperLog {
    private static int logLevel = Log.WARN;

    private HyperLog() {
    }

    public static void initialize(Context context, int expiryTimeInSeconds, LogFormat logFormat) {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void v(String tag, String message) {
        if (Log.VERBOSE >= logLevel) {
            Log.v(tag, message);
        }
    }
}
