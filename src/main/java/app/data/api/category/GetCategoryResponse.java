package app.data.api.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The category list (listCategories).
 */
public class GetCategoryResponse {
    @SerializedName("responseBody")
    public List<CategoryItem> responseBody;
}
