package app.chat;

/**
 * Style ids of the chat screens: each field is the generated R value of the same name (a compile-time constant).
 */
public final class StyleRes {
    public static final int AlertDialogStyle = R.style.AlertDialogStyle;
}
