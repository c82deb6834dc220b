/*
 * Click handler for the spam option of a post's dialog; it reports the post with status "spam" and
 * then closes the dialog.
 */
package app.home.today;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post.TodayAdapter;

import app.feed.model.MyAllPost;

public class SpamReportClickListener implements View.OnClickListener {
    public final TodayAdapter adapter;
    public final MyAllPost post;
    public final Dialog dialog;

    public SpamReportClickListener(TodayAdapter adapter, MyAllPost post, Dialog dialog) {
        this.adapter = adapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // intValue unboxes id, so a null id throws here and the dialog stays open.
        this.adapter.listener.onStatusChanged(this.post.id.intValue(), "spam");
        this.dialog.dismiss();
    }
}
