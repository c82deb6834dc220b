/*
 * Gson binds one question's id and text.
 */
package app.security;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class SecurityQuestion {
    @SerializedName("id")
    public Integer id;
    @SerializedName("questions")
    public String questions;

    // Yields only the question text, possibly null, wherever the object is shown via toString.
    @Override
    public String toString() {
        return questions;
    }
}
