/*
 * One question and its answer, read by Gson from JSON.
 */
package app.faq;

import com.google.gson.annotations.SerializedName;

public class FaqItem {
    @SerializedName("answer")
    public String faqAnswer;

    @SerializedName("question")
    public String faqQuestion;
}
