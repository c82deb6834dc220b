/* Stand-in for the WebRTC Android library (org.webrtc), which no registry here serves: only the members the app calls. */
package org.webrtc;

import android.os.Build;

/** EGL 1.4 base: keeps the shared context and config it was made with; holds no native surface. */
public class EglBase14Impl implements EglBase14 {
    private final android.opengl.EGLContext sharedContext;
    private final int[] configAttributes;

    public EglBase14Impl(android.opengl.EGLContext sharedContext, int[] configAttributes) {
        this.sharedContext = sharedContext;
        this.configAttributes = configAttributes;
    }

    /** EGL 1.4 is there from Android 4.3 (API 18). */
    public static boolean isEGL14Supported() {
        return Build.VERSION.SDK_INT >= 18;
    }
}
