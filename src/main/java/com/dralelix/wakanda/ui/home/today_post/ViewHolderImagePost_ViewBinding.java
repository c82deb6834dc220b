/*
 * Binding helper for ViewHolderImagePost that looks up the row's required image frame by id;
 * findRequiredViewAsType throws if that view is absent or is not a FrameLayout, and the found view
 * is held only in a local.
 */
package com.dralelix.wakanda.ui.home.today_post;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

public class ViewHolderImagePost_ViewBinding implements Unbinder {
  public ViewHolderImagePost target;

  public ViewHolderImagePost_ViewBinding(ViewHolderImagePost target, View source) {
    this.target = target;

    FrameLayout imgFrame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'imgFrame'", FrameLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
