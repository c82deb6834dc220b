/*
 * Binds MyAllPostFragment's views. The constructor looks up three required views in source and
 * stores them in the fragment's fields; a missing id makes the ButterKnife lookup throw with the
 * field name in its message. unbind sets those fields back to null.
 */
package com.dralelix.wakanda.ui.Settings.all_post;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import butterknife.internal.Utils;

public class MyAllPostFragment_ViewBinding implements Unbinder {
    public MyAllPostFragment target;

    public MyAllPostFragment_ViewBinding(MyAllPostFragment target, View source) {
        this.target = target;

        target.llNoPost = Utils.findRequiredViewAsType(source, R.id.ll_no_post, "field 'llNoPost'", CustomFontTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.parentSwipeLayout = Utils.findRequiredViewAsType(source, R.id.parentSwipeLayout, "field 'parentSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyAllPostFragment target = this.target;
        // The first call clears target, so a second unbind finds it null and throws, which makes
        // unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNoPost = null;
        target.recyclerView = null;
        target.parentSwipeLayout = null;
    }
}
