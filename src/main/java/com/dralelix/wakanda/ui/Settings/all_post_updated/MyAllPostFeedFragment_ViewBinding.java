/*
 * Generated view binding for MyAllPostFeedFragment: the constructor finds the five layout views by
 * id in the inflated root and writes them into the fragment's public fields, and unbind sets those
 * fields back to null. findRequiredViewAsType throws when a view is missing or has the wrong type,
 * naming the field in its message.
 */
package com.dralelix.wakanda.ui.Settings.all_post_updated;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dralelix.wakanda.R;

public class MyAllPostFeedFragment_ViewBinding implements Unbinder {
    public MyAllPostFeedFragment target;

    public MyAllPostFeedFragment_ViewBinding(MyAllPostFeedFragment target, View source) {
        this.target = target;

        target.llNoPost = Utils.findRequiredViewAsType(source, R.id.ll_no_post, "field 'llNoPost'", RelativeLayout.class);
        target.noPostImage = Utils.findRequiredViewAsType(source, R.id.no_postImage, "field 'noPostImage'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.parentSwipeLayout = Utils.findRequiredViewAsType(source, R.id.parentSwipeLayout, "field 'parentSwipeLayout'", SwipeRefreshLayout.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
        MyAllPostFeedFragment target = this.target;
        // target doubles as the bound flag: the first unbind clears it, so any later call fails
        // here instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNoPost = null;
        target.noPostImage = null;
        target.mRecyclerView = null;
        target.parentSwipeLayout = null;
        target.shimmerFrameLayout = null;
    }
}
