package app.chat.models;

/**
 * The reply of the media upload endpoint; callers compare its code as a string ("200", "401").
 */
public class ApiResponse {
    public String code;
    /** The uploaded file: data.fileToken. */
    public Data data;

    public static class Data {
        public String fileToken;
    }

    public String getCode() {
        return code;
    }
}
