/*
 * Like button handler that flips the post's like state through actionListener.onDislikeToggled,
 * swaps the icon and rewrites the count label at once. The new count is post.likesCount plus or
 * minus one. post.likesCount itself is not changed here.
 */
package app.settings.postfeed;

import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.all_post_updated.AllPostFeedAdapter;

public class FeedLikeToggleClickListener implements View.OnClickListener {
    public final AllPostFeedAdapter adapter;
    public final MyAllPost post;
    public final AllPostFeedAdapter.ViewHolderAllPost holder;

    public FeedLikeToggleClickListener(AllPostFeedAdapter adapter, MyAllPost post, AllPostFeedAdapter.ViewHolderAllPost holder) {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int num = post.likesCount;
        int likesCount;
        // A post whose isLiked differs from the adapter's defaultLikeValue counts as liked, so
        // this branch unlikes: it passes false and subtracts one.
        if (!post.isLiked.equals(adapter.defaultLikeValue)) {
            adapter.actionListener.onDislikeToggled(post, false);
            likesCount = num - 1;
            holder.imgDislike.setImageResource(R.drawable.ic_dislike_red);
        } else {
            adapter.actionListener.onDislikeToggled(post, true);
            likesCount = num + 1;
            holder.imgDislike.setImageResource(R.drawable.ic_post_like);
        }

        // shows the new count with the singular or plural label
        if (likesCount != 1 && likesCount != 0) {
            // Example: 3 unliked gives 2 with the plural label; 0 liked gives 1 with the singular
            // label; a count of 0 also uses the singular.
            holder.llLikes.setText(String.valueOf(likesCount) + new StringBuilder(" ").append(adapter.context.getString(R.string.likes)));
        } else {
            holder.llLikes.setText(String.valueOf(likesCount) + new StringBuilder(" ").append(adapter.context.getString(R.string.like)));
        }
    }
}
