/* Stand-in for the WebRTC Android library (org.webrtc), which no registry here serves: only the members the app calls. */
package org.webrtc;

import javax.microedition.khronos.egl.EGLContext;

public interface EglBase10 extends EglBase {
    interface Context extends EglBase.Context {
        EGLContext getRawContext();
    }
}
