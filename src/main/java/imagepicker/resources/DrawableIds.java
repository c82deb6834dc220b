/*
 * Maps drawable names to fixed int ids, one public constant per name, so other code can pass a
 * named id instead of a bare number. There are no methods and no mutable state; readers just load
 * a field. Names are declared in alphabetical order and the values rise strictly with that order,
 * which also makes every value in the class distinct. The values come in short contiguous runs
 * separated by gaps, so no id can be worked out from another by adding an offset.
 */
package imagepicker.resources;

/**
 * Each field is static final and set from an int literal, which makes it a compile-time constant.
 * The compiler copies that value into every class that reads it, so a changed value reaches those
 * classes only when they are recompiled.
 */
public final class DrawableIds {
    /**
     * First and longest contiguous run: each constant down to abc_vector_test is exactly one above
     * the previous, from 2131230850 here to 2131230935, which is 85 steps over 86 names.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230850;
    public static final int abc_action_bar_item_background_material = 2131230851;
    public static final int abc_btn_borderless_material = 2131230852;
    public static final int abc_btn_check_material = 2131230853;
    public static final int abc_btn_check_material_anim = 2131230854;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230855;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230856;
    public static final int abc_btn_colored_material = 2131230857;
    public static final int abc_btn_default_mtrl_shape = 2131230858;
    public static final int abc_btn_radio_material = 2131230859;
    public static final int abc_btn_radio_material_anim = 2131230860;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230861;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230862;
    /**
     * The digits at the end of these two names are not offsets; their values, 2131230863 and
     * 2131230864, differ by one.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230863;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230864;
    public static final int abc_cab_background_internal_bg = 2131230865;
    public static final int abc_cab_background_top_material = 2131230866;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230867;
    public static final int abc_control_background_material = 2131230868;
    public static final int abc_dialog_material_background = 2131230869;
    public static final int abc_edit_text_material = 2131230870;
    public static final int abc_ic_ab_back_material = 2131230871;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230872;
    public static final int abc_ic_clear_material = 2131230873;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230874;
    public static final int abc_ic_go_search_api_material = 2131230875;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230876;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230877;
    public static final int abc_ic_menu_overflow_material = 2131230878;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230879;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230880;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230881;
    public static final int abc_ic_search_api_material = 2131230882;
    /**
     * Six star names, full then half at each size, take the consecutive values 2131230883 to
     * 2131230888 in that order.
     */
    public static final int abc_ic_star_black_16dp = 2131230883;
    public static final int abc_ic_star_black_36dp = 2131230884;
    public static final int abc_ic_star_black_48dp = 2131230885;
    public static final int abc_ic_star_half_black_16dp = 2131230886;
    public static final int abc_ic_star_half_black_36dp = 2131230887;
    public static final int abc_ic_star_half_black_48dp = 2131230888;
    public static final int abc_ic_voice_search_api_material = 2131230889;
    public static final int abc_item_background_holo_dark = 2131230890;
    public static final int abc_item_background_holo_light = 2131230891;
    public static final int abc_list_divider_material = 2131230892;
    public static final int abc_list_divider_mtrl_alpha = 2131230893;
    public static final int abc_list_focused_holo = 2131230894;
    public static final int abc_list_longpressed_holo = 2131230895;
    public static final int abc_list_pressed_holo_dark = 2131230896;
    public static final int abc_list_pressed_holo_light = 2131230897;
    /**
     * Each _holo_dark name sits exactly one below its _holo_light partner, for example 2131230898
     * here and 2131230899 on the next line.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230898;
    public static final int abc_list_selector_background_transition_holo_light = 2131230899;
    public static final int abc_list_selector_disabled_holo_dark = 2131230900;
    public static final int abc_list_selector_disabled_holo_light = 2131230901;
    public static final int abc_list_selector_holo_dark = 2131230902;
    public static final int abc_list_selector_holo_light = 2131230903;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230904;
    public static final int abc_popup_background_mtrl_mult = 2131230905;
    public static final int abc_ratingbar_indicator_material = 2131230906;
    public static final int abc_ratingbar_material = 2131230907;
    public static final int abc_ratingbar_small_material = 2131230908;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230909;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230910;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230911;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230912;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230913;
    public static final int abc_seekbar_thumb_material = 2131230914;
    public static final int abc_seekbar_tick_mark_material = 2131230915;
    public static final int abc_seekbar_track_material = 2131230916;
    public static final int abc_spinner_mtrl_am_alpha = 2131230917;
    public static final int abc_spinner_textfield_background_material = 2131230918;
    public static final int abc_switch_thumb_material = 2131230919;
    public static final int abc_switch_track_mtrl_alpha = 2131230920;
    public static final int abc_tab_indicator_material = 2131230921;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230922;
    public static final int abc_text_cursor_material = 2131230923;
    /**
     * Six handle names, left, middle and right, each with a dark then a light variant, take
     * 2131230924 to 2131230929 in that order.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230924;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230925;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230926;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230927;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230928;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230929;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230930;
    public static final int abc_textfield_default_mtrl_alpha = 2131230931;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230932;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230933;
    public static final int abc_textfield_search_material = 2131230934;
    /**
     * Ends the first run. The next value, 2131230955, is 20 higher, so the numbers 2131230936 to
     * 2131230954 belong to no constant here.
     */
    public static final int abc_vector_test = 2131230935;
    public static final int avd_hide_password = 2131230955;
    public static final int avd_show_password = 2131230956;
    /**
     * Four consecutive values run from 2131231036 to 2131231039, then come two skips. No constant
     * here has 2131231040 or 2131231041, and the btn_radio names resume at 2131231042.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231036;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231037;
    public static final int btn_checkbox_unchecked_mtrl = 2131231038;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231039;
    public static final int btn_radio_off_mtrl = 2131231042;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231043;
    public static final int btn_radio_on_mtrl = 2131231044;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231045;
    /**
     * Six consecutive values, 2131231176 through 2131231181, one per name down to
     * design_snackbar_background.
     */
    public static final int design_bottom_navigation_item_background = 2131231176;
    public static final int design_fab_background = 2131231177;
    public static final int design_ic_visibility = 2131231178;
    public static final int design_ic_visibility_off = 2131231179;
    public static final int design_password_eye = 2131231180;
    public static final int design_snackbar_background = 2131231181;
    /**
     * From here the ids spread out. folder_placeholder is 2131233121, and the next is 59 higher at
     * 2131233180. The following two are 103 and then 69 higher still.
     */
    public static final int folder_placeholder = 2131233121;
    public static final int ic_arrow_back = 2131233180;
    public static final int ic_camera_white = 2131233283;
    public static final int ic_done_white = 2131233352;
    /**
     * Three consecutive values, 2131233537 to 2131233539.
     */
    public static final int ic_mtrl_chip_checked_black = 2131233537;
    public static final int ic_mtrl_chip_checked_circle = 2131233538;
    public static final int ic_mtrl_chip_close_circle = 2131233539;
    /**
     * image_placeholder and folder_placeholder share no run: 2131233809 minus 2131233121 leaves a
     * gap of 688, so neither can be found from the other.
     */
    public static final int image_placeholder = 2131233809;
    public static final int mtrl_tabs_default_indicator = 2131233859;
    public static final int navigation_empty_icon = 2131233862;
    /**
     * The notification names start at 2131233872 and skip 2131233873. They then run without a
     * break from 2131233874 at notification_bg to 2131233884 at notify_panel_notification_icon_bg,
     * eleven values.
     */
    public static final int notification_action_background = 2131233872;
    public static final int notification_bg = 2131233874;
    public static final int notification_bg_low = 2131233875;
    public static final int notification_bg_low_normal = 2131233876;
    public static final int notification_bg_low_pressed = 2131233877;
    public static final int notification_bg_normal = 2131233878;
    public static final int notification_bg_normal_pressed = 2131233879;
    public static final int notification_icon_background = 2131233880;
    public static final int notification_template_icon_bg = 2131233881;
    public static final int notification_template_icon_low_bg = 2131233882;
    public static final int notification_tile_bg = 2131233883;
    public static final int notify_panel_notification_icon_bg = 2131233884;
    /**
     * These are the two largest values in the class, 2131234094 and 2131234095; the rising order
     * holds through the last line.
     */
    public static final int tooltip_frame_dark = 2131234094;
    public static final int tooltip_frame_light = 2131234095;
}
