/*
 * Click handler for one post; a click passes the post to the adapter listener's onContribute, the
 * same call that PostClickListener makes.
 */
package app.home.today;

import android.view.View;

import com.dralelix.wakanda.ui.home.today_post.TodayAdapter;

import app.feed.model.MyAllPost;

public class ItemClickListener implements View.OnClickListener {
    public final TodayAdapter adapter;
    public final MyAllPost post;

    public ItemClickListener(TodayAdapter adapter, MyAllPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onContribute(this.post);
    }
}
