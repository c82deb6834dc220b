/*
 * Holds one page of posts together with the paging numbers from the response body, filled by Gson.
 */
package app.feed.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PostListBody {

    @SerializedName("count")
    public Integer count;

    @SerializedName("current_page")
    public Integer currentPage;

    @SerializedName("next_page")
    public Integer nextPage;

    /**
     * Null when the JSON has no "posts" key.
     */
    @SerializedName("posts")
    public List<MyAllPost> posts = null;

}
