/* Stand-in for the WebRTC Android library (org.webrtc), which no registry here serves: only the members the app calls. */
package org.webrtc;

import javax.microedition.khronos.egl.EGLContext;

/** EGL 1.0 base: keeps the shared context and config it was made with; holds no native surface. */
public class EglBase10Impl implements EglBase10 {
    private final EGLContext sharedContext;
    private final int[] configAttributes;

    public EglBase10Impl(EGLContext sharedContext, int[] configAttributes) {
        this.sharedContext = sharedContext;
        this.configAttributes = configAttributes;
    }
}
