/*
 * Body of the favourites response: a page of posts, total counts of posts and pages, and favourite
 * categories.
 */
package app.favourite;

import app.data.api.category.CategorySelection;
import app.feed.model.MyAllPost;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavouriteBody {
    @SerializedName("posts")
    public ArrayList<MyAllPost> posts = null;
    /**
     * Boxed Integer fields stay null when their keys are absent.
     */
    @SerializedName("total_count") public Integer totalCount;
    @SerializedName("total_pages") public Integer totalPages;
    @SerializedName("categories") public ArrayList<CategorySelection> favouriteCategories;

}
