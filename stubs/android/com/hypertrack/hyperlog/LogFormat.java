package com.hypertrack.hyperlog;

import android.content.Context;

/**
 * Stand-in for HyperLog's LogFormat (HyperLog is not served here): the default entry format
 * passed to HyperLog.initialize.
 */
public class LogFormat {
    public LogFormat(Context context) {
    }
}
