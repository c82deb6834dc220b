/*
 * Dialog option that passes its post to the adapter's actionListener.onMoreOptionsClicked and then
 * closes the dialog.
 */
package app.settings.postfeed;

import android.app.Dialog;
import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.Settings.all_post_updated.AllPostFeedAdapter;

public class FeedBlockUserClickListener implements View.OnClickListener {
    public final AllPostFeedAdapter adapter;
    public final MyAllPost post;
    public final Dialog dialog;

    public FeedBlockUserClickListener(AllPostFeedAdapter adapter, MyAllPost post, Dialog dialog) {
        this.adapter = adapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        adapter.actionListener.onMoreOptionsClicked(post);
        // Dismissal comes after the callback, so if the callback throws, the dialog stays open.
        dialog.dismiss();
    }
}
