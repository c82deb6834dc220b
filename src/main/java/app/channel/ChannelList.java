/*
 * Wraps the channels JSON array as a list of Channel.
 */
package app.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelList {
    @SerializedName("channels")
    public List<Channel> channels;

}
