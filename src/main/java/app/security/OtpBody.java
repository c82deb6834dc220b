/*
 * Gson binds a single integer OTP value, which stays null when the key is absent.
 */
package app.security;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class OtpBody{
    @SerializedName("otp")
    public Integer otp;
}
