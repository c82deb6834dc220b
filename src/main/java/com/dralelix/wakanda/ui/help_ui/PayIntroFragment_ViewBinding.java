/*
 * Wires PayIntroFragment's close button: the constructor finds the required bt_close view and
 * gives it a debounced click handler, and unbind detaches it. The target field doubles as a guard,
 * so unbinding twice throws.
 */
package com.dralelix.wakanda.ui.help_ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;

import app.binding.butterknife.DebouncedClickListener;
import butterknife.internal.Utils;

public class PayIntroFragment_ViewBinding implements Unbinder {
  public PayIntroFragment target;

  public View closeButtonView;

  @UiThread
  public PayIntroFragment_ViewBinding(final PayIntroFragment target, View source) {
    this.target = target;

    View view;
    // Throws, with the method name in its message, if bt_close is missing from the layout.
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'setButtonClose'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Pops the activity's back stack or finishes it, through the activity reference
        // PayIntroFragment set in onCreate.
        target.activity.popBackStackOrFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayIntroFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
