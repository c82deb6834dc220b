/*
 * Passes the post captured at construction to the adapter listener's onPostSelected when clicked.
 * No sharing work happens in this class.
 */
package app.channel.post.actions;

import android.view.View;

import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsAdapter;

import app.feed.model.MyAllPost;

public class SharePostClickListener implements View.OnClickListener {

    public final ChannelPostsAdapter adapter;
    public final MyAllPost post;

    public SharePostClickListener(ChannelPostsAdapter adapter, MyAllPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onPostSelected(post);
    }

}
