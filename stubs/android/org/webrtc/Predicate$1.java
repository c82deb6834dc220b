/* Stand-in for the WebRTC Android library (org.webrtc), which no registry here serves: only the members the app calls. */
package org.webrtc;

/** Predicate.or: true when either operand is. */
public class Predicate$1<T> implements Predicate<T> {
    private final Predicate<T> first;
    private final Predicate<T> other;

    public Predicate$1(Predicate<T> first, Predicate<T> other) {
        this.first = first;
        this.other = other;
    }

    @Override
    public boolean test(T arg) {
        return first.test(arg) || other.test(arg);
    }
}
