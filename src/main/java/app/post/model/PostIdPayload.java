/*
 * Has the same single post_id shape as PostIdBody and is parsed the same way.
 */
package app.post.model;

import com.google.gson.annotations.SerializedName;

public class PostIdPayload {
    @SerializedName("post_id")
    public Integer postId;
}
