/*
 * Unbinder for the channel view holder: the constructor stores the holder and looks up the
 * required img_frame FrameLayout in the source view, where ButterKnife's lookup throws if the id
 * is missing. unbind throws an IllegalStateException saying the bindings were already cleared.
 */
package com.dralelix.wakanda.ui.home.discover;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

public class DiscoverChannelAdapter$DiscoverViewHolder_ViewBinding implements Unbinder {
  public DiscoverChannelAdapter$DiscoverViewHolder holder;

  public DiscoverChannelAdapter$DiscoverViewHolder_ViewBinding(
      DiscoverChannelAdapter$DiscoverViewHolder holder, View source) {
    this.holder = holder;

    FrameLayout imgFrame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'imgFrame'",
        FrameLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
