package com.talvotra.utils;

import android.util.Log;

/**
 * The app's log: every class logs through here. Debug, info and verbose lines are written only
 * while debug logging is on; errors are always written.
 */
public class LogMessage {
    private static final String DEFAULT_TAG = "LogMessage";

    private static boolean debugLogging = true;

    private LogMessage() {
    }

    public static void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public static void d(String tag, String message) {
        if (debugLogging) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        if (debugLogging) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void v(String tag, String message) {
        if (debugLogging) {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void e(Throwable throwable) {
        Log.e(DEFAULT_TAG, String.valueOf(throwable), throwable);
    }
}
