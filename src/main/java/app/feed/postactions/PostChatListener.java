package app.feed.postactions;

import android.view.View;

import app.chat.store.DataCleaner;
import app.feed.model.MyAllPost;

import com.talvotra.model.Roster;
import com.talvotra.utils.Utils;
import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class PostChatListener implements View.OnClickListener {

  public final TodayFeedAdapter adapter;
  public final MyAllPost post;
  public final TodayFeedAdapter.ViewHolderTodayPost holder;

  public PostChatListener(final TodayFeedAdapter todayFeedAdapter, final MyAllPost thisPost, TodayFeedAdapter.ViewHolderTodayPost mTodayHolder) {
    adapter = todayFeedAdapter;
    post = thisPost;
    holder = mTodayHolder;
  }

  @Override
  public void onClick(View msg) {
    TodayFeedAdapter.getLogTag();
    post.toString();
    // With no mobile number, no JID is built, and the feed is asked to refresh instead.
    if (post.userMobile != null && post.userMobile.length() != 0) {
      String userJid = Utils.getJidFromUser(post.userMobile, adapter.context);
      // The roster entry tells whether the poster is already a friend
      Roster roster = DataCleaner.rosterRepository.getRosterByJid(userJid);
      // A missing roster entry is handled the same as a non-friend.
      if (roster == null || !roster.getIsFriend()) {
        if (post.fields != null) {
          // For non-friends, a post with an image or a video but no color goes to
          // onPostImageShared with an empty string (its media link is sent). Every other post is
          // shared as a picture of its card, with false.
          if (post.fields.color == null && (post.fields.images != null || post.fields.video != null)) {
            adapter.listener.onPostImageShared(post, "");
          } else {
            TodayFeedAdapter.sharePostImage(adapter, false, post, holder);
          }
        } else {
          TodayFeedAdapter.sharePostImage(adapter, false, post, holder);
        }
      } else {
        // Friends are shared with the flag set to true.
        TodayFeedAdapter.sharePostImage(adapter, true, post, holder);
      }
    } else {
      adapter.listener.onRefresh();
    }
  }
}
