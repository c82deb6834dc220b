package app.home.today;

import android.app.Dialog;
import android.view.View;

import app.feed.model.MyAllPost;
import com.dralelix.wakanda.ui.home.today_post.TodayAdapter;

/**
 * Block row of the post options dialog: passes the post's slug to the listener's onShare (TodayFragment
 * blocks that user there).
 */
public class TodayPostClickListener implements View.OnClickListener {

    public final MyAllPost post;
    public final TodayAdapter adapter;
    public final Dialog dialog;

    public TodayPostClickListener(TodayAdapter adapter, MyAllPost post, Dialog dialog) {
        this.adapter = adapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so an exception there leaves the dialog open.
        adapter.listener.onShare(post.slug);
        dialog.dismiss();
    }


}
