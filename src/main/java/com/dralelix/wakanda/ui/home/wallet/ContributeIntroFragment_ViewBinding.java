/*
 * Routes taps on the intro layout's continue view to `setContinueClick`, and in `unbind` detaches
 * that listener. `unbind` may run only once: a second call finds `target` null and throws
 * `IllegalStateException`.
 */
package com.dralelix.wakanda.ui.home.wallet;

import android.view.View;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


public class ContributeIntroFragment_ViewBinding implements Unbinder {
  public ContributeIntroFragment target;

  public View viewContinue;

  public ContributeIntroFragment_ViewBinding(final ContributeIntroFragment target, View source) {
    this.target = target;

    View view;
    // `text_continue` is bound only for its click; the fragment has no field for it, so this class
    // keeps it in `viewContinue`.
    view = Utils.findRequiredView(source, R.id.text_continue, "method 'setContinueClick'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContributeIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaching the listener releases its reference to the fragment.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
