/*
 * Gson fills data from the JSON "data" array; it stays null if that key is absent.
 */
package app.activity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"unused"})
public class UserSummaryList {
    @SerializedName("data")

    public List<UserSummary> data = null;
}
