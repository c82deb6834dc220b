/*
 * Gson target for a payment reply; boxed types leave code and success null, not 0 or false, when
 * the JSON omits them.
 */
package app.session2;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse {

    @SerializedName("code")
    public Integer code;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("responseBody")
    public PaymentResponseBody responseBody;

}
