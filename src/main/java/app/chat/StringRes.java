package app.chat;

/**
 * String ids of the chat screens: each field is the generated R value of the same name (a compile-time constant).
 */
public final class StringRes {
    public static final int action_participants = R.string.action_participants;
    public static final int broadcast_created_success_info = R.string.broadcast_created_success_info;
    public static final int error_occured = R.string.error_occured;
    public static final int error_status_not_empty = R.string.error_status_not_empty;
    public static final int group_created_success_info = R.string.group_created_success_info;
    public static final int msg_add_two_scontacts = R.string.msg_add_two_scontacts;
    public static final int msg_no_internet = R.string.msg_no_internet;
    public static final int msg_user_name_short = R.string.msg_user_name_short;
    public static final int txt_enter_valid_busy_status = R.string.txt_enter_valid_busy_status;
    public static final int txt_enter_valid_name = R.string.txt_enter_valid_name;
}
