/*
 * Envelope that carries a SubscriptionBody. code and success are boxed and may be null.
 */
package app.post.model;

import com.google.gson.annotations.SerializedName;

public class SubscriptionResponse {
    @SerializedName("code")
    public Integer code;

    @SerializedName("responseBody")
    public SubscriptionBody responseBody;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("success")
    public Boolean success;
}
