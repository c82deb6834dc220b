/*
 * Gson envelope for favourites; the boxed code and success fields stay null when their keys are
 * missing.
 */
package app.favourite;

import com.google.gson.annotations.SerializedName;

public class FavouriteResponse {

    @SerializedName("responseBody") public FavouriteBody responseBody;

    @SerializedName("code") public Integer code;

    @SerializedName("success") public Boolean success;

    @SerializedName("responseMessage") public String responseMessage;

}
