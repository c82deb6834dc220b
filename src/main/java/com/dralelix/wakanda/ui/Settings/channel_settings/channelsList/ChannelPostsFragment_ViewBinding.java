/*
 * Fills the four @BindView fields of ChannelPostsFragment from an inflated view and sets them back
 * to null on unbind. Each lookup fails at once if its id is absent or the view has another type,
 * and unbind may run only once per binding.
 */
package com.dralelix.wakanda.ui.Settings.channel_settings.channelsList;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dralelix.wakanda.R;

public class ChannelPostsFragment_ViewBinding implements Unbinder {
  public ChannelPostsFragment target;

  public ChannelPostsFragment_ViewBinding(ChannelPostsFragment target, View source) {
    this.target = target;

    // The quoted field description is used in the exception message when the view cannot be found.
    target.llNoPost = Utils.findRequiredViewAsType(source, R.id.ll_no_post, "field 'llNoPost'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.parentSwipeLayout = Utils.findRequiredViewAsType(source, R.id.parentSwipeLayout, "field 'parentSwipeLayout'", SwipeRefreshLayout.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    ChannelPostsFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoPost = null;
    target.mRecyclerView = null;
    target.parentSwipeLayout = null;
    target.shimmerFrameLayout = null;
  }
}
