/*
 * Two native-called entry points, onConnectionChange and onTrack, with empty bodies, so a call has
 * no effect and never reaches the observer.
 */
package app.webrtc;

import org.webrtc.CalledByNative;
import org.webrtc.PeerConnection;
import org.webrtc.RtpTransceiver;

public final class PeerConnectionObserverKt {
    @CalledByNative("Observer")
    public static final void onConnectionChange(PeerConnection.Observer observer, PeerConnection.PeerConnectionState peerConnectionState) {
    }

    @CalledByNative("Observer")
    public static final void onTrack(PeerConnection.Observer observer, RtpTransceiver rtpTransceiver) {
    }
}
