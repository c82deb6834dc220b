/*
 * Gson binds one post-related JSON record: two integer ids, text content, and a date kept as an
 * unparsed string.
 */
package app.activity;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class PostActivity {
    @SerializedName("action_user_id")
    public Integer actionUserId;
    @SerializedName("post_id")
    public Integer postId;
    @SerializedName("content")
    public String content;
    @SerializedName("date")
    public String date;

}
