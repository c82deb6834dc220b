/*
 * Handles a click in a post dialog by calling the adapter listener's deletePost with the post and
 * then dismissing the dialog.
 */
package app.channel.post.actions;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsAdapter;

import app.feed.model.MyAllPost;

public class HidePostClickListener implements View.OnClickListener {

    public final ChannelPostsAdapter adapter;
    public final MyAllPost post;
    public final Dialog dialog;

    public HidePostClickListener(ChannelPostsAdapter adapter, MyAllPost post, Dialog dialog) {
        this.adapter = adapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener call comes first, so the dialog is still showing while deletePost runs.
        adapter.listener.deletePost(post);
        dialog.dismiss();
    }

}
