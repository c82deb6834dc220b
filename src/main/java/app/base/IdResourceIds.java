package app.base;

/**
 * View ids used by the base classes: each field is the generated R value of the same name (a compile-time constant).
 */
public final class IdResourceIds {
    public static final int toolbar = R.id.toolbar;
}
