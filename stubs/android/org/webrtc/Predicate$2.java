/* Stand-in for the WebRTC Android library (org.webrtc), which no registry here serves: only the members the app calls. */
package org.webrtc;

/** Predicate.and: true when both operands are. */
public class Predicate$2<T> implements Predicate<T> {
    private final Predicate<T> first;
    private final Predicate<T> other;

    public Predicate$2(Predicate<T> first, Predicate<T> other) {
        this.first = first;
        this.other = other;
    }

    @Override
    public boolean test(T arg) {
        return first.test(arg) && other.test(arg);
    }
}
