/*
 * Toggles a post's like on click. It reports the new state to the adapter listener, swaps the
 * icon, and rewrites the count label starting from post.likesCount.
 */
package app.channel.post.actions;

import android.view.View;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsAdapter;

import app.feed.model.MyAllPost;

public class LikeClickListener implements View.OnClickListener {

    public final ChannelPostsAdapter adapter;
    public final MyAllPost post;
    public final ChannelPostsAdapter.ViewHolderChannelsAll holder;

    public LikeClickListener(ChannelPostsAdapter adapter, MyAllPost post, ChannelPostsAdapter.ViewHolderChannelsAll holder) {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int unlikeCount = post.likesCount;
        // When isLiked differs from adapter.likedDefault, the click sends false to onLikeChanged,
        // subtracts one and shows the red icon. Otherwise it sends true and adds one.
        if (!post.isLiked.equals(adapter.likedDefault)) {
            adapter.listener.onLikeChanged(post, false);
            unlikeCount--;
            holder.imgDislike.setImageResource(R.drawable.ic_dislike_red);
        } else {
            adapter.listener.onLikeChanged(post, true);
            unlikeCount++;
            holder.imgDislike.setImageResource(R.drawable.ic_post_like);
        }

        // Counts 0 and 1 use the like string and all others use likes. For example, likesCount 2
        // with the false branch gives 1 and the singular label.
        if (unlikeCount == 1 || unlikeCount == 0)
            holder.llLikes.setText(String.valueOf(unlikeCount)
                    .concat(" " + adapter.context.getString(R.string.like)));
        else holder.llLikes.setText(String.valueOf(unlikeCount)
                .concat(" " + adapter.context.getString(R.string.likes)));
    }


}
