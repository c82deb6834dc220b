/*
 * Reports a post from the report dialog by passing it, with the fixed reason text below, to the
 * adapter listener's saveSharedImage, then closes the dialog.
 */
package app.channel.post.actions;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsAdapter;

import app.feed.model.MyAllPost;

public class InappropriateContentClickListener implements View.OnClickListener {

    public final ChannelPostsAdapter adapter;
    public final MyAllPost post;
    public final Dialog dialog;

    public InappropriateContentClickListener(ChannelPostsAdapter adapter, MyAllPost post, Dialog dialog) {
        this.adapter = adapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The reason string is sent exactly as written, so any code that matches on it must use
        // the same text.
        adapter.listener.saveSharedImage(post, "Inappropriate content");
        dialog.dismiss();
    }

}
