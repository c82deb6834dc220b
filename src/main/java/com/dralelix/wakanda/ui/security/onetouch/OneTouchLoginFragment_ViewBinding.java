/*
 * Connects a OneTouchLoginFragment to its inflated layout. The constructor fills the fragment's
 * email and password EditText fields. It also sends clicks on the continue button, the parent
 * layout and the back image to clickLogin, hideKeyboard and clickBack. It keeps each clicked view
 * so that unbind can detach the listeners and drop every reference it set, after which the binding
 * cannot be used again.
 */
package com.dralelix.wakanda.ui.security.onetouch;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OneTouchLoginFragment_ViewBinding implements Unbinder {
  public OneTouchLoginFragment target;

  public View btnContinueView;

  public View parentLayoutView;

  public View backView;

  /**
   * Each lookup fails at once if the id is absent from source, so a layout without one of these
   * views makes binding fail instead of leaving a null field.
   */
  public OneTouchLoginFragment_ViewBinding(final OneTouchLoginFragment target, View source) {
    this.target = target;

    View view;
    target.emailEdtTxt = Utils.findRequiredViewAsType(source, R.id.emailEdtTxt, "field 'emailEdtTxt'", EditText.class);
    target.passwordEdtTxt = Utils.findRequiredViewAsType(source, R.id.passwordEdtTxt, "field 'passwordEdtTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'clickLogin'");
    btnContinueView = view;
    // The debouncing listener drops taps that arrive before an earlier click has been handled, so
    // a double tap does not call clickLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.parentLayout, "method 'hideKeyboard'");
    parentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    OneTouchLoginFragment target = this.target;
    // A second unbind throws instead of running again on views it has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEdtTxt = null;
    target.passwordEdtTxt = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    parentLayoutView.setOnClickListener(null);
    parentLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
