/* Stand-in for the WebRTC Android library (org.webrtc), which no registry here serves: only the members the app calls. */
package org.webrtc;

/** Predicate.negate: true when the operand is false. */
public class Predicate$3<T> implements Predicate<T> {
    private final Predicate<T> predicate;

    public Predicate$3(Predicate<T> predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean test(T arg) {
        return !predicate.test(arg);
    }
}
