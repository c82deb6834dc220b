package app.base;

/**
 * Drawable ids used by the base classes: each field is the generated R value of the same name (a compile-time constant).
 */
public final class DrawableRes {
    public static final int ic_pause_circle_filled_black_24dp = R.drawable.ic_pause_circle_filled_black_24dp;
    public static final int ic_play_circle_filled_black_24dp = R.drawable.ic_play_circle_filled_black_24dp;
    public static final int notification = R.drawable.notification;
}
