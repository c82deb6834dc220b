/*
 * Wraps the categories array; the list stays null when the key is missing.
 */
package app.category;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CategoryList {
    @SerializedName("categories")
    public List<Category> categories = null;
}
