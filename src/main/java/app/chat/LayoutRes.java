package app.chat;

/**
 * Layout ids of the chat screens: each field is the generated R value of the same name (a compile-time constant).
 */
public final class LayoutRes {
    public static final int activity_chat_view = R.layout.activity_chat_view;
    public static final int activity_common_editor = R.layout.activity_common_editor;
    public static final int activity_create_group = R.layout.activity_create_group;
    public static final int activity_dashboard = R.layout.activity_dashboard;
    public static final int activity_forward_media = R.layout.activity_forward_media;
    public static final int activity_group_info = R.layout.activity_group_info;
    public static final int activity_invite = R.layout.activity_invite;
    public static final int activity_mapview = R.layout.activity_mapview;
    public static final int activity_media_preview = R.layout.activity_media_preview;
    public static final int activity_media_slide = R.layout.activity_media_slide;
    public static final int activity_media_view = R.layout.activity_media_view;
    public static final int activity_meeting = R.layout.activity_meeting;
    public static final int activity_new_broadcast = R.layout.activity_new_broadcast;
    public static final int activity_new_group = R.layout.activity_new_group;
    public static final int activity_profile_start = R.layout.activity_profile_start;
    public static final int activity_qrresult = R.layout.activity_qrresult;
    public static final int activity_settings = R.layout.activity_settings;
    public static final int activity_singlechat_info = R.layout.activity_singlechat_info;
    public static final int activity_text_link_preview = R.layout.activity_text_link_preview;
    public static final int activity_user_status = R.layout.activity_user_status;
    public static final int activity_wall_paper_preview = R.layout.activity_wall_paper_preview;
    public static final int dialog_image = R.layout.dialog_image;
    public static final int fragment_about_help = R.layout.fragment_about_help;
    public static final int fragment_blocked_contacts = R.layout.fragment_blocked_contacts;
    public static final int fragment_chats = R.layout.fragment_chats;
    public static final int fragment_contacts = R.layout.fragment_contacts;
    public static final int fragment_contactus = R.layout.fragment_contactus;
    public static final int fragment_data_usage_settings = R.layout.fragment_data_usage_settings;
    public static final int fragment_feedback = R.layout.fragment_feedback;
    public static final int fragment_files_dialog = R.layout.fragment_files_dialog;
    public static final int fragment_media = R.layout.fragment_media;
    public static final int fragment_notification_alerts = R.layout.fragment_notification_alerts;
    public static final int fragment_notification_instruction = R.layout.fragment_notification_instruction;
    public static final int fragment_notifications = R.layout.fragment_notifications;
    public static final int fragment_settings = R.layout.fragment_settings;
    public static final int fragment_terms_and_conditions = R.layout.fragment_terms_and_conditions;
    public static final int fragment_translated_language_list = R.layout.fragment_translated_language_list;
    public static final int fragment_user_busy_status = R.layout.fragment_user_busy_status;
    public static final int layout_call_debug = R.layout.layout_call_debug;
    public static final int list_data_usage_settings_child_item = R.layout.list_data_usage_settings_child_item;
    public static final int list_data_usage_settings_group_item = R.layout.list_data_usage_settings_group_item;
    public static final int loading_view_message = R.layout.loading_view_message;
    public static final int pending_chat_request = R.layout.pending_chat_request;
    public static final int row_contact_item = R.layout.row_contact_item;
    public static final int row_country_item = R.layout.row_country_item;
    public static final int row_files_item = R.layout.row_files_item;
    public static final int row_image_item = R.layout.row_image_item;
    public static final int row_language_list = R.layout.row_language_list;
    public static final int row_media_item = R.layout.row_media_item;
    public static final int row_pick_contact = R.layout.row_pick_contact;
    public static final int list_participants_item = R.layout.list_participants_item;
    public static final int row_share_item = R.layout.row_share_item;
    public static final int share_contacts_row_item = R.layout.share_contacts_row_item;
}
