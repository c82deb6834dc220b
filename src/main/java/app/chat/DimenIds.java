package app.chat;

/**
 * Dimension ids of the chat screens: each field is the generated R value of the same name (a compile-time constant).
 */
public final class DimenIds {
    public static final int imageview_width_15dp = R.dimen.imageview_width_15dp;
    public static final int imageview_width_5dp = R.dimen.imageview_width_5dp;
}
