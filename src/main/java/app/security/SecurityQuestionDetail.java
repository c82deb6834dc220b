/*
 * Gson binds one question's id and text, using the same JSON keys as SecurityQuestion but without
 * a toString override.
 */
package app.security;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class SecurityQuestionDetail {

    @SerializedName("id")
    public Integer id;
    @SerializedName("questions")
    public String questions;
}
