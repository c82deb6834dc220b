/*
 * Finds the required allow button in the fragment's view and attaches an AllowButtonListener built
 * from this binding; unbind clears the target and detaches that listener.
 */
package com.dralelix.wakanda.ui.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

public class LocationPermitFragment_ViewBinding implements Unbinder {
  public LocationPermitFragment target;

  public View allowButton;

  @UiThread
  public LocationPermitFragment_ViewBinding(final LocationPermitFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_allow, "method 'setButtonClick'");
    allowButton = view;
    view.setOnClickListener(new AllowButtonListener(this));
  }

  @Override
  public void unbind() {
    // A second unbind call throws IllegalStateException, because target is already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    allowButton.setOnClickListener(null);
    allowButton = null;
  }
}
