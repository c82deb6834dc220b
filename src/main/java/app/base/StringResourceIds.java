/*
 * Supplies a fixed table of named int identifiers that other code reads statically. The class has
 * no methods and no instance state. Most fields are constant variables given their value where
 * they are declared. The other 55 are blank finals that the static block at the end assigns, so
 * the two kinds differ in how and when their values reach callers. Read in declaration order, the
 * values strictly increase and follow the ASCII order of the names, with unused numbers between
 * some neighbours.
 */
package app.base;

/**
 * Being final, the class cannot be subclassed, so no subclass can hide these names behind other
 * values. No constructor is declared, so Java supplies a public no-argument one, but an instance
 * carries nothing because every member is static.
 */
public final class StringResourceIds {
    /**
     * The 27 fields from here through abc_toolbar_collapse_description take the unbroken run
     * 2131886112 to 2131886138. A new field cannot be slotted into this run without renumbering a
     * neighbour and breaking the rising order. These are constant variables, so a class compiled
     * against them keeps the number it saw at build time, and changing a value here leaves older
     * compiled callers holding the previous number until they are rebuilt.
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
     * The value after 2131886138 is 2131886158, which leaves 20 unused numbers between the groups.
     * action_Ok sorts ahead of action_add_participants because uppercase O (code 79) comes before
     * lowercase a (code 97) in ASCII. The numbers follow that same order: 2131886158 before
     * 2131886159.
     */
    public static final int action_Ok = 2131886158;
    public static final int action_add_participants = 2131886159;
    public static final int action_add_user = 2131886160;
    /**
     * action_cancel has no initializer, so it is a blank final that the static block sets to
     * 2131886165, between action_add_user at 2131886160 and action_choose_gallery at 2131886166.
     * It is not a constant variable, so it cannot be a case label in a switch. Reading it from
     * another class starts initialization of this class.
     */
    public static final int action_cancel;
    public static final int action_choose_gallery = 2131886166;
    public static final int action_contact = 2131886168;
    public static final int action_continue = 2131886169;
    public static final int action_copy = 2131886170;
    public static final int action_copylink = 2131886171;
    public static final int action_create = 2131886172;
    public static final int action_crop_image = 2131886173;
    public static final int action_custom_tone = 2131886174;
    public static final int action_delete = 2131886175;
    public static final int action_delete_broadcast = 2131886176;
    public static final int action_delete_group = 2131886179;
    public static final int action_done = 2131886180;
    /**
     * action_enable gets 2131886181 only in the static block, the single free number between
     * action_done at 2131886180 and action_exit at 2131886182. Callers read this field at run
     * time, so a new value here reaches them without rebuilding them, unlike the constants around
     * it.
     */
    public static final int action_enable;
    public static final int action_exit = 2131886182;
    public static final int action_exit_group = 2131886183;
    public static final int action_forward = 2131886184;
    public static final int action_information = 2131886185;
    public static final int action_invite = 2131886186;
    public static final int action_invite_contact = 2131886187;
    public static final int action_location = 2131886188;
    public static final int action_login = 2131886189;
    public static final int action_new_broadcast = 2131886192;
    public static final int action_new_group = 2131886193;
    public static final int action_no = 2131886194;
    public static final int action_notif_clear_all = 2131886196;
    public static final int action_notif_delete_acc = 2131886197;
    public static final int action_off = 2131886198;
    public static final int action_refresh = 2131886200;
    public static final int action_remove = 2131886204;
    public static final int action_remove_photo = 2131886205;
    public static final int action_search = 2131886207;
    public static final int action_select_chat = 2131886208;
    public static final int action_select_contact = 2131886209;
    public static final int action_select_country = 2131886210;
    public static final int action_send = 2131886211;
    public static final int action_send_email = 2131886212;
    public static final int action_send_sms = 2131886213;
    public static final int action_settings = 2131886214;
    public static final int action_share = 2131886215;
    public static final int action_start = 2131886216;
    public static final int action_start_chat = 2131886217;
    public static final int action_switch = 2131886219;
    public static final int action_take_photo = 2131886220;
    public static final int action_text_notif_clear = 2131886221;
    public static final int action_text_notif_delete_ac = 2131886222;
    public static final int action_update_continue = 2131886224;
    public static final int action_view_info = 2131886225;
    public static final int action_yes = 2131886227;
    /**
     * The values jump here from 2131886227 to 2131886242. Because of gaps like this, a field's
     * number says nothing about how many fields come before it. Refer to fields by name, not by
     * arithmetic on their numbers.
     */
    public static final int add_new_group = 2131886242;
    public static final int add_new_group_help = 2131886243;
    /**
     * api_domain is blank and set to 2131886309 in the static block, while secure_api_domain
     * further down is an ordinary constant. Only the first can start this class's initialization
     * when read, and only the second can be a switch case label. app_provider, also blank, fills
     * 2131886313, between app_name at 2131886312 and appbar_scrolling_view_behavior at 2131886314.
     */
    public static final int api_domain;
    public static final int app_email = 2131886310;
    public static final int app_name = 2131886312;
    public static final int app_provider;
    public static final int appbar_scrolling_view_behavior = 2131886314;
    /**
     * These four fields take 2131886325, 2131886327, 2131886328 and 2131886329. No field has
     * 2131886326, so a loop over the range that expects every number to be named would reach one
     * that is not.
     */
    public static final int audio_bitrate_value = 2131886325;
    public static final int audio_channels_count_value = 2131886327;
    public static final int audio_codec_value = 2131886328;
    public static final int audio_frequency_value = 2131886329;
    public static final int bottom_sheet_behavior = 2131886386;
    public static final int broadcast_created;
    public static final int broadcast_created_success_info = 2131886390;
    /**
     * cancel at 2131886419 is a field apart from action_cancel and string_cancel, each with its
     * own number, so code that must treat all three alike has to test each one.
     * channel_description and channel_name, which follow, are blank finals set to 2131886468 and
     * 2131886470.
     */
    public static final int cancel = 2131886419;
    public static final int channel_description;
    public static final int channel_name;
    public static final int character_counter_content_description = 2131886477;
    public static final int character_counter_pattern = 2131886479;
    public static final int chat_domain_name = 2131886482;
    public static final int chat_domain_port = 2131886483;
    public static final int chat_text = 2131886490;
    /**
     * The cmd_ fields take the unbroken run 2131886536 to 2131886548, thirteen values for thirteen
     * names, all constant variables. Some share name stems with the _value fields, yet nothing
     * here links any pair. Each is an independent int, and any pairing exists only in code that
     * reads them.
     */
    public static final int cmd_audio_bitrate = 2131886536;
    public static final int cmd_audio_channels_count = 2131886537;
    public static final int cmd_audio_codec = 2131886538;
    public static final int cmd_audio_frequency = 2131886539;
    public static final int cmd_compress_speed = 2131886540;
    public static final int cmd_output_video_resolution = 2131886541;
    public static final int cmd_overwirte_output_files = 2131886542;
    public static final int cmd_read_from_input_files = 2131886543;
    public static final int cmd_strict = 2131886544;
    public static final int cmd_strict_value = 2131886545;
    public static final int cmd_video_aspect_ratio = 2131886546;
    public static final int cmd_video_codec = 2131886547;
    public static final int cmd_video_frame_rate = 2131886548;
    /**
     * These fields run from 2131886576 through 2131886593 with no gaps, eighteen values, all
     * constants and so all allowed as case labels.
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
    public static final int country_code = 2131886791;
    /**
     * From country_code at 2131886791 to default_busy_status at 2131887413 is the widest jump in
     * the table, 622 numbers. default_busy_status and default_status are blank, set in the static
     * block to 2131887413 and 2131887415. No field has 2131887414, and delete_status picks up
     * again at 2131887426.
     */
    public static final int default_busy_status;
    public static final int default_status;
    public static final int delete_status = 2131887426;
    public static final int domain_name = 2131887438;
    /**
     * The ef_ fields take nineteen consecutive numbers, 2131887448 through 2131887466. The blank
     * email_chat comes right after at 2131887469, so the numbering interleaves blank and constant
     * fields purely by name order.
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
    public static final int email_chat;
    public static final int empty_conversation = 2131887477;
    /**
     * Six error_ fields are blank finals: 2131887532, 2131887533, 2131887546, 2131887550,
     * 2131887551 and 2131887558. The other error_ fields are constants. A switch over error ids
     * can name only the constants as case labels and must test the blank ones with if comparisons.
     */
    public static final int error_cannot_connect_to_play_services;
    public static final int error_cannot_find_location;
    public static final int error_download_failed = 2131887536;
    public static final int error_enter_valid_name = 2131887538;
    public static final int error_location_selection = 2131887543;
    public static final int error_no_contacts = 2131887544;
    public static final int error_no_countries_found = 2131887545;
    public static final int error_no_mobile_nos;
    public static final int error_no_sim = 2131887547;
    public static final int error_occured = 2131887549;
    public static final int error_opeining_file;
    public static final int error_opening_video;
    public static final int error_permission_denied;
    public static final int error_retry = 2131887559;
    public static final int error_select_atleast_one = 2131887560;
    public static final int error_status_not_empty = 2131887561;
    public static final int fab_transformation_scrim_behavior = 2131887615;
    public static final int fab_transformation_sheet_behavior = 2131887616;
    /**
     * All six file_ fields here are blank and take 2131887637 through 2131887642 in the static
     * block. Reading any one of them first runs that block, which sets all 55 blank fields
     * together, so no blank field is seen unassigned from outside this class.
     */
    public static final int file_not_available;
    public static final int file_size_convention_b;
    public static final int file_size_convention_gb;
    public static final int file_size_convention_kb;
    public static final int file_size_convention_mb;
    public static final int file_viewing_message;
    /**
     * These four take 2131887672 to 2131887675, and frame_rate follows at 2131887682. This class
     * only holds the numbers and never turns an id into text or checks it.
     */
    public static final int font_roboto_bold = 2131887672;
    public static final int font_roboto_light = 2131887673;
    public static final int font_roboto_medium = 2131887674;
    public static final int font_roboto_regular = 2131887675;
    public static final int frame_rate = 2131887682;
    public static final int gcm_fallback_notification_channel_label = 2131887688;
    /**
     * group_created (blank, 2131887714), group_created_success_info (constant, 2131887715) and
     * group_created_with_you (blank, 2131887716) are adjacent numbers. Whether a field is blank or
     * constant follows neither its name group nor its number.
     */
    public static final int group_created;
    public static final int group_created_success_info = 2131887715;
    public static final int group_created_with_you;
    public static final int hide_bottom_view_on_scroll_behavior = 2131887722;
    public static final int invite_link = 2131887770;
    public static final int invite_message;
    public static final int invite_msg = 2131887772;
    public static final int landscape_aspect_ratio = 2131887786;
    public static final int landscape_frame_size = 2131887787;
    /**
     * The library_ fields hold nine consecutive numbers, 2131887797 to 2131887805. Like every
     * field here, each is a plain int whatever its name ends with, and holds no text itself.
     */
    public static final int library_android_database_sqlcipher_author = 2131887797;
    public static final int library_android_database_sqlcipher_authorWebsite = 2131887798;
    public static final int library_android_database_sqlcipher_isOpenSource = 2131887799;
    public static final int library_android_database_sqlcipher_libraryDescription = 2131887800;
    public static final int library_android_database_sqlcipher_libraryName = 2131887801;
    public static final int library_android_database_sqlcipher_libraryVersion = 2131887802;
    public static final int library_android_database_sqlcipher_libraryWebsite = 2131887803;
    public static final int library_android_database_sqlcipher_licenseLink = 2131887804;
    public static final int library_android_database_sqlcipher_repositoryLink = 2131887805;
    public static final int make_group_admin = 2131887846;
    public static final int message_call_cofirm = 2131887865;
    public static final int message_cannot_launch_location_settings;
    public static final int message_type_notify;
    /**
     * This field opens the msg_ range, which runs from 2131887888 to 2131888002. It includes
     * msg_user_name_short at 2131887999 and msg_user_status at 2131888000, where the digits roll
     * over but the ints still rise by one. Four msg_ fields are blank: this one,
     * msg_conversation_with, msg_link_copied and msg_location_disabled.
     */
    public static final int msg_access_fine_location_permission_rationale;
    public static final int msg_add_busy_status = 2131887890;
    public static final int msg_add_new_status = 2131887891;
    public static final int msg_add_two_scontacts = 2131887892;
    public static final int msg_agree_continue = 2131887894;
    public static final int msg_already_logged_in = 2131887895;
    public static final int msg_are_you_sure_delete = 2131887896;
    public static final int msg_are_you_sure_delete_broadcast = 2131887897;
    public static final int msg_are_you_sure_delete_message = 2131887898;
    public static final int msg_are_you_sure_delete_messages = 2131887899;
    public static final int msg_are_you_sure_exit = 2131887900;
    public static final int msg_are_you_sure_make_admin = 2131887901;
    public static final int msg_are_you_sure_remove = 2131887902;
    public static final int msg_are_you_sure_remove_admin = 2131887903;
    public static final int msg_are_you_sure_remove_group_photo = 2131887904;
    public static final int msg_are_you_sure_you_want_to_clear = 2131887905;
    public static final int msg_are_you_sure_you_want_to_clear_all = 2131887906;
    public static final int msg_are_you_sure_you_want_to_delete_ac = 2131887907;
    public static final int msg_are_you_sure_you_want_to_forward = 2131887908;
    public static final int msg_are_you_sure_you_want_to_remove_photo = 2131887909;
    public static final int msg_busy_status_notification = 2131887912;
    public static final int msg_camera_permission_rationale = 2131887913;
    public static final int msg_chat_msg_deleted = 2131887914;
    public static final int msg_contacts_permission_rationale = 2131887918;
    public static final int msg_conversation_with;
    public static final int msg_delete_chat_multiple_conversation = 2131887922;
    public static final int msg_delete_chat_single_conversation = 2131887923;
    public static final int msg_disable_busy_status = 2131887924;
    public static final int msg_enable_write_setting = 2131887926;
    public static final int msg_enter_mail = 2131887927;
    public static final int msg_enter_mobile = 2131887928;
    public static final int msg_enter_mobile_no = 2131887929;
    public static final int msg_enter_mobile_or_email = 2131887930;
    public static final int msg_enter_name = 2131887931;
    public static final int msg_enter_valid_mail = 2131887932;
    public static final int msg_enter_valid_mobile = 2131887933;
    public static final int msg_enter_your_mail = 2131887934;
    public static final int msg_enter_your_name = 2131887935;
    public static final int msg_external_storage_permission_rationale = 2131887937;
    public static final int msg_getting_data = 2131887940;
    public static final int msg_group_msg = 2131887941;
    public static final int msg_info = 2131887943;
    public static final int msg_invalid_otp = 2131887944;
    /**
     * msg_link_copied, msg_loading and msg_location_disabled take 2131887945, 2131887946 and
     * 2131887947, alternating blank, constant, blank. Moving a field between the two forms changes
     * no number. It only changes whether callers fix the value at build time or read it at run
     * time.
     */
    public static final int msg_link_copied;
    public static final int msg_loading = 2131887946;
    public static final int msg_location_disabled;
    public static final int msg_map_disabled = 2131887948;
    public static final int msg_map_view = 2131887949;
    public static final int msg_mobile_no_short = 2131887955;
    public static final int msg_no_broadcast_participant = 2131887958;
    public static final int msg_no_chats = 2131887959;
    public static final int msg_no_comments = 2131887960;
    public static final int msg_no_internet = 2131887963;
    public static final int msg_no_replies = 2131887964;
    public static final int msg_no_results = 2131887965;
    public static final int msg_no_update = 2131887966;
    public static final int msg_not_participant = 2131887967;
    public static final int msg_notif_newmsg = 2131887968;
    public static final int msg_notif_sound = 2131887969;
    public static final int msg_profile_image_removed = 2131887972;
    public static final int msg_profile_updated = 2131887973;
    public static final int msg_record_audio_permission_rationale = 2131887974;
    public static final int msg_remove_from_broadcast = 2131887975;
    public static final int msg_remove_from_group = 2131887976;
    public static final int msg_select_busy_status = 2131887978;
    public static final int msg_select_status = 2131887979;
    public static final int msg_status_delete = 2131887981;
    public static final int msg_success_register = 2131887982;
    public static final int msg_system_draw_permission = 2131887986;
    public static final int msg_tap_select = 2131887987;
    public static final int msg_typing = 2131887989;
    public static final int msg_upload_internal_file = 2131887997;
    public static final int msg_user_name_short = 2131887999;
    public static final int msg_user_status = 2131888000;
    public static final int msg_vib_type = 2131888002;
    public static final int mtrl_chip_close_icon_content_description = 2131888008;
    public static final int name_not_available = 2131888050;
    public static final int no_storage_card = 2131888094;
    public static final int not_enough_space = 2131888098;
    public static final int notification_access_class = 2131888103;
    public static final int notify_broadcast_name_change = 2131888117;
    public static final int notify_broadcast_user_added = 2131888118;
    public static final int notify_broadcast_user_removed = 2131888119;
    /**
     * Eight notify_group_ fields are blank, at 2131888120 to 2131888123 and 2131888125 to
     * 2131888128. notify_group_status_change at 2131888124 is the only constant among them and
     * sits in the middle of that run. A switch over these ids can use it and the notify_broadcast_
     * constants as case labels, but none of the eight blank ones.
     */
    public static final int notify_group_icon_change;
    public static final int notify_group_icon_remove;
    public static final int notify_group_name_change;
    public static final int notify_group_now_admin;
    public static final int notify_group_status_change = 2131888124;
    public static final int notify_group_user_added;
    public static final int notify_group_user_exit;
    public static final int notify_group_user_is;
    public static final int notify_group_user_removed;
    public static final int password_toggle_content_description = 2131888186;
    public static final int path_password_eye = 2131888189;
    public static final int path_password_eye_mask_strike_through = 2131888190;
    public static final int path_password_eye_mask_visible = 2131888191;
    public static final int path_password_strike_through = 2131888192;
    public static final int portrait_aspect_ratio = 2131888281;
    public static final int portrait_frame_size = 2131888282;
    public static final int preparing_card = 2131888291;
    /**
     * sample_domain is blank at 2131888385, and save follows as a constant at 2131888386.
     * secure_api_domain at 2131888411 is a constant, unlike the blank api_domain.
     */
    public static final int sample_domain;
    public static final int save = 2131888386;
    public static final int saving_image = 2131888391;
    public static final int search_menu_title = 2131888409;
    public static final int secure_api_domain = 2131888411;
    public static final int selected_image = 2131888439;
    public static final int selected_images = 2131888440;
    /**
     * single_chat_receiver_recall and single_chat_sender_recall are blank, set to 2131888478 and
     * 2131888479. After them the numbers jump to 2131888505 at
     * status_bar_notification_info_overflow.
     */
    public static final int single_chat_receiver_recall;
    public static final int single_chat_sender_recall;
    public static final int status_bar_notification_info_overflow = 2131888505;
    public static final int status_last_seen;
    public static final int status_msg_null = 2131888507;
    /**
     * string_cancel and string_okay are blank, at 2131888517 and 2131888519. No field has
     * 2131888518.
     */
    public static final int string_cancel;
    public static final int string_okay;
    public static final int terms_illegal_distribution = 2131888544;
    public static final int terms_illegal_distribution_content = 2131888545;
    public static final int terms_of_service = 2131888554;
    public static final int terms_of_service_content = 2131888555;
    public static final int terms_post_sales_support = 2131888556;
    public static final int terms_post_sales_support_content = 2131888557;
    public static final int terms_prohibited_use = 2131888558;
    public static final int terms_prohibited_use_content = 2131888559;
    public static final int text_bcast_msg = 2131888568;
    public static final int text_bcast_msg_hint = 2131888569;
    public static final int text_broadcast_name_empty = 2131888570;
    public static final int text_change_number = 2131888571;
    public static final int text_content_discription = 2131888572;
    public static final int text_delivered_to = 2131888574;
    public static final int text_enter_mobile_no = 2131888575;
    /**
     * text_media_duration and text_media_duration_with_hour are blank, set to 2131888577 and
     * 2131888578, and text_media_not_available goes on at 2131888579 as a constant.
     */
    public static final int text_media_duration;
    public static final int text_media_duration_with_hour;
    public static final int text_media_not_available = 2131888579;
    public static final int text_msg_info = 2131888580;
    public static final int text_new_broadcast = 2131888582;
    public static final int text_new_group_name = 2131888583;
    public static final int text_next = 2131888584;
    public static final int text_otp = 2131888585;
    public static final int text_read_by = 2131888587;
    public static final int text_resend_code = 2131888588;
    public static final int text_update_picture = 2131888590;
    public static final int text_upload = 2131888591;
    public static final int text_user_location = 2131888592;
    public static final int text_verify_no_hint = 2131888593;
    public static final int text_view_medias = 2131888594;
    public static final int text_wrong_extension = 2131888596;
    public static final int title_about_us = 2131888605;
    public static final int title_admin = 2131888611;
    /**
     * The title_ fields run from 2131888605 to 2131888700. Two of them are blank: title_app_name
     * at 2131888612 and title_permission_req at 2131888669, further down.
     */
    public static final int title_app_name;
    public static final int title_audio = 2131888613;
    public static final int title_busy = 2131888616;
    public static final int title_busy_status_msg = 2131888617;
    public static final int title_call = 2131888618;
    public static final int title_call_no_one = 2131888619;
    public static final int title_call_no_two = 2131888620;
    public static final int title_chats = 2131888623;
    public static final int title_clear_conversation = 2131888624;
    public static final int title_contact_msg = 2131888625;
    public static final int title_contact_msg_time = 2131888626;
    public static final int title_contact_supp = 2131888627;
    public static final int title_contact_us = 2131888628;
    public static final int title_contacts = 2131888629;
    public static final int title_content_discription = 2131888631;
    public static final int title_contus_fly = 2131888632;
    public static final int title_contus_messanger = 2131888633;
    public static final int title_conversation_sound = 2131888634;
    public static final int title_corporate = 2131888635;
    public static final int title_current_status = 2131888636;
    public static final int title_default = 2131888638;
    public static final int title_delete_chat = 2131888639;
    public static final int title_delivered = 2131888640;
    public static final int title_delivered_to = 2131888641;
    public static final int title_drop_mail_to = 2131888642;
    public static final int title_edit = 2131888643;
    public static final int title_email_conversation = 2131888644;
    public static final int title_faq = 2131888645;
    public static final int title_faq_msg = 2131888646;
    public static final int title_file = 2131888648;
    public static final int title_hint_caption = 2131888650;
    public static final int title_hint_msg = 2131888651;
    public static final int title_image = 2131888652;
    public static final int title_invite_friend = 2131888653;
    public static final int title_kb = 2131888654;
    public static final int title_long = 2131888655;
    public static final int title_mail_id = 2131888656;
    public static final int title_mb = 2131888657;
    public static final int title_media_auto_download = 2131888658;
    public static final int title_msg_notify = 2131888661;
    public static final int title_name_set = 2131888662;
    public static final int title_new_chat = 2131888663;
    public static final int title_notif_messages = 2131888664;
    public static final int title_notif_tone = 2131888665;
    public static final int title_notification = 2131888666;
    public static final int title_participants = 2131888667;
    public static final int title_permission_req;
    public static final int title_profile = 2131888670;
    public static final int title_profile_photos = 2131888671;
    public static final int title_read = 2131888672;
    public static final int title_register = 2131888674;
    public static final int title_select_folder = 2131888675;
    public static final int title_select_option = 2131888676;
    public static final int title_settings = 2131888679;
    public static final int title_short = 2131888680;
    public static final int title_signin_end = 2131888681;
    public static final int title_signin_start = 2131888682;
    public static final int title_status = 2131888683;
    public static final int title_support = 2131888684;
    public static final int title_support_msg = 2131888685;
    public static final int title_terms_and_conditions = 2131888686;
    public static final int title_text_msg_notification = 2131888687;
    public static final int title_unknown = 2131888689;
    public static final int title_user_busy_status = 2131888690;
    public static final int title_user_mail = 2131888691;
    public static final int title_user_name = 2131888692;
    public static final int title_version = 2131888694;
    public static final int title_version_no = 2131888695;
    public static final int title_vibarate = 2131888696;
    public static final int title_video = 2131888697;
    public static final int title_welcome_to_contus = 2131888700;
    /**
     * twenty_five is the identifier 2131888735, not the number 25. Using it as a count or size
     * would give a value in the billions.
     */
    public static final int twenty_five = 2131888735;
    public static final int txt_current_status = 2131888738;
    public static final int txt_email_chat = 2131888739;
    public static final int txt_enter_valid_busy_status = 2131888740;
    public static final int txt_enter_valid_mail = 2131888741;
    public static final int txt_enter_valid_name = 2131888742;
    public static final int txt_get_otp = 2131888743;
    public static final int txt_mobile_no_chat = 2131888744;
    public static final int txt_mute = 2131888745;
    public static final int txt_mute_all_conversation = 2131888746;
    public static final int txt_remaining = 2131888749;
    public static final int txt_update = 2131888752;
    public static final int txt_verify = 2131888753;
    /**
     * unread_message, unread_messages and unseen_message are blank and take three consecutive
     * numbers, 2131888764 to 2131888766. user_logged_out and user_name, below, are blank at
     * 2131888802 and 2131888803.
     */
    public static final int unread_message;
    public static final int unread_messages;
    public static final int unseen_message;
    public static final int user_account_deleted = 2131888799;
    public static final int user_logged_out;
    public static final int user_name;
    public static final int user_status = 2131888804;
    public static final int username_null = 2131888805;
    public static final int video_aspect_ratio_landscape_value = 2131888835;
    public static final int video_aspect_ratio_portrait_value = 2131888836;
    public static final int video_codec_value = 2131888839;
    public static final int video_compress_speed_value = 2131888840;
    /**
     * video_file_provider is the last blank field, set to 2131888842 between the constants
     * video_compress_speed_value at 2131888840 and video_frame_rate_value at 2131888843. The final
     * field, video_portrait_resolution_value at 2131888846, holds the largest value in the table.
     */
    public static final int video_file_provider;
    public static final int video_frame_rate_value = 2131888843;
    public static final int video_landscape_resolution_value = 2131888845;
    public static final int video_portrait_resolution_value = 2131888846;

