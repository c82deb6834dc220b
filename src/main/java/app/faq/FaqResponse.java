/*
 * Gson envelope for the FAQ request; the question list sits inside responseBody, beside code,
 * success and message.
 */
package app.faq;

import com.google.gson.annotations.SerializedName;

public class FaqResponse {

    @SerializedName("responseBody")
    public FaqResponseBody responseBody;

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;


    /**
     * The nested body prints through FaqResponseBody.toString; a null body shows as null.
     */
    @Override
    public String toString() {
        return
                "FaqResponse{" +
                        "responseBody = '" + responseBody + '\'' +
                        ",code = '" + code + '\'' +
                        ",success = '" + success + '\'' +
                        ",responseMessage = '" + responseMessage + '\'' +
                        "}";
    }
}
