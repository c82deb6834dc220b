/*
 * Opens one of two option menus for a post, choosing by the post's myPost value.
 */
package app.channel.post.actions;

import android.view.View;

import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsAdapter;

import app.feed.model.MyAllPost;

public class PostOptionsClickListener implements View.OnClickListener {

    public final ChannelPostsAdapter adapter;
    public final MyAllPost post;

    public PostOptionsClickListener(ChannelPostsAdapter adapter, MyAllPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // Only a myPost equal to the boxed Integer 1 opens the own-post menu. Any other value,
        // including null-free other numbers, opens the general menu.
        if (post.myPost.equals(1))
            ChannelPostsAdapter.showMyPostOptions(adapter, post);
        else ChannelPostsAdapter.showPostOptions(adapter, post);
    }

}
