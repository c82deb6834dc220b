/*
 * Integer identifiers for array resources, one public static final int per resource name, so code
 * can pass a compile-time constant wherever an array resource id is expected. The class holds no
 * state. Values rise by one in declaration order, with a few numbers skipped.
 */
package app.chat;

public final class ArrayResourceIds {
    public static final int CountryCodes = 2130903040;
    public static final int array_broadcast_user_menu = 2130903041;
    public static final int array_data_usage_settings = 2130903042;
    public static final int array_gallery_selection = 2130903043;
    public static final int array_group_admin_user_menu = 2130903044;
    public static final int array_group_user_menu = 2130903045;
    public static final int array_group_user_menu_noremove = 2130903046;
    public static final int array_invite_contact = 2130903047;
    public static final int array_media_types = 2130903048;
    public static final int array_notification_type = 2130903049;
    public static final int colour_code = 2130903051;
    public static final int crypto_fingerprint_fallback_prefixes = 2130903055;
    public static final int default_busy_status_values = 2130903056;
    public static final int default_status_values = 2130903057;
    public static final int hide_fingerprint_instantly_prefixes = 2130903059;
    public static final int ice_servers = 2130903060;
}
