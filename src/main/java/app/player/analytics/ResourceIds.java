/*
 * Integer ids keyed by name, grouped by name prefix. Most are compile-time constants. Six are
 * blank finals set in the static initializer.
 */
package app.player.analytics;

public final class ResourceIds
{
    /**
     * A blank final must be assigned exactly once in the static block, or the class does not
     * compile. It is not a constant variable, so it is read at run time, triggers class
     * initialization and cannot serve as a switch case label.
     */
    public static final int amazon_sdk_notice;
    /**
     * Fields with an initializer are constant variables. javac copies their values into the
     * classes that use them, so changing a value means recompiling those classes.
     */
    public static final int playad_dai_notice = 2131888250;
    public static final int first_run_file_copy_error;
    public static final int file_download_error;
    public static final int file_download_invalid_http_response;
    public static final int core_update_fs_error;
    public static final int eos_console_message;
    /**
     * Values in this group rise by one per field in declared order.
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
     * Values in this group also rise by one per field in declared order.
     */
    public static final int common_google_play_services_enable_button = 2131886576;
    public static final int common_google_play_services_enable_text = 2131886577;
    public static final int common_google_play_services_enable_title = 2131886578;
    public static final int common_google_play_services_install_button = 2131886579;
    public static final int common_google_play_services_install_text = 2131886580;
    public static final int common_google_play_services_install_title = 2131886581;
    public static final int common_google_play_services_notification_channel_name = 2131886582;
    public static final int common_google_play_services_notification_ticker = 2131886583;
    public static final int common_google_play_services_unknown_issue = 2131886584;
    public static final int common_google_play_services_unsupported_text = 2131886585;
    public static final int common_google_play_services_update_button = 2131886586;
    public static final int common_google_play_services_update_text = 2131886587;
    public static final int common_google_play_services_update_title = 2131886588;
    public static final int common_google_play_services_updating_text = 2131886589;
    public static final int common_google_play_services_wear_update_text = 2131886590;
    public static final int common_open_on_phone = 2131886591;
    public static final int common_signin_button_text = 2131886592;
    public static final int common_signin_button_text_long = 2131886593;
    /**
     * These values rise by one per field, continuing without a gap into the download and track
     * names.
     */
    public static final int exo_controls_fastforward_description = 2131887571;
    public static final int exo_controls_fullscreen_description = 2131887572;
    public static final int exo_controls_next_description = 2131887573;
    public static final int exo_controls_pause_description = 2131887574;
    public static final int exo_controls_play_description = 2131887575;
    public static final int exo_controls_previous_description = 2131887576;
    public static final int exo_controls_repeat_all_description = 2131887577;
    public static final int exo_controls_repeat_off_description = 2131887578;
    public static final int exo_controls_repeat_one_description = 2131887579;
    public static final int exo_controls_rewind_description = 2131887580;
    public static final int exo_controls_shuffle_off_description = 2131887581;
    public static final int exo_controls_shuffle_on_description = 2131887582;
    public static final int exo_controls_stop_description = 2131887583;
    public static final int exo_controls_vr_description = 2131887584;
    public static final int exo_download_completed = 2131887585;
    public static final int exo_download_description = 2131887586;
    public static final int exo_download_downloading = 2131887587;
    public static final int exo_download_failed = 2131887588;
    public static final int exo_download_notification_channel_name = 2131887589;
    public static final int exo_download_removing = 2131887590;
    public static final int exo_item_list = 2131887591;
    public static final int exo_track_bitrate = 2131887592;
    public static final int exo_track_mono = 2131887593;
    public static final int exo_track_resolution = 2131887594;
    public static final int exo_track_role_alternate = 2131887595;
    public static final int exo_track_role_closed_captions = 2131887596;
    public static final int exo_track_role_commentary = 2131887597;
    public static final int exo_track_role_supplementary = 2131887598;
    public static final int exo_track_selection_auto = 2131887599;
    public static final int exo_track_selection_none = 2131887600;
    public static final int exo_track_selection_title_audio = 2131887601;
    public static final int exo_track_selection_title_text = 2131887602;
    public static final int exo_track_selection_title_video = 2131887603;
    public static final int exo_track_stereo = 2131887604;
    public static final int exo_track_surround = 2131887605;
    public static final int exo_track_surround_5_point_1 = 2131887606;
    public static final int exo_track_surround_7_point_1 = 2131887607;
    public static final int exo_track_unknown = 2131887608;
    /**
     * The six error ids here are consecutive.
     */
    public static final int jw_error_bad_connection = 2131887775;
    public static final int jw_error_cant_load_player = 2131887776;
    public static final int jw_error_cant_play_video = 2131887777;
    public static final int jw_error_live_stream_down = 2131887778;
    public static final int jw_error_protected_content = 2131887779;
    public static final int jw_error_technical_error = 2131887780;
    /**
     * This value is lower than the ids declared above it, so declared order does not follow value
     * order.
     */
    public static final int invalid_key_edition = 2131887767;
    public static final int license_contains_expiration = 2131887806;
    public static final int license_edition_not_valid_for_player = 2131887807;
    public static final int license_has_expired = 2131887809;
    /**
     * This value falls between the two preceding license ids and the expiry id, out of declared
     * order.
     */
    public static final int license_error = 2131887808;
    public static final int search_menu_title = 2131888409;
    public static final int status_bar_notification_info_overflow = 2131888505;

    /**
     * Assigns the six blank finals. Each must be set here exactly once.
     */
    static
    {
        amazon_sdk_notice = 2131886272;
        core_update_fs_error = 2131886646;
        eos_console_message = 2131887528;
        file_download_error = 2131887634;
        file_download_invalid_http_response = 2131887635;
        first_run_file_copy_error = 2131887667;
    }
}
