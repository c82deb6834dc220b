package app.data.api.category;

import com.google.gson.annotations.SerializedName;

/**
 * One category of the discover filter, with whether the user has it selected.
 */
public class CategorySelection {
    @SerializedName("id")
    public int id;

    @SerializedName("category")
    public String category;

    @SerializedName("selected")
    public Boolean selected;

    public CategorySelection(int id, String category, Boolean selected) {
        this.id = id;
        this.category = category;
        this.selected = selected;
    }
}
