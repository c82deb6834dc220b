/*
 * Reply wrapping the category list; the primitive code and success default to 0 and false when the
 * JSON omits them.
 */
package app.category;

import com.google.gson.annotations.SerializedName;

public class CategoryResponse {
    @SerializedName("responseBody")
    public CategoryList responseBody;
    @SerializedName("code")
    public int code;
    @SerializedName("success")
    public boolean success;
    @SerializedName("responseMessage")
    public String responseMessage;

}
