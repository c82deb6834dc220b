/*
 * Click handler that opens one of two option menus on the adapter, depending on whether the post
 * is the user's own.
 */
package app.home.today;

import android.view.View;

import com.dralelix.wakanda.ui.home.today_post.TodayAdapter;

import app.feed.model.MyAllPost;

public class OwnPostClickListener implements View.OnClickListener {
    public final TodayAdapter adapter;
    public final MyAllPost post;

    public OwnPostClickListener(TodayAdapter adapter, MyAllPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        // Only a myPost equal to Integer 1 opens showMyPostOptions; any other value, such as 0,
        // opens showPostOptions, and a null myPost throws.
        if (this.post.myPost.equals(1)) {
            TodayAdapter.showMyPostOptions(this.adapter, this.post);
        } else {
            TodayAdapter.showPostOptions(this.adapter, this.post);
        }
    }
}
