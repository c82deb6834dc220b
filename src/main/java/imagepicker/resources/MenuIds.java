/*
 * Holds one compile-time int id, above every DrawableIds value and below every StringIds value.
 */
package imagepicker.resources;

public final class MenuIds {
    public static final int image_picker_menu_main = 2131623939;
}
