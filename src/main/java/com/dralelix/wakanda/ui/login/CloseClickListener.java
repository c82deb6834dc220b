/*
 * Debounced click listener that PermissionFragment_ViewBinding attaches to the close image view;
 * the constructor does not keep the binding it receives, and target stays null.
 */
package com.dralelix.wakanda.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CloseClickListener extends DebouncingOnClickListener {
  public final PermissionFragment target;

  public CloseClickListener(PermissionFragment_ViewBinding binding) {
    super();
    this.target = null;
  }

  @Override
  public void doClick(View view) {
    // No fragment is bound to this listener
    throw null;
  }
}
