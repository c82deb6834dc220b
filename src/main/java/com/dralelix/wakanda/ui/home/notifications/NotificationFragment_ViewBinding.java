/*
 * Finds the four views that NotificationFragment uses and assigns them to its public fields. Each
 * lookup throws if the view is missing or has the wrong type. unbind nulls those fields and throws
 * if it is called a second time.
 */
package com.dralelix.wakanda.ui.home.notifications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import butterknife.internal.Utils;

public class NotificationFragment_ViewBinding implements Unbinder {
  public NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_recycler, "field 'recyclerView'", RecyclerView.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'clearBtn'", CustomFontTextView.class);
    target.no_post = Utils.findRequiredViewAsType(source, R.id.ll_no_post, "field 'no_post'", CustomFontTextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // A null target means unbind has already run once, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.clearBtn = null;
    target.no_post = null;
    target.swipeRefreshLayout = null;
  }
}
