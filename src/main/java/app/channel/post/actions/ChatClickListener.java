/*
 * Chooses how to share a post when its chat control is clicked. The choice depends on the poster's
 * phone number, the local roster entry for that number and the post's fields.
 */
package app.channel.post.actions;

import android.view.View;

import com.talvotra.model.Roster;
import com.talvotra.utils.Utils;
import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsAdapter;

import app.chat.store.DataCleaner;
import app.feed.model.MyAllPost;
import app.feed.model.PostFields;

public class ChatClickListener implements View.OnClickListener {

    public final ChannelPostsAdapter adapter;
    public final MyAllPost post;
    public final ChannelPostsAdapter.ViewHolderChannelsAll holder;

    public ChatClickListener(ChannelPostsAdapter adapter, MyAllPost post, ChannelPostsAdapter.ViewHolderChannelsAll holder) {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ChannelPostsAdapter.getTag();
        post.toString();
        // A null or empty userMobile skips sharing altogether and asks the adapter listener to
        // refresh instead.
        if (post.userMobile != null && post.userMobile.length() != 0) {
            Roster user = DataCleaner.rosterRepository.getRosterByJid(Utils.getJidFromUser(post.userMobile,
                    adapter.context));
            // Only a roster entry that exists and is marked as a friend gets the true flag.
            // Unknown users and non-friends fall through to the field checks.
            if (user != null && user.getIsFriend()) {
                ChannelPostsAdapter.shareImage(adapter, true, post, holder);
            } else {
                // Fields with no color send the post to shareImageToApp with an empty string. A
                // color, or no fields at all, uses shareImage with false.
                PostFields field = post.fields;
                if (field != null) {
                    if (field.color != null)
                        ChannelPostsAdapter.shareImage(adapter, false, post, holder);
                    else
                        adapter.listener.shareImageToApp(post, "");
                } else ChannelPostsAdapter.shareImage(adapter, false, post, holder);
            }
        } else adapter.listener.onRefresh();
    }


}
