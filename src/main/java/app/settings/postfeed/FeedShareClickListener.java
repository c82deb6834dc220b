package app.settings.postfeed;

import android.view.View;

import app.contacts.sync.CardHighlighter;

import com.dralelix.wakanda.ui.Settings.all_post_updated.AllPostFeedAdapter;

/**
 * Shares a picture of the row's parentCardView with the adapter context. Nothing about the post
 * is read here.
 */
public class FeedShareClickListener implements View.OnClickListener {
    public final AllPostFeedAdapter adapter;
    public final AllPostFeedAdapter.ViewHolderAllPost holder;

    public FeedShareClickListener(AllPostFeedAdapter adapter, AllPostFeedAdapter.ViewHolderAllPost holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CardHighlighter.shareScreenshot(holder.parentCardView, adapter.context, true);
    }
}
