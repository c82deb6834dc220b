/*
 * View binding for ViewHolderMyAllPost: the constructor requires an img_frame view of type
 * FrameLayout in source, and the ButterKnife lookup throws, naming the field, if that view is
 * missing.
 */
package com.dralelix.wakanda.ui.Settings.all_post;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;

import butterknife.internal.Utils;

public class ViewHolderMyAllPost_ViewBinding implements Unbinder {
    public ViewHolderMyAllPost target;

    public ViewHolderMyAllPost_ViewBinding(ViewHolderMyAllPost target, View source) {
        this.target = target;

        android.widget.FrameLayout imgFrame;
        imgFrame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'imgFrame'", FrameLayout.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
