/*
 * On click, passes the post captured at construction to adapter.listener.onReportPost. Nothing is
 * removed here, and no dialog is touched.
 */
package app.channel.post.actions;

import android.view.View;

import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsAdapter;

import app.feed.model.MyAllPost;

public class DeletePostClickListener implements View.OnClickListener {

    public final ChannelPostsAdapter adapter;
    public final MyAllPost post;

    public DeletePostClickListener(ChannelPostsAdapter adapter, MyAllPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onReportPost(post);
    }

}
