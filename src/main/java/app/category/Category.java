/*
 * A category decoded from JSON that compares equal by name and id and prints as its name alone.
 */
package app.category;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("category")
    public String category;
    @SerializedName("id")
    public int id;
    @SerializedName("created_at")
    public String createdAt;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Category) {
            Category cat = (Category) obj;
            // The other object's name is dereferenced first, so both objects need a non-null
            // category.
            if (cat.category.equals(this.category) && cat.id == this.id) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Returns the bare name, which is null when the JSON had none.
        return category;
    }
}
