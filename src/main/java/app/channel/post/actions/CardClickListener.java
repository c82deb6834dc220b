package app.channel.post.actions;

import android.view.View;

import app.contacts.sync.CardHighlighter;

import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsAdapter;

/**
 * The share button shares a picture of the holder's parent card. It passes the adapter's context
 * and the flag true.
 */
public class CardClickListener implements View.OnClickListener {

    public final ChannelPostsAdapter adapter;
    public final ChannelPostsAdapter.ViewHolderChannelsAll holder;

    public CardClickListener(ChannelPostsAdapter adapter, ChannelPostsAdapter.ViewHolderChannelsAll holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) { CardHighlighter.shareScreenshot(holder.parentCardView, adapter.context, true);
    }

}
