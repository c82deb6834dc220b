/*
 * Player state labels whose string form carries a states. prefix; for example, PAUSED prints as
 * states.PAUSED.
 */
package app.player;

public enum StateLabel {
    PLAYING("PLAYING"),
    PAUSED("PAUSED"),
    BUFFERING("BUFFERING"),
    READY("READY"),
    COMPLETE("COMPLETE");

    StateLabel(String label) {
        name = NAMESPACE + label;
    }

    public final String name;

    private static final String NAMESPACE = "states.";

    @Override
    public String toString() {
        return name;
    }
}
