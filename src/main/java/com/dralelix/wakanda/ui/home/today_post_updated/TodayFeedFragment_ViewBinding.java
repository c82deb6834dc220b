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

import app.binding.butterknife.b;
import app.binding.butterknife.c;

/**
 * Holds the views and click listeners wired into a TodayFeedFragment. The fragment's fields and
 * these listener views are released together in unbind.
 */
public class TodayFeedFragment_ViewBinding implements Unbinder {
  public TodayFeedFragment target;

  public View viewFindPeople;

  public View viewCreatePost;

  public TodayFeedFragment_ViewBinding(final TodayFeedFragment target, View source) {
    this.target = target;

    View view;
    target.llNoPost = c.b(source, R.id.ll_no_post, "field 'llNoPost'", RelativeLayout.class);
    target.noPostImage = c.b(source, R.id.no_postImage, "field 'noPostImage'", ImageView.class);
    target.no_postName = c.b(source, R.id.no_post_name, "field 'no_postName'", CustomFontTextView.class);
    view = c.a(source, R.id.ll_findPeopleNoPost, "field 'findPeople' and method 'setFindClick'");
    target.findPeople = c.a(view, R.id.ll_findPeopleNoPost, "field 'findPeople'", CustomFontTextView.class);
    // Stored so unbind can detach the listener. viewCreatePost below has no fragment field, so
    // this reference is its only handle.
    viewFindPeople = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.setFindClick();
      }
    });
    target.mRecyclerView = c.b(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.parentSwipeLayout = c.b(source, R.id.parentSwipeLayout, "field 'parentSwipeLayout'", SwipeRefreshLayout.class);
    target.shimmerFrameLayout = c.b(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    view = c.a(source, R.id.ll_createPost, "method 'setWritePostClick'");
    viewCreatePost = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.setWritePostClick();
      }
    });
  }

  @Override
  public void unbind() {
    TodayFeedFragment target = this.target;
    // target is nulled before anything else, so a second unbind call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoPost = null;
    target.noPostImage = null;
    target.no_postName = null;
    target.mRecyclerView = null;
    target.parentSwipeLayout = null;
    target.shimmerFrameLayout = null;

    // Both listeners capture target, so they are detached in case these views outlive the
    // fragment.
    viewFindPeople.setOnClickListener(null);
    viewFindPeople = null;
    viewCreatePost.setOnClickListener(null);
    viewCreatePost = null;
  }
}