    static {
        // Assigns each of the 55 blank finals exactly once, as Java requires for a static blank
        // final, and runs one time, when the class is first initialized. No assignment reads
        // another field, so their order does not matter. Each number set here fits the rising
        // sequence between its declared neighbours: for example, api_domain at 2131886309 falls
        // between add_new_group_help at 2131886243 and app_email at 2131886310. A blank field left
        // unassigned here, or assigned twice, stops the class from compiling.
        action_cancel = 2131886165;
        action_enable = 2131886181;
        api_domain = 2131886309;
        app_provider = 2131886313;
        broadcast_created = 2131886389;
        channel_description = 2131886468;
        channel_name = 2131886470;
        default_busy_status = 2131887413;
        default_status = 2131887415;
        email_chat = 2131887469;
        error_cannot_connect_to_play_services = 2131887532;
        error_cannot_find_location = 2131887533;
        error_no_mobile_nos = 2131887546;
        error_opeining_file = 2131887550;
        error_opening_video = 2131887551;
        error_permission_denied = 2131887558;
        file_not_available = 2131887637;
        file_size_convention_b = 2131887638;
        file_size_convention_gb = 2131887639;
        file_size_convention_kb = 2131887640;
        file_size_convention_mb = 2131887641;
        file_viewing_message = 2131887642;
        group_created = 2131887714;
        group_created_with_you = 2131887716;
        invite_message = 2131887771;
        message_cannot_launch_location_settings = 2131887866;
        message_type_notify = 2131887870;
        msg_access_fine_location_permission_rationale = 2131887888;
        msg_conversation_with = 2131887919;
        msg_link_copied = 2131887945;
        msg_location_disabled = 2131887947;
        notify_group_icon_change = 2131888120;
        notify_group_icon_remove = 2131888121;
        notify_group_name_change = 2131888122;
        notify_group_now_admin = 2131888123;
        notify_group_user_added = 2131888125;
        notify_group_user_exit = 2131888126;
        notify_group_user_is = 2131888127;
        notify_group_user_removed = 2131888128;
        sample_domain = 2131888385;
        single_chat_receiver_recall = 2131888478;
        single_chat_sender_recall = 2131888479;
        status_last_seen = 2131888506;
        string_cancel = 2131888517;
        string_okay = 2131888519;
        text_media_duration = 2131888577;
        text_media_duration_with_hour = 2131888578;
        title_app_name = 2131888612;
        title_permission_req = 2131888669;
        unread_message = 2131888764;
        unread_messages = 2131888765;
        unseen_message = 2131888766;
        user_logged_out = 2131888802;
        user_name = 2131888803;
        video_file_provider = 2131888842;
    }
}
