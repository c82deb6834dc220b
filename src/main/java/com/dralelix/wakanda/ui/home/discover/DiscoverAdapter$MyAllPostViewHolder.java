/*
 * A RecyclerView view holder with only a protected no-argument constructor and no state.
 */
package com.dralelix.wakanda.ui.home.discover;

import androidx.recyclerview.widget.RecyclerView;

public class DiscoverAdapter$MyAllPostViewHolder extends RecyclerView.ViewHolder {

  protected DiscoverAdapter$MyAllPostViewHolder() {
    super(null);
  }

}
