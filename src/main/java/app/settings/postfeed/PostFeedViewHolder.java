/*
 * Abstract RecyclerView holder base that only passes its item view to ViewHolder.
 */
package app.settings.postfeed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PostFeedViewHolder extends RecyclerView.ViewHolder {

  public PostFeedViewHolder(View itemView) {
    super(itemView);
  }
}
