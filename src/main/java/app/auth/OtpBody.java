/*
 * Gson maps the body's otp key onto a single string field.
 */
package app.auth;

import com.google.gson.annotations.SerializedName;

public class OtpBody {
    @SerializedName("otp")
    public String otp;
}
