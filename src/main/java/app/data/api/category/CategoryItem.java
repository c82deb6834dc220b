package app.data.api.category;

import com.google.gson.annotations.SerializedName;

/**
 * One post category of the category list (filter and channel screens).
 */
public class CategoryItem {
    @SerializedName("id")
    public int id;

    @SerializedName("category")
    public String category;

    @SerializedName("icon")
    public String icon;

    /** Whether the filter screen shows this category as chosen (local only, not in the answer). */
    public transient boolean isSelected;
}
