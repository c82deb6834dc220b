/*
 * Holds fixed int ids for drawable entries, one public static final field per name, with no
 * methods and no behavior beyond field reads. The fields come in two kinds. Those given a value on
 * their own declaration line are compile-time constants that javac copies into any class that
 * reads them. Those declared bare get their value in the static block at the end, so callers read
 * them at run time, and the first such read initializes this class. Across both kinds the numbers
 * rise in the alphabetical order of the names, and no value appears twice.
 */
package app.res;

/**
 * Final, and holds no mutable state once initialized; every field is assigned exactly once, either
 * inline or in the static block, as Java requires for a static final field.
 */
public final class DrawableRes {

    /**
     * Blank finals down to abc_textfield_search_material have no initializer here, so each must be
     * assigned exactly once in the static block below; dropping that assignment or adding a second
     * one fails compilation. Because they are not constant expressions, they cannot serve as
     * switch case labels or annotation values, and other classes pick up a changed value without
     * being recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;

    /**
     * Fields from here on carry their value inline, so javac folds it into every class that reads
     * them; after changing a number here those classes must be recompiled or they keep the old
     * one. Their values interleave with the blank group: abc_btn_check_material_anim gets
     * 2131230854 in the static block and this field takes the next number, 2131230855, so the
     * split follows declaration kind, not numeric range.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230855;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230856;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230861;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230862;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230863;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230864;

    /**
     * abc_ic_ab_back_material at 2131230871 follows abc_edit_text_material at 2131230870 from the
     * static block, and abc_ic_commit_search_api_mtrl_alpha at 2131230874 sits between
     * abc_ic_clear_material and abc_ic_go_search_api_material, so a new value has to be checked
     * against both groups to stay unique.
     */
    public static final int abc_ic_ab_back_material = 2131230871;
    public static final int abc_ic_clear_material = 2131230873;
    public static final int abc_ic_go_search_api_material = 2131230875;
    public static final int abc_ic_search_api_material = 2131230882;
    /**
     * The star entries run from 2131230883 to 2131230888 with all full stars before all half
     * stars, following name order rather than pairing by size.
     */
    public static final int abc_ic_star_black_16dp = 2131230883;
    public static final int abc_ic_star_black_36dp = 2131230884;
    public static final int abc_ic_star_black_48dp = 2131230885;
    public static final int abc_ic_star_half_black_16dp = 2131230886;
    public static final int abc_ic_star_half_black_36dp = 2131230887;
    public static final int abc_ic_star_half_black_48dp = 2131230888;
    public static final int abc_ic_voice_search_api_material = 2131230889;
    /**
     * Each dark/light pair takes two consecutive numbers with dark first, for example 2131230890
     * and 2131230891 here, because the numbering follows alphabetical name order and dark sorts
     * before light.
     */
    public static final int abc_item_background_holo_dark = 2131230890;
    public static final int abc_item_background_holo_light = 2131230891;
    public static final int abc_list_divider_material = 2131230892;
    public static final int abc_list_focused_holo = 2131230894;
    public static final int abc_list_longpressed_holo = 2131230895;
    public static final int abc_list_pressed_holo_dark = 2131230896;
    public static final int abc_list_pressed_holo_light = 2131230897;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230898;
    public static final int abc_list_selector_background_transition_holo_light = 2131230899;
    public static final int abc_list_selector_disabled_holo_dark = 2131230900;
    public static final int abc_list_selector_disabled_holo_light = 2131230901;
    public static final int abc_list_selector_holo_dark = 2131230902;
    public static final int abc_list_selector_holo_light = 2131230903;

    /**
     * The scrubber entries occupy 2131230909 to 2131230913; the seekbar entries that come next in
     * name order continue at 2131230914 in the static block.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230909;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230910;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230911;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230912;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230913;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230922;

    /**
     * abc_vector_test holds 2131230935, the highest abc_ value in the class; every abc_ name sorts
     * before it.
     */
    public static final int abc_vector_test = 2131230935;

        /**
         * From here the names drop the abc_ prefix and the numbers jump to 2131231036. The btn_,
         * notification_, notify_ and tooltip_ entries still rise in name order, up to
         * tooltip_frame_light at 2131234095, the largest value in the class.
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
         * The notification entries start at 2131233872, far above the btn_ entries; within them,
         * numbers follow name order, with notification_bg_low at 2131233875 before
         * notification_bg_low_normal at 2131233876.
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
        public static final int tooltip_frame_dark = 2131234094;
        public static final int tooltip_frame_light = 2131234095;

    static {
        // The static block runs once, when the class is first initialized, for example on the
        // first read of a blank field such as abc_btn_check_material. It assigns each blank field
        // its single value in declaration order. Reads of the inline constants from other classes
        // do not trigger it, because those values were copied in at compile time.
        abc_ab_share_pack_mtrl_alpha = 2131230850;
        abc_btn_borderless_material = 2131230852;
        abc_btn_check_material = 2131230853;
        abc_btn_check_material_anim = 2131230854;
        abc_btn_colored_material = 2131230857;
        abc_btn_default_mtrl_shape = 2131230858;
        abc_btn_radio_material = 2131230859;
        abc_btn_radio_material_anim = 2131230860;
        abc_cab_background_internal_bg = 2131230865;
        abc_cab_background_top_material = 2131230866;
        abc_cab_background_top_mtrl_alpha = 2131230867;
        abc_dialog_material_background = 2131230869;
        abc_edit_text_material = 2131230870;
        abc_ic_commit_search_api_mtrl_alpha = 2131230874;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230876;
        abc_ic_menu_cut_mtrl_alpha = 2131230877;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230879;
        abc_ic_menu_selectall_mtrl_alpha = 2131230880;
        abc_ic_menu_share_mtrl_alpha = 2131230881;
        abc_list_divider_mtrl_alpha = 2131230893;
        abc_menu_hardkey_panel_mtrl_mult = 2131230904;
        abc_popup_background_mtrl_mult = 2131230905;
        abc_ratingbar_indicator_material = 2131230906;
        abc_ratingbar_material = 2131230907;
        abc_ratingbar_small_material = 2131230908;
        abc_seekbar_thumb_material = 2131230914;
        abc_seekbar_tick_mark_material = 2131230915;
        abc_seekbar_track_material = 2131230916;
        abc_spinner_mtrl_am_alpha = 2131230917;
        abc_spinner_textfield_background_material = 2131230918;
        abc_switch_thumb_material = 2131230919;
        abc_switch_track_mtrl_alpha = 2131230920;
        abc_tab_indicator_material = 2131230921;
        abc_text_cursor_material = 2131230923;
        abc_text_select_handle_left_mtrl_dark = 2131230924;
        abc_text_select_handle_left_mtrl_light = 2131230925;
        abc_text_select_handle_middle_mtrl_dark = 2131230926;
        abc_text_select_handle_middle_mtrl_light = 2131230927;
        abc_text_select_handle_right_mtrl_dark = 2131230928;
        abc_text_select_handle_right_mtrl_light = 2131230929;
        abc_textfield_activated_mtrl_alpha = 2131230930;
        abc_textfield_default_mtrl_alpha = 2131230931;
        abc_textfield_search_activated_mtrl_alpha = 2131230932;
        abc_textfield_search_default_mtrl_alpha = 2131230933;
        abc_textfield_search_material = 2131230934;
    }
}
