/*
 * Like state for one post, made of a flag, a count and an id. Each is a boxed Integer that is null
 * when its key is missing.
 */
package app.post.model;

import com.google.gson.annotations.SerializedName;

public class LikeBody {
    @SerializedName("is_liked")
    public Integer isLiked;

    @SerializedName("likes_count")
    public Integer likesCount;

    @SerializedName("post_id")
    public Integer postId;
}
