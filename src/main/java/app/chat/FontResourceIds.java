/*
 * Integer identifiers for font resources, one constant per font name, for use wherever a font
 * resource id is expected. Values are consecutive in declaration order.
 */
package app.chat;

public final class FontResourceIds {
    public static final int roboto_medium = 2131296256;
    public static final int segoeui = 2131296257;
    public static final int sf_ui_display_bold = 2131296258;
    public static final int sf_ui_display_light = 2131296259;
    public static final int sf_ui_display_medium = 2131296260;
    public static final int sf_ui_display_regular = 2131296261;
    public static final int sf_ui_display_semi_bold = 2131296262;
    public static final int sf_ui_display_thin = 2131296263;
}
