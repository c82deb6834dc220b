/*
 * Share handler that chooses the share path from the post's author. If the author's number maps to
 * a roster entry marked as a friend, the screenshot share runs with true. Otherwise it runs with
 * false, except that a post with fields but no color goes to onPostShared with an empty string. A
 * post with no author number calls actionListener.onRefresh instead.
 */
package app.settings.postfeed;

import android.view.View;

import app.chat.store.DataCleaner;
import app.feed.model.MyAllPost;

import com.talvotra.model.Roster;
import com.talvotra.utils.Utils;
import com.dralelix.wakanda.ui.Settings.all_post_updated.AllPostFeedAdapter;

public class FeedRosterClickListener implements View.OnClickListener {
    public final AllPostFeedAdapter adapter;
    public final MyAllPost post;
    public final AllPostFeedAdapter.ViewHolderAllPost holder;

    public FeedRosterClickListener(AllPostFeedAdapter adapter, MyAllPost post, AllPostFeedAdapter.ViewHolderAllPost holder) {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        AllPostFeedAdapter.getTag();
        post.toString();
        String userJid = post.userMobile;

        if (userJid != null && userJid.length() != 0) {
            // The number is turned into a JID with the adapter context before the roster lookup.
            String rosterId = Utils.getJidFromUser(post.userMobile, adapter.context);
            Roster roster = DataCleaner.rosterRepository.getRosterByJid(rosterId);
            // A missing roster entry and a non-friend entry both fall through to the fields
            // checks.
            if (roster != null && roster.getIsFriend()) {
                AllPostFeedAdapter.sharePostScreenshot(adapter, true, post, holder);
            } else if (post.fields != null) {
                if (post.fields.color != null) {
                    AllPostFeedAdapter.sharePostScreenshot(adapter, false, post, holder);
                } else {
                    adapter.actionListener.onPostShared(post, "");
                }
            } else {
                AllPostFeedAdapter.sharePostScreenshot(adapter, false, post, holder);
            }
        } else {
            adapter.actionListener.onRefresh();
        }
    }
}
