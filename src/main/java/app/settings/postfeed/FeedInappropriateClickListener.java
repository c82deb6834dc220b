/*
 * Dialog option that passes its post and the reason text "Inappropriate content" to the adapter's
 * actionListener.onImageUploaded, then closes the dialog.
 */
package app.settings.postfeed;

import android.app.Dialog;
import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.Settings.all_post_updated.AllPostFeedAdapter;

public class FeedInappropriateClickListener implements View.OnClickListener {
    public final AllPostFeedAdapter adapter;
    public final MyAllPost post;
    public final Dialog dialog;

    public FeedInappropriateClickListener(AllPostFeedAdapter adapter, MyAllPost post, Dialog dialog) {
        this.adapter = adapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The text is passed verbatim; the spam, report and IP options differ only in this string.
        adapter.actionListener.onImageUploaded(post, "Inappropriate content");
        dialog.dismiss();
    }
}
