/*
 * Gson reads a response envelope whose body is a ContactInfo, along with status code, success flag
 * and message; boxed fields stay null when absent.
 */
package app.activity;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class ContactInfoResponse {

    @SerializedName("responseBody")
    public ContactInfo responseBody;
    @SerializedName("code")
    public Integer code;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseMessage")
    public String responseMessage;
}
