/*
 * Dialog option that passes its post to the adapter's actionListener.onPostClicked, then dismisses
 * the dialog. The callback runs first, while the dialog is still showing.
 */
package app.settings.postfeed;

import android.app.Dialog;
import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.Settings.all_post_updated.AllPostFeedAdapter;

public class FeedHidePostClickListener implements View.OnClickListener {
    public final AllPostFeedAdapter adapter;
    public final MyAllPost post;
    public final Dialog dialog;

    public FeedHidePostClickListener(AllPostFeedAdapter adapter, MyAllPost post, Dialog dialog) {
        this.adapter = adapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        adapter.actionListener.onPostClicked(post);
        dialog.dismiss();
    }
}
