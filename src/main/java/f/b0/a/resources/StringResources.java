/*
 * Holds int resource ids; the six jw_error entries are passed to Context.getString by
 * ErrorMessagesConfig to fill keys "a" through "f" of its errors table.
 */
package f.b0.a.resources;

public final class StringResources {
    public static final int invalid_key_edition = 2131887767;
    public static final int jw_error_bad_connection = 2131887775;
    public static final int jw_error_cant_load_player = 2131887776;
    public static final int jw_error_cant_play_video = 2131887777;
    public static final int jw_error_live_stream_down = 2131887778;
    public static final int jw_error_protected_content = 2131887779;
    public static final int jw_error_technical_error = 2131887780;
    public static final int license_contains_expiration = 2131887806;
    public static final int license_edition_not_valid_for_player = 2131887807;
    public static final int license_error = 2131887808;
    public static final int license_has_expired = 2131887809;
}
