package com.misarel.call;

import android.os.Handler;
import android.os.Looper;

/**
 * The call code's main-thread handler: call teardown and toasts are posted to it from the service
 * thread and from coroutines.
 */
public final class CallThreads {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private CallThreads() {
    }
}
