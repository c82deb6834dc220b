package app.base;

/**
 * Array ids used by the base classes: each field is the generated R value of the same name (a compile-time constant).
 */
public final class ArrayRes {
    public static final int colour_code = R.array.colour_code;
}
