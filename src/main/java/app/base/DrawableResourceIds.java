/*
 * Holds int constants that name drawable resources by a fixed numeric id, so other code can refer
 * to an image, shape, selector or animation by field instead of by literal. The class has no
 * methods and no state beyond these constants. Each field is a static final compile-time constant,
 * so javac copies its value into every class that reads it, and a changed value reaches those
 * classes only after they are recompiled. Every value shares the upper sixteen bits 0x7f08. Fields
 * are listed in name order, and their values rise strictly in that same order, but with many gaps.
 */
package app.base;

/**
 * Final, so it cannot be subclassed; it declares no constructor, so Java supplies a public
 * no-argument one, although an instance would carry no data.
 */
public final class DrawableResourceIds {
  /**
   * This first block, through abc_vector_test, has no gaps: each id is exactly one more than the
   * one above it, from 0x7f080082 to 0x7f0800d7, which makes 86 entries.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080082;
  public static final int abc_action_bar_item_background_material = 0x7f080083;
  public static final int abc_btn_borderless_material = 0x7f080084;
  public static final int abc_btn_check_material = 0x7f080085;
  public static final int abc_btn_check_material_anim = 0x7f080086;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080087;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080088;
  public static final int abc_btn_colored_material = 0x7f080089;
  public static final int abc_btn_default_mtrl_shape = 0x7f08008a;
  public static final int abc_btn_radio_material = 0x7f08008b;
  public static final int abc_btn_radio_material_anim = 0x7f08008c;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08008d;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08008e;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08008f;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080090;
  public static final int abc_cab_background_internal_bg = 0x7f080091;
  public static final int abc_cab_background_top_material = 0x7f080092;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080093;
  public static final int abc_control_background_material = 0x7f080094;
  public static final int abc_dialog_material_background = 0x7f080095;
  public static final int abc_edit_text_material = 0x7f080096;
  public static final int abc_ic_ab_back_material = 0x7f080097;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080098;
  public static final int abc_ic_clear_material = 0x7f080099;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08009a;
  public static final int abc_ic_go_search_api_material = 0x7f08009b;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08009c;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08009d;
  public static final int abc_ic_menu_overflow_material = 0x7f08009e;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08009f;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0800a0;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0800a1;
  public static final int abc_ic_search_api_material = 0x7f0800a2;
  /**
   * Six consecutive ids, 0x7f0800a3 to 0x7f0800a8, are ordered first by fill (full, then half) and
   * then by size (16, 36, 48).
   */
  public static final int abc_ic_star_black_16dp = 0x7f0800a3;
  public static final int abc_ic_star_black_36dp = 0x7f0800a4;
  public static final int abc_ic_star_black_48dp = 0x7f0800a5;
  public static final int abc_ic_star_half_black_16dp = 0x7f0800a6;
  public static final int abc_ic_star_half_black_36dp = 0x7f0800a7;
  public static final int abc_ic_star_half_black_48dp = 0x7f0800a8;
  public static final int abc_ic_voice_search_api_material = 0x7f0800a9;
  /**
   * Dark and light variants are listed as adjacent pairs with dark at the lower id, for example
   * 0x7f0800aa and 0x7f0800ab. Code that picks a variant should use the named field rather than
   * adding one to an id, because that pattern is only what these values show.
   */
  public static final int abc_item_background_holo_dark = 0x7f0800aa;
  public static final int abc_item_background_holo_light = 0x7f0800ab;
  public static final int abc_list_divider_material = 0x7f0800ac;
  public static final int abc_list_divider_mtrl_alpha = 0x7f0800ad;
  public static final int abc_list_focused_holo = 0x7f0800ae;
  public static final int abc_list_longpressed_holo = 0x7f0800af;
  public static final int abc_list_pressed_holo_dark = 0x7f0800b0;
  public static final int abc_list_pressed_holo_light = 0x7f0800b1;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f0800b2;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f0800b3;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f0800b4;
  public static final int abc_list_selector_disabled_holo_light = 0x7f0800b5;
  public static final int abc_list_selector_holo_dark = 0x7f0800b6;
  public static final int abc_list_selector_holo_light = 0x7f0800b7;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800b8;
  public static final int abc_popup_background_mtrl_mult = 0x7f0800b9;
  public static final int abc_ratingbar_indicator_material = 0x7f0800ba;
  public static final int abc_ratingbar_material = 0x7f0800bb;
  public static final int abc_ratingbar_small_material = 0x7f0800bc;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800bd;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800be;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800bf;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800c0;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800c1;
  public static final int abc_seekbar_thumb_material = 0x7f0800c2;
  public static final int abc_seekbar_tick_mark_material = 0x7f0800c3;
  public static final int abc_seekbar_track_material = 0x7f0800c4;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f0800c5;
  public static final int abc_spinner_textfield_background_material = 0x7f0800c6;
  public static final int abc_switch_thumb_material = 0x7f0800c7;
  public static final int abc_switch_track_mtrl_alpha = 0x7f0800c8;
  public static final int abc_tab_indicator_material = 0x7f0800c9;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800ca;
  public static final int abc_text_cursor_material = 0x7f0800cb;
  /**
   * Six consecutive ids, 0x7f0800cc to 0x7f0800d1, run left, middle, right, with dark before light
   * in each position.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0800cc;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f0800cd;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0800ce;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0800cf;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0800d0;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f0800d1;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800d2;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f0800d3;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800d4;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800d5;
  public static final int abc_textfield_search_material = 0x7f0800d6;
  public static final int abc_vector_test = 0x7f0800d7;
  /**
   * The sequence resumes at 0x7f0800eb, skipping the 19 values after 0x7f0800d7. From here on, ids
   * are sparse and neighbouring fields can be far apart, so no id should be computed from another.
   */
  public static final int avd_hide_password = 0x7f0800eb;
  public static final int avd_show_password = 0x7f0800ec;
  /**
   * These two ids differ by 5 (0x7f080122 and 0x7f080127), so they are not adjacent.
   */
  public static final int bg_request_money = 0x7f080122;
  public static final int bg_send_money = 0x7f080127;
  /**
   * The four checkbox ids, 0x7f08013c to 0x7f08013f, are consecutive. The two crop ids take
   * 0x7f080140 and 0x7f080141. The four radio ids continue without a gap from 0x7f080142 to
   * 0x7f080145.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08013c;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08013d;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f08013e;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08013f;
  public static final int btn_crop_operator = 0x7f080140;
  public static final int btn_crop_pressed = 0x7f080141;
  public static final int btn_radio_off_mtrl = 0x7f080142;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080143;
  public static final int btn_radio_on_mtrl = 0x7f080144;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080145;
  /**
   * Adjacent ids 0x7f080151 and 0x7f080152. Like every field here, each holds an identifier to
   * pass to a resource lookup.
   */
  public static final int camera_crop_height = 0x7f080151;
  public static final int camera_crop_width = 0x7f080152;
  public static final int common_full_open_on_phone = 0x7f08018e;
  /**
   * Eighteen consecutive ids, 0x7f08018f to 0x7f0801a0, cover the icon set and then the text set.
   * Within each set the order is the dark entries (base, focused, normal, normal_background), then
   * disabled, then the light entries in the same order.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f08018f;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f080190;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f080191;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080192;
  public static final int common_google_signin_btn_icon_disabled = 0x7f080193;
  public static final int common_google_signin_btn_icon_light = 0x7f080194;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f080195;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f080196;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080197;
  public static final int common_google_signin_btn_text_dark = 0x7f080198;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f080199;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f08019a;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08019b;
  public static final int common_google_signin_btn_text_disabled = 0x7f08019c;
  public static final int common_google_signin_btn_text_light = 0x7f08019d;
  public static final int common_google_signin_btn_text_light_focused = 0x7f08019e;
  public static final int common_google_signin_btn_text_light_normal = 0x7f08019f;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0801a0;
  /**
   * Six consecutive ids, 0x7f0801c8 to 0x7f0801cd.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0801c8;
  public static final int design_fab_background = 0x7f0801c9;
  public static final int design_ic_visibility = 0x7f0801ca;
  public static final int design_ic_visibility_off = 0x7f0801cb;
  public static final int design_password_eye = 0x7f0801cc;
  public static final int design_snackbar_background = 0x7f0801cd;
  /**
   * Jumps from 0x7f0801cd to 0x7f080961, a distance of 0x794 (1940).
   */
  public static final int folder_placeholder = 0x7f080961;
  /**
   * Adjacent ids 0x7f080967 and 0x7f080968, disabled before standard.
   */
  public static final int googleg_disabled_color_18 = 0x7f080967;
  public static final int googleg_standard_color_18 = 0x7f080968;
  /**
   * The ic_ entries keep the name-ordered, rising pattern but are widely spaced. For example,
   * 0x7f08099c to 0x7f080a03 is a step of 103.
   */
  public static final int ic_arrow_back = 0x7f08099c;
  public static final int ic_camera_white = 0x7f080a03;
  public static final int ic_done_white = 0x7f080a48;
  public static final int ic_mtrl_chip_checked_black = 0x7f080b01;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080b02;
  public static final int ic_mtrl_chip_close_circle = 0x7f080b03;
  /**
   * The pause id 0x7f080b1f and the play ids that follow are not adjacent, so each state must be
   * chosen by its own field.
   */
  public static final int ic_pause_circle_filled_black_24dp = 0x7f080b1f;
  public static final int ic_pinicon = 0x7f080b31;
  /**
   * The two sizes of the same play icon are adjacent, at 0x7f080b37 and 0x7f080b38.
   */
  public static final int ic_play_circle_filled_black_24dp = 0x7f080b37;
  public static final int ic_play_circle_filled_black_30dp = 0x7f080b38;
  public static final int ic_recentpinsamllicon = 0x7f080b5c;
  public static final int ic_request_money = 0x7f080b6a;
  /**
   * Left and right are adjacent at 0x7f080b71 and 0x7f080b72.
   */
  public static final int ic_rotate_left = 0x7f080b71;
  public static final int ic_rotate_right = 0x7f080b72;
  public static final int ic_send_money = 0x7f080b82;
  public static final int ic_skip_next_black_24dp = 0x7f080b8d;
  public static final int ic_skip_previous_black_24dp = 0x7f080b8e;
  public static final int ic_unpin = 0x7f080bbe;
  public static final int image_placeholder = 0x7f080c11;
  public static final int indicator_autocrop = 0x7f080c18;
  public static final int launcher_drawable = 0x7f080c25;
  public static final int mtrl_tabs_default_indicator = 0x7f080c43;
  public static final int navigation_empty_icon = 0x7f080c46;
  /**
   * The notification entries run from 0x7f080c4f to 0x7f080c5c, 13 ids in total. The only skipped
   * value is 0x7f080c51, between notification_action_background and notification_bg.
   */
  public static final int notification = 0x7f080c4f;
  public static final int notification_action_background = 0x7f080c50;
  public static final int notification_bg = 0x7f080c52;
  public static final int notification_bg_low = 0x7f080c53;
  public static final int notification_bg_low_normal = 0x7f080c54;
  public static final int notification_bg_low_pressed = 0x7f080c55;
  public static final int notification_bg_normal = 0x7f080c56;
  public static final int notification_bg_normal_pressed = 0x7f080c57;
  public static final int notification_icon_background = 0x7f080c58;
  public static final int notification_template_icon_bg = 0x7f080c59;
  public static final int notification_template_icon_low_bg = 0x7f080c5a;
  public static final int notification_tile_bg = 0x7f080c5b;
  public static final int notify_panel_notification_icon_bg = 0x7f080c5c;
  public static final int selector_crop_button = 0x7f080cd9;
  /**
   * The last pair, 0x7f080d2e and 0x7f080d2f, holds the highest values in the class.
   */
  public static final int tooltip_frame_dark = 0x7f080d2e;
  public static final int tooltip_frame_light = 0x7f080d2f;
}
