/*
 * Binds TodayFragment's three view fields from the inflated layout and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which throws if a view is missing or
 * has the wrong type. unbind nulls the fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.dralelix.wakanda.ui.home.today_post;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class TodayFragment_ViewBinding implements Unbinder {
  public TodayFragment target;

  public TodayFragment_ViewBinding(TodayFragment target, View source) {
    this.target = target;

    target.llNoPost = Utils.findRequiredViewAsType(source, R.id.ll_no_post, "field 'llNoPost'", CustomFontTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.parentSwipeLayout = Utils.findRequiredViewAsType(source, R.id.parentSwipeLayout, "field 'parentSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TodayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoPost = null;
    target.recyclerView = null;
    target.parentSwipeLayout = null;
  }
}
