/*
 * Debounced click listener that LocationPermitFragment_ViewBinding builds from itself and attaches
 * to that fragment's allow button.
 */
package com.dralelix.wakanda.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AllowButtonListener extends DebouncingOnClickListener {
  public final LocationPermitFragment fragment;

  public AllowButtonListener(LocationPermitFragment_ViewBinding binding) {
    super();
    this.fragment = null;
  }

  @Override
  public void doClick(View view) {
    throw null;
  }
}
