package app.lockfree;

/**
 * A marker value known by its label only.
 */
public final class ConditionFalse {
    public final String label;

    public ConditionFalse(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
