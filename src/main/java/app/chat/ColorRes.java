package app.chat;

/**
 * Colour ids of the chat screens: each field is the generated R value of the same name (a compile-time constant).
 */
public final class ColorRes {
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int colorPrimaryDark = R.color.colorPrimaryDark;
    public static final int color_black = R.color.color_black;
    public static final int color_dark_gray = R.color.color_dark_gray;
    public static final int color_light_gray = R.color.color_light_gray;
    public static final int color_text = R.color.color_text;
    public static final int color_text_grey = R.color.color_text_grey;
    public static final int color_white = R.color.color_white;
    public static final int invalid_red = R.color.invalid_red;
    public static final int light_blue = R.color.light_blue;
    public static final int text_color_black = R.color.text_color_black;
}
