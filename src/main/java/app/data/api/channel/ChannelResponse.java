package app.data.api.channel;

import app.channel2.ChannelInfo;
import app.feed.model.MyAllPost;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a channel's posts (channelPosts/{channel_slug}): the channel and its posts.
 */
public class ChannelResponse {
    @SerializedName("responseBody")
    public Body responseBody;

    public static class Body {
        @SerializedName("channel")
        public ChannelInfo channel;

        @SerializedName("posts")
        public List<MyAllPost> posts;

        @SerializedName("total_pages")
        public int totalPages;
    }
}
