package app.data.api.channel.rate;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to channelPrice.
 */
public class ChannelRateResponse {
    @SerializedName("responseBody")
    public ChannelRateBody responseBody;
}
