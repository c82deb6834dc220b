/*
 * Gson maps the body's token key onto one string field.
 */
package app.contest;

import com.google.gson.annotations.SerializedName;

public class TokenBody {
    @SerializedName("token")
    public String token;
}
