package app.session2;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    /**
     * The code of the response.
     */
    @SerializedName("code")
    public int code;

    /**
     * The success status of the response.
     */
    @SerializedName("success")
    public boolean success;

    /**
     * The Response Message
     */
    @SerializedName("responseMessage")
    public String responseMessage;

    @Override
    public String toString() {
        return "Response{"
                + ",code = '" + code + '\''
                + ",success = '" + success + '\''
                + ",responseMessage = '" + responseMessage + '\''
                + "}";
    }
}
