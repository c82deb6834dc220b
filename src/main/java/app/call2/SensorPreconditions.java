package app.call2;

/** Checks the call sensors' assumptions (for example: an event comes from the proximity sensor). */
public final class SensorPreconditions {
    private SensorPreconditions() {
    }

    /** Throws when the condition does not hold. */
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Sensor precondition failed");
        }
    }
}
