/*
 * Maps string names to fixed int ids in the same way as the drawable table: public static final
 * literals, with no methods and no state. Names appear in alphabetical order and the values rise
 * strictly with them, so each value here is distinct. The lowest, 2131886112, is above the menu id
 * 2131623939 and above every drawable id, so no string id equals an id in the sibling classes.
 */
package imagepicker.resources;

public final class StringIds {
    /**
     * Contiguous run of 27 names from 2131886112 up to 2131886138 at
     * abc_toolbar_collapse_description, each one above the last.
     */
    public static final int abc_action_bar_home_description = 2131886112;
    public static final int abc_action_bar_up_description = 2131886113;
    public static final int abc_action_menu_overflow_description = 2131886114;
    public static final int abc_action_mode_done = 2131886115;
    public static final int abc_activity_chooser_view_see_all = 2131886116;
    public static final int abc_activitychooserview_choose_application = 2131886117;
    public static final int abc_capital_off = 2131886118;
    public static final int abc_capital_on = 2131886119;
    public static final int abc_menu_alt_shortcut_label = 2131886120;
    public static final int abc_menu_ctrl_shortcut_label = 2131886121;
    public static final int abc_menu_delete_shortcut_label = 2131886122;
    public static final int abc_menu_enter_shortcut_label = 2131886123;
    public static final int abc_menu_function_shortcut_label = 2131886124;
    public static final int abc_menu_meta_shortcut_label = 2131886125;
    public static final int abc_menu_shift_shortcut_label = 2131886126;
    public static final int abc_menu_space_shortcut_label = 2131886127;
    public static final int abc_menu_sym_shortcut_label = 2131886128;
    public static final int abc_prepend_shortcut_label = 2131886129;
    public static final int abc_search_hint = 2131886130;
    public static final int abc_searchview_description_clear = 2131886131;
    public static final int abc_searchview_description_query = 2131886132;
    public static final int abc_searchview_description_search = 2131886133;
    public static final int abc_searchview_description_submit = 2131886134;
    public static final int abc_searchview_description_voice = 2131886135;
    public static final int abc_shareactionprovider_share_with = 2131886136;
    public static final int abc_shareactionprovider_share_with_application = 2131886137;
    public static final int abc_toolbar_collapse_description = 2131886138;
    /**
     * Two isolated values, 2131886314 and 2131886386, 72 apart; neither belongs to a run.
     */
    public static final int appbar_scrolling_view_behavior = 2131886314;
    public static final int bottom_sheet_behavior = 2131886386;
    public static final int character_counter_content_description = 2131886477;
    /**
     * This is two above character_counter_content_description at 2131886477, which leaves
     * 2131886478 unused by this class.
     */
    public static final int character_counter_pattern = 2131886479;
    /**
     * Start of 19 consecutive names sharing one prefix, from 2131887448 through 2131887466 at
     * ef_title_select_image. The order follows the names, so ef_selected and
     * ef_selected_with_limit are 2131887463 and 2131887464.
     */
    public static final int ef_add_max_size = 2131887448;
    public static final int ef_camera = 2131887449;
    public static final int ef_done = 2131887450;
    public static final int ef_error_create_image_file = 2131887451;
    public static final int ef_error_no_camera = 2131887452;
    public static final int ef_error_null_cursor = 2131887453;
    public static final int ef_image_directory = 2131887454;
    public static final int ef_invalid_image = 2131887455;
    public static final int ef_ltitle_permission_denied = 2131887456;
    public static final int ef_msg_empty_images = 2131887457;
    public static final int ef_msg_limit_images = 2131887458;
    public static final int ef_msg_no_camera_permission = 2131887459;
    public static final int ef_msg_no_write_external_permission = 2131887460;
    public static final int ef_ok = 2131887461;
    public static final int ef_permission_write_external_rationale = 2131887462;
    public static final int ef_selected = 2131887463;
    public static final int ef_selected_with_limit = 2131887464;
    public static final int ef_title_folder = 2131887465;
    public static final int ef_title_select_image = 2131887466;
    /**
     * The two fab_transformation names are adjacent, 2131887615 and 2131887616, after a gap of 149
     * from the end of the previous run.
     */
    public static final int fab_transformation_scrim_behavior = 2131887615;
    public static final int fab_transformation_sheet_behavior = 2131887616;
    public static final int hide_bottom_view_on_scroll_behavior = 2131887722;
    public static final int mtrl_chip_close_icon_content_description = 2131888008;
    public static final int password_toggle_content_description = 2131888186;
    /**
     * Four path_password names run consecutively from 2131888189 to 2131888192, three above
     * password_toggle_content_description at 2131888186.
     */
    public static final int path_password_eye = 2131888189;
    public static final int path_password_eye_mask_strike_through = 2131888190;
    public static final int path_password_eye_mask_visible = 2131888191;
    public static final int path_password_strike_through = 2131888192;
    public static final int search_menu_title = 2131888409;
    /**
     * This is the largest string id, 2131888505; the strictly rising order holds to the end of the
     * class.
     */
    public static final int status_bar_notification_info_overflow = 2131888505;
}
