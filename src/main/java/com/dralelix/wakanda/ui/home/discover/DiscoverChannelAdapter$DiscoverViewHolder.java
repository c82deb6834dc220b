package com.dralelix.wakanda.ui.home.discover;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for one channel row of the discover list. The constructor passes no item view.
 */
public class DiscoverChannelAdapter$DiscoverViewHolder extends RecyclerView.ViewHolder {

  protected DiscoverChannelAdapter$DiscoverViewHolder() {
    super(null);
  }

}
