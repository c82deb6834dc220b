/*
 * Toggles a post's like state on click: it reports the new state to the adapter listener, swaps
 * the holder's icon, and rewrites the likes label from a locally adjusted count.
 */
package app.feed.postactions;

import android.view.View;

import app.helpers.DaoFactory;
import app.feed.model.MyAllPost;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class PostLikeToggleListener implements View.OnClickListener {

  public final TodayFeedAdapter adapter;
  public final MyAllPost post;
  public final TodayFeedAdapter.ViewHolderTodayPost holder;

  public PostLikeToggleListener(TodayFeedAdapter todayFeedAdapter, MyAllPost post, TodayFeedAdapter.ViewHolderTodayPost mTodayHolder) {
    adapter = todayFeedAdapter;
    this.post = post;
    holder = mTodayHolder;
  }

  @Override
  public void onClick(View img_dislike) {
    // Only a local copy is adjusted; post.likesCount itself is not changed here, so the label
    // shows the toggled count at once.
    int likes = post.likesCount;

    // Any isLiked value other than adapter.notLikedValue counts as liked: the click reports false
    // and decrements, so a count of 1 becomes 0 and gets the singular label; otherwise it reports
    // true and increments, so 5 becomes 6 and gets the plural label.
    if (!post.isLiked.equals(adapter.notLikedValue)) {
      adapter.listener.onPostFlagChanged(post, false);
      holder.imgDislike.setImageResource(R.drawable.ic_dislike_red);
      likes = likes - 1;
    } else {
      adapter.listener.onPostFlagChanged(post, true);
      holder.imgDislike.setImageResource(R.drawable.ic_post_like);
      likes = likes + 1;
    }
    // Singular label for zero or one like, plural otherwise
    if (likes == 1 || likes == 0) {
      DaoFactory.appendAndSetText(adapter.context, R.string.like, new StringBuilder(" "), String.valueOf(likes), holder.llLikes);
    } else {
      DaoFactory.appendAndSetText(adapter.context, R.string.likes, new StringBuilder(" "), String.valueOf(likes), holder.llLikes);
    }
  }
}
