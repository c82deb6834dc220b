/*
 * Gson reads a response envelope whose body holds no fields, so only the code, success flag and
 * message carry information.
 */
package app.activity;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class EmptyBodyResponse {
    @SerializedName("responseBody")
    public EmptyBody responseBody;
    @SerializedName("code")
    public Integer code;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseMessage")
    public String responseMessage;
}
