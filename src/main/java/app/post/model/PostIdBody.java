/*
 * Carries one post_id as a nullable Integer.
 */
package app.post.model;

import com.google.gson.annotations.SerializedName;

public class PostIdBody {
    @SerializedName("post_id")
    public Integer postId;
}
