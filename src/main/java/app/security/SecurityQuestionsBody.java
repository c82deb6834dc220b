/*
 * Gson fills securityQuestions from the JSON array of that name; it stays null if absent.
 */
package app.security;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"unused"})
public class SecurityQuestionsBody {
    @SerializedName("securityQuestions")
    public List<SecurityQuestion> securityQuestions = null;
}
