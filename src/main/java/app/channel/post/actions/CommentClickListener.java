/*
 * On click, hands the stored post to adapter.listener.onReportPost. The listener decides what
 * follows, and this class keeps no state beyond the adapter and post.
 */
package app.channel.post.actions;

import android.view.View;

import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsAdapter;

import app.feed.model.MyAllPost;

public class CommentClickListener implements View.OnClickListener {

    public final ChannelPostsAdapter adapter;
    public final MyAllPost post;

    public CommentClickListener(ChannelPostsAdapter adapter, MyAllPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onReportPost(post);
    }

}
