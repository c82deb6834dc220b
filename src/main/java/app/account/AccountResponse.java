/*
 * Gson maps a JSON reply of message, success flag, account status body and numeric code onto
 * public fields, with no logic of its own.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

public class AccountResponse {
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseBody")
    public AccountStatus responseBody;
    @SerializedName("code")
    public Integer code;
}
