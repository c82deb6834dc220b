/*
 * Looks up the feed screen's views inside an inflated root view, stores them on the fragment, and
 * routes taps on two of them to the fragment's click handlers. `unbind` reverses this. Each lookup
 * is required, so the constructor fails if the layout lacks one of the ids. `unbind` may run only
 * once: it nulls `target`, and a second call throws `IllegalStateException`. `viewFindPeople` and
 * `viewCreatePost` keep the tapped views so `unbind` can detach their listeners.
 */
package com.dralelix.wakanda.ui.home.today_post_updated;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TodayFeedFragment_ViewBinding implements Unbinder {
  /**
   * A null `target` marks the bindings as cleared, and `unbind` checks for this.
   */
  public TodayFeedFragment target;

  public View viewFindPeople;

  public View viewCreatePost;

  public TodayFeedFragment_ViewBinding(final TodayFeedFragment target, View source) {
    this.target = target;

    View view;
    target.llNoPost = Utils.findRequiredViewAsType(source, R.id.ll_no_post, "field 'llNoPost'", RelativeLayout.class);
    target.noPostImage = Utils.findRequiredViewAsType(source, R.id.no_postImage, "field 'noPostImage'", ImageView.class);
    target.no_postName = Utils.findRequiredViewAsType(source, R.id.no_post_name, "field 'no_postName'", CustomFontTextView.class);
    // One lookup serves both the `findPeople` field and the `setFindClick` handler. The view is
    // fetched once and then cast, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_findPeopleNoPost, "field 'findPeople' and method 'setFindClick'");
    target.findPeople = Utils.castView(view, R.id.ll_findPeopleNoPost, "field 'findPeople'", CustomFontTextView.class);
    viewFindPeople = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so `setFindClick` is not
    // triggered twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFindClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.parentSwipeLayout = Utils.findRequiredViewAsType(source, R.id.parentSwipeLayout, "field 'parentSwipeLayout'", SwipeRefreshLayout.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    // `ll_createPost` has a click handler but no field on the fragment, so this class keeps it
    // only in `viewCreatePost`.
    view = Utils.findRequiredView(source, R.id.ll_createPost, "method 'setWritePostClick'");
    viewCreatePost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWritePostClick();
      }
    });
  }

  @Override
  public void unbind() {
    TodayFeedFragment target = this.target;
    // Guards against a second `unbind`, which would otherwise call `setOnClickListener` on views
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoPost = null;
    target.noPostImage = null;
    target.no_postName = null;
    target.findPeople = null;
    target.mRecyclerView = null;
    target.parentSwipeLayout = null;
    target.shimmerFrameLayout = null;

    // Removing the listeners drops their references to the fragment, so views that outlive it do
    // not keep it reachable.
    viewFindPeople.setOnClickListener(null);
    viewFindPeople = null;
    viewCreatePost.setOnClickListener(null);
    viewCreatePost = null;
  }
}
