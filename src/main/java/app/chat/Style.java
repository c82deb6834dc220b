package app.chat;

/**
 * Style ids of the chat screens, by their resource names: each field is the generated R value of the same name.
 */
public final class Style {
    public static final int ToolbarTitleStyle = R.style.ToolbarTitleStyle;
    public static final int AlertDialogStyle = R.style.AlertDialogStyle;
    public static final int toolfont = R.style.toolfont;
}
