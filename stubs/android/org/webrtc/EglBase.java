/* Stand-in for the WebRTC Android library (org.webrtc), which no registry here serves: only the members the app calls. */
package org.webrtc;

public interface EglBase {
    /** A shared EGL context. */
    interface Context {
    }

    /** EGL config attributes: RGB 8 bits, no alpha, OpenGL ES 2. */
    int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, 4, 0x3038};
}
