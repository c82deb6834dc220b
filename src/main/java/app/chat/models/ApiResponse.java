package app.chat.models;

/**
 * The reply of the media upload endpoint; callers compare its code as a string ("200", "401").
 */
public class ApiResponse {
    public String code;

    public String getCode() {
        return code;
    }
}
