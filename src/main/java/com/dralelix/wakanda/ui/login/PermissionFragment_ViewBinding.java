/*
 * Binds PermissionFragment's views for Butter Knife: the constructor finds the continue button and
 * the close image in the given root view, keeps both in fields and attaches a debounced listener
 * to each. findRequiredView throws if either id is missing from the layout.
 */
package com.dralelix.wakanda.ui.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

public class PermissionFragment_ViewBinding implements Unbinder {
  public PermissionFragment target;

  public View continueView;

  public View closeView;

  @UiThread
  public PermissionFragment_ViewBinding(final PermissionFragment target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'setAllowClick'");
    continueView = view;
    view.setOnClickListener(new ContinueClickListener(this));
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'setImageClose'");
    closeView = view;
    view.setOnClickListener(new CloseClickListener(this));
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
