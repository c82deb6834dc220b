/*
 * One page of posts together with the total page and item counts.
 */
package app.post.model;

import app.feed.model.MyAllPost;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PostsPage {
    @SerializedName("posts")
    public List<MyAllPost> posts = null;

    /**
     * The total_pages key lands in totalPage, which is null when the key is omitted, and likewise
     * for totalCount.
     */
    @SerializedName("total_pages")
    public Integer totalPage;

    @SerializedName("total_count")
    public Integer totalCount;
}
