/*
 * Receives a card's view holder once CardAdapter's delayed touch handling decides a drag may
 * begin.
 */
package app.post.ui;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderCallback {

  void onViewHolderReady(RecyclerView.ViewHolder holder);
}
