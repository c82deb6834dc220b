package com.dralelix.wakanda.ui.home.wallet;

import android.view.View;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;

import app.binding.butterknife.b;
import app.binding.butterknife.c;

public class ContributeIntroFragment_ViewBinding implements Unbinder {
  public ContributeIntroFragment target;

  /**
   * Kept only so unbind can detach the continue listener, which captures the fragment.
   */
  public View viewContinue;

  public ContributeIntroFragment_ViewBinding(final ContributeIntroFragment target, View source) {
    this.target = target;

    View view;
    view = c.a(source, R.id.text_continue, "method 'setContinueClick'");
    viewContinue = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.setContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContributeIntroFragment target = this.target;
    // target is cleared first, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
