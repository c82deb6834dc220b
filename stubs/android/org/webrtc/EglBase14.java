/* Stand-in for the WebRTC Android library (org.webrtc), which no registry here serves: only the members the app calls. */
package org.webrtc;

public interface EglBase14 extends EglBase {
    interface Context extends EglBase.Context {
        android.opengl.EGLContext getRawContext();
    }
}
