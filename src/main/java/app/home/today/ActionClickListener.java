/*
 * Click handler bound to one adapter and one post; a click passes that post to the adapter
 * listener's onPostSelected and does nothing else.
 */
package app.home.today;

import android.view.View;

import com.dralelix.wakanda.ui.home.today_post.TodayAdapter;

import app.feed.model.MyAllPost;

public class ActionClickListener implements View.OnClickListener {
    public final TodayAdapter adapter;
    public final MyAllPost post;

    public ActionClickListener(TodayAdapter adapter, MyAllPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onPostSelected(this.post);
    }
}
