package app.data.api.channel.rate;

import com.google.gson.annotations.SerializedName;

/**
 * What subscribing to a paid channel costs in the user's currency: the converted price, the
 * processing fee and their total.
 */
public class ChannelRateBody {
    @SerializedName("currency")
    public String currency;

    @SerializedName("amount")
    public String amount;

    @SerializedName("fee")
    public String fee;

    @SerializedName("total_amount")
    public String totalAmount;
}
