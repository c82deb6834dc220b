/*
 * Click handler for one post; a click passes the post to the adapter listener's onReportPost, the
 * same call that ReportClickListener makes.
 */
package app.home.today;

import android.view.View;

import com.dralelix.wakanda.ui.home.today_post.TodayAdapter;

import app.feed.model.MyAllPost;

public class DeleteClickListener implements View.OnClickListener {
    public final TodayAdapter adapter;
    public final MyAllPost post;

    public DeleteClickListener(TodayAdapter adapter, MyAllPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onReportPost(this.post);
    }
}
