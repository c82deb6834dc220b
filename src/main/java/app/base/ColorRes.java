package app.base;

/**
 * Colour ids used by the base classes: each field is the generated R value of the same name (a compile-time constant).
 */
public final class ColorRes {
    public static final int colorPrimary = R.color.colorPrimary;
}
