package app.favourite;

import app.data.api.category.CategorySelection;
import app.feed.model.MyAllPost;
import f.t.f.d0.b;

import java.util.ArrayList;

public class FavouriteBody {
    @b("posts")
    public ArrayList<MyAllPost> posts = null;
    /**
     * Boxed counts may be null, so check them before using them in int arithmetic.
     */
    @b("total_count") public Integer totalCount;
    @b("total_pages") public Integer totalPages;
    @b("categories") public ArrayList<CategorySelection> favouriteCategories;

}
