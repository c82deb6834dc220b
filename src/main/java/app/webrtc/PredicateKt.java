/*
 * and, or and negate each return a new org.webrtc Predicate object built around the given
 * operands; the combining itself happens in those library classes.
 */
package app.webrtc;

import org.webrtc.Predicate;
import org.webrtc.Predicate$1;
import org.webrtc.Predicate$2;
import org.webrtc.Predicate$3;

public final class PredicateKt {
    public static final Predicate and(Predicate predicate, Predicate other) {
        return new Predicate$2(predicate, other);
    }

    public static final Predicate negate(Predicate predicate) {
        return new Predicate$3(predicate);
    }

    public static final Predicate or(Predicate predicate, Predicate other) {
        return new Predicate$1(predicate, other);
    }
}
