/*
 * Dialog option that asks the fragment behind the adapter's listener to act on this post's id with
 * the reason text "Inappropriate content", then closes the dialog.
 */
package app.settings.postactions;

import android.app.Dialog;
import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.Settings.all_post.MyAllPostAdapter;
import com.dralelix.wakanda.ui.Settings.all_post.MyAllPostFragment;

public class InappropriatePostClickListener implements View.OnClickListener {
    public final MyAllPostAdapter adapter;
    public final MyAllPost post;
    public final Dialog dialog;

    public InappropriatePostClickListener(MyAllPostAdapter adapter, MyAllPost post, Dialog dialog) {
        this.adapter = adapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The listener is cast to MyAllPostFragment, so the adapter must hold that fragment as its
        // listener or the click throws ClassCastException.
        MyAllPostAdapter.PostActionListener listener = adapter.listener;
        ((MyAllPostFragment) listener).performPostAction(post.id, "Inappropriate content");
        dialog.dismiss();
    }
}
