package app.data.api.contact.upload;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to uploadPostImage: the stored image's file name.
 */
public class ImageUploadResponse {
    @SerializedName("responseBody")
    public Body responseBody;

    public static class Body {
        @SerializedName("image")
        public String image;
    }
}
