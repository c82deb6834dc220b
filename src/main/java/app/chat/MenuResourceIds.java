/*
 * Integer identifiers for menu resources, one constant per menu name, for use where a menu
 * resource id is expected, such as when inflating a menu. Values rise by one in declaration order,
 * except for a gap after image_picker_menu_main.
 */
package app.chat;

public final class MenuResourceIds {
    public static final int image_picker_menu_main = 2131623939;
    public static final int main = 2131623941;
    public static final int menu_chat_items = 2131623942;
    public static final int menu_context_mode = 2131623943;
    public static final int menu_crop = 2131623944;
    public static final int menu_edit = 2131623945;
    public static final int menu_img = 2131623946;
    public static final int menu_next = 2131623947;
    public static final int menu_no_img = 2131623948;
    public static final int menu_quick_share = 2131623949;
    public static final int menu_search = 2131623950;
    public static final int menu_select_contact = 2131623951;
    public static final int menu_share = 2131623952;
}
